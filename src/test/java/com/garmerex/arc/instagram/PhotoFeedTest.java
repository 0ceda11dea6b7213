/*
 * Drives InstagramActivity against the test HTTP server. Loading is tracked through the adapter's
 * item count, and the feed's state through the view flipper's shown child. Answers arrive from
 * other threads, so checks go through AppTest.waitFor. One test swaps the served data directory
 * through the standin.data property. Another holds AsyncTask work in a paused executor so that a
 * refresh lands while a page is still loading.
 */
package com.garmerex.arc.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmerex.AppTest;
import com.garmerex.arc.instagram.activity.InstagramActivity;
import com.garmerex.arc.instagram.adapter.InstagramAdapter;
import com.garmerex.arc.instagram.model.Image;
import com.garmerex.arc.instagram.enumeration.FeedState;
import com.garmerex.arc.instagram.model.ImageResponseEvent;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.BusHelper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The photo feed: twenty a page from the server, more on scrolling down, and its states. */
public class PhotoFeedTest extends AppTest
{
	@Test
	public void theFeedShowsTwentyAPageAndLoadsMoreOnScrolling()
	{
		// The server's feed yields pages of 20, 20 and 5. Opening loads 20, two scrolls bring the
		// count to 40 and then 45, and a third scroll adds nothing.
		InstagramActivity feed = start(InstagramActivity.class);
		RecyclerView grid = feed.findViewById(R.id.instagram_feed);
		waitFor(() -> grid.getAdapter().getItemCount() == 20);
		assertEquals(FeedState.FULL.getViewFlipperIndex(), ((ViewFlipper)feed.findViewById(R.id.instagram_feed_flipper)).getDisplayedChild());

		// Scrolling far beyond the end reaches the bottom of the grid, which asks for the next
		// page.
		grid.scrollBy(0, 100000);
		waitFor(() -> grid.getAdapter().getItemCount() == 40);
		grid.scrollBy(0, 100000);
		waitFor(() -> grid.getAdapter().getItemCount() == 45);
		grid.scrollBy(0, 100000);
		// No change is expected here, so the looper is idled once instead of waited on, and the
		// count must still be 45.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(45, grid.getAdapter().getItemCount());
	}

	@Test
	public void anEmptyFeedShowsTheEmptyStateAFailingOneTheErrorStateAndAFailingLaterPageKeepsTheGrid() throws Exception
	{
		// An empty temporary directory. Once the property points at it, the test alone decides
		// which feed file exists, and the finally block restores the usual data for later tests.
		Path data = Files.createTempDirectory("feed");
		String served = System.getProperty("standin.data");
		try
		{
			InstagramActivity shown = start(InstagramActivity.class);
			RecyclerView grid = shown.findViewById(R.id.instagram_feed);
			waitFor(() -> grid.getAdapter().getItemCount() == 20);
			System.setProperty("standin.data", data.toString());
			// With no feed file left, the next page fails, yet the shown grid stays on the full
			// state.
			assertEquals(FeedState.FULL, stateAfter(shown, () -> grid.scrollBy(0, 100000)));

			// A feed file holding an empty array gives a new feed the empty state. Deleting the
			// file makes the first page fail, which shows the error state.
			Files.writeString(data.resolve("feed.json"), "[]");
			assertEquals(FeedState.EMPTY, stateAfter(null, null));
			Files.delete(data.resolve("feed.json"));
			assertEquals(FeedState.ERROR, stateAfter(null, null));
		}
		finally
		{
			System.setProperty("standin.data", served);
		}
	}

	@Test
	public void aPullToRefreshWhileAPageLoadsStartsTheFeedAgainFromItsFirstPost()
	{
		// Queued AsyncTasks run only when runAll is called, so the next page's request can be left
		// pending while the refresh starts.
		PausedExecutorService network = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(network);
		InstagramActivity feed = start(InstagramActivity.class);
		RecyclerView grid = feed.findViewById(R.id.instagram_feed);
		// runAll returns a count, which is never negative, so this part is always true. It exists
		// to run the queued tasks on every poll before the count is checked.
		waitFor(() -> network.runAll() >= 0 && grid.getAdapter().getItemCount() == 20);
		Image first = ((InstagramAdapter)grid.getAdapter()).getItems().get(0);
		// Scrolling down queues the next page without running it. Scrolling back to the top lets
		// the swipe gesture start a refresh, since the grid can no longer scroll up.
		grid.scrollBy(0, 100000);
		grid.scrollBy(0, -100000);

		SwipeRefreshLayout pull = feed.findViewById(R.id.refresh_view);
		long time = SystemClock.uptimeMillis();
		// Ten events with y from 100 to 1000: a down at 100, moves from 200 to 900 and an up at
		// 1000, a pull of 900 pixels.
		for (int y = 100; y <= 1000; y += 100)
		{
			pull.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : y == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		assertTrue(pull.isRefreshing());
		// The spinner's move to its place ends on a drawn frame, which starts the refresh; Robolectric draws none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ReflectionHelpers.callInstanceMethod(pull.getChildAt(pull.getChildCount() - 1), "onAnimationEnd");
		waitFor(() -> network.runAll() >= 0 && !pull.isRefreshing());

		// The refresh replaced the pages instead of appending to them: there are 20 items again,
		// starting with the same first post as before.
		assertEquals(20, grid.getAdapter().getItemCount());
		assertEquals(first, ((InstagramAdapter)grid.getAdapter()).getItems().get(0));
	}

	/** Does the step (opening the feed when none is shown) and waits for the server's answer. */
	private FeedState stateAfter(InstagramActivity feed, Runnable step)
	{
		// Collects ImageResponseEvent answers from the bus. Registering before the activity starts
		// or the step runs means an answer cannot arrive unseen.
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
			// With no feed given, a new activity is opened, and its start makes the first request.
			InstagramActivity shown = feed != null ? feed : start(InstagramActivity.class);
			if (step != null) step.run();
			waitFor(() -> !answers.isEmpty());
			// The state is read by ordinal. This matches the flipper only while FeedState's order
			// follows the flipper's children.
			return FeedState.values()[((ViewFlipper)shown.findViewById(R.id.instagram_feed_flipper)).getDisplayedChild()];
		}
		finally
		{
			// Unregistering in finally keeps this listener off the bus even when the wait times
			// out.
			BusHelper.getInstance().unregister(listener);
		}
	}
}
