package com.garmerex.arc.instagram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.AppTest;
import com.garmerex.arc.instagram.activity.InstagramActivity;
import com.garmerex.arc.instagram.enumeration.FeedState;
import com.garmerex.arc.instagram.model.ImageResponseEvent;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.BusHelper;

import com.squareup.otto.Subscribe;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The photo feed: twenty a page from the server, more on scrolling down, and its states. */
public class PhotoFeedTest extends AppTest
{
	@Test
	public void theFeedShowsTwentyAPageAndLoadsMoreOnScrolling()
	{
		InstagramActivity feed = start(InstagramActivity.class);
		RecyclerView grid = feed.findViewById(R.id.instagram_feed);
		waitFor(() -> grid.getAdapter().getItemCount() == 20);
		assertEquals(FeedState.FULL.getViewFlipperIndex(), ((ViewFlipper)feed.findViewById(R.id.instagram_feed_flipper)).getDisplayedChild());

		grid.scrollBy(0, 100000);
		waitFor(() -> grid.getAdapter().getItemCount() == 40);
		grid.scrollBy(0, 100000);
		waitFor(() -> grid.getAdapter().getItemCount() == 45);
		grid.scrollBy(0, 100000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(45, grid.getAdapter().getItemCount());
	}

	@Test
	public void anEmptyFeedShowsTheEmptyStateAndAFailingOneTheErrorState() throws Exception
	{
		Path data = Files.createTempDirectory("feed");
		String served = System.getProperty("standin.data");
		System.setProperty("standin.data", data.toString());
		try
		{
			Files.writeString(data.resolve("feed.json"), "[]");
			assertEquals(FeedState.EMPTY, stateAfterFirstPage());
			Files.delete(data.resolve("feed.json"));
			assertEquals(FeedState.ERROR, stateAfterFirstPage());
		}
		finally
		{
			System.setProperty("standin.data", served);
		}
	}

	/** Opens the feed and waits for the server's answer to the first page. */
	private FeedState stateAfterFirstPage()
	{
		List<ImageResponseEvent> answers = new ArrayList<>();
		Object listener = new Object()
		{
			@Subscribe
			public void onAnswer(ImageResponseEvent answer)
			{
				answers.add(answer);
			}
		};
		BusHelper.getInstance().register(listener);
		try
		{
			InstagramActivity feed = start(InstagramActivity.class);
			waitFor(() -> !answers.isEmpty());
			return FeedState.values()[((ViewFlipper)feed.findViewById(R.id.instagram_feed_flipper)).getDisplayedChild()];
		}
		finally
		{
			BusHelper.getInstance().unregister(listener);
		}
	}
}
