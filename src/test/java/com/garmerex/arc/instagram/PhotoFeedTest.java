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

import net.callumtaylor.asynchttp.obj.ConnectionInfo;

import org.junit.Test;

import java.util.ArrayList;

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
	public void aFailedPageShowsTheErrorStateAndAnEmptyOneTheEmptyState()
	{
		InstagramActivity feed = start(InstagramActivity.class);
		ViewFlipper states = feed.findViewById(R.id.instagram_feed_flipper);
		waitFor(() -> states.getDisplayedChild() == FeedState.FULL.getViewFlipperIndex());

		ConnectionInfo failed = new ConnectionInfo();
		failed.responseCode = 500;
		BusHelper.getInstance().post(new ImageResponseEvent(null, failed));
		assertEquals(FeedState.ERROR.getViewFlipperIndex(), states.getDisplayedChild());

		ConnectionInfo empty = new ConnectionInfo();
		empty.responseCode = 200;
		BusHelper.getInstance().post(new ImageResponseEvent(new ArrayList<>(), empty));
		assertEquals(FeedState.EMPTY.getViewFlipperIndex(), states.getDisplayedChild());
	}
}
