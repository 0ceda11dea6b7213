/*
 * Drives the wellness feature end to end under Robolectric by opening ContentActivity on the
 * wellness page intent, filling in the zip-code and affiliation onboarding screens, and checking
 * toasts, the fragment in the holder, the application's onboarding flag and the submissions that
 * the wellness service recorded. The current and click helpers idle the main looper before
 * anything is read, so that pending fragment transactions and posted work have run. Completion is
 * kept as an application flag, so a later launch of the same intent skips onboarding. The
 * thermometer test sets that flag first and then drives the seek bar with synthetic touch events.
 */
package com.garmerex.arc.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.AppTest;
import com.garmerex.arc.saf.ContentActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.saf.fragment.ContentFragment;
import com.garmerex.arc.wellness.fragment.OnboardingAffiliationFragment;
import com.garmerex.arc.wellness.fragment.OnboardingZipcodeFragment;
import com.garmerex.arc.wellness.helper.OnboardingApiHelper;
import com.garmerex.arc.wellness.viewholder.StressThermometerViewHolder;
import com.garmerex.storm.UiSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Wellness: onboarding before the page, then the page itself and its thermometer. */
public class WellnessTest extends AppTest
{
	/**
	 * This text is shown when the server refuses a submission. The refusal test polls for it
	 * instead of asserting once, because the reply arrives asynchronously.
	 */
	private static final String SERVER_ERROR = "Something went wrong. Please try again later.";

	@Test
	public void theFirstVisitOnboardsAndTheNextGoesStraightToThePage() throws Exception
	{
		ContentActivity first = start(ContentActivity.class, wellness());
		assertTrue(current(first) instanceof OnboardingZipcodeFragment);

		((EditText)first.findViewById(R.id.edit_text_zipcode)).setText("7870");
		// Four digits is one short, so the zip screen must stay in place and toast the format
		// rule.
		click(first, R.id.button_continue);
		assertEquals("Please enter a five-digit zip code.", ShadowToast.getTextOfLatestToast());
		((EditText)first.findViewById(R.id.edit_text_zipcode)).setText("78701");
		// Five digits passes the check, so the affiliation fragment replaces the zip fragment in
		// the holder.
		click(first, R.id.button_continue);
		assertTrue(current(first) instanceof OnboardingAffiliationFragment);

		// The options are not visible at once, so the test waits until the member option shows
		// before clicking anything.
		waitFor(() -> first.findViewById(R.id.member).getVisibility() == View.VISIBLE);
		// Pressing continue with no option chosen is refused with the one-or-two rule.
		click(first, R.id.button_continue);
		assertEquals("Please choose one or two options.", ShadowToast.getTextOfLatestToast());
		// Three choices are one over the limit, so the next continue must be refused too.
		click(first, R.id.member);
		click(first, R.id.veteran);
		click(first, R.id.other);
		click(first, R.id.button_continue);
		assertEquals("Please choose one or two options.", ShadowToast.getTextOfLatestToast());
		// A second click on other unchecks it, which leaves member and veteran, two choices that
		// pass the rule.
		click(first, R.id.other);
		click(first, R.id.button_continue);

		// The submission completes asynchronously, so the test waits for the page fragment before
		// it checks the flag.
		waitFor(() -> current(first) instanceof ContentFragment);
		assertTrue(MainApplication.getIsWellnessOnboardingComplete());
		// The stored submission holds the zip typed on the first screen, which shows it was
		// carried through to the second screen's request.
		assertTrue(read("https://wellness-service.example/__stored/submissions").contains("\"zipcode\":\"78701\""));

		// The flag lives in the application, so a new activity on the same intent goes straight to
		// the page.
		ContentActivity second = start(ContentActivity.class, wellness());
		assertTrue(current(second) instanceof ContentFragment);
	}

	@Test
	public void answersSentJustBeforeARotationStillCompleteTheOnboarding()
	{
		ContentActivity first = start(ContentActivity.class, wellness());
		((EditText)first.findViewById(R.id.edit_text_zipcode)).setText("78701");
		click(first, R.id.button_continue);
		waitFor(() -> first.findViewById(R.id.member).getVisibility() == View.VISIBLE);
		click(first, R.id.member);
		// A plain performClick without idling leaves the request in flight when the rotation
		// happens. Waiting on the flag afterwards shows that the reply is still handled after the
		// sending fragment has been recreated.
		first.findViewById(R.id.button_continue).performClick();
		rotate(first);
		waitFor(MainApplication::getIsWellnessOnboardingComplete);
	}

	@Test
	public void aSubmissionTheServerRefusesShowsTheServerError()
	{
		ContentActivity first = start(ContentActivity.class, wellness());
		((EditText)first.findViewById(R.id.edit_text_zipcode)).setText("78701");
		click(first, R.id.button_continue);
		OnboardingAffiliationFragment affiliations = (OnboardingAffiliationFragment)current(first);
		waitFor(() -> first.findViewById(R.id.member).getVisibility() == View.VISIBLE);

		// The helper is called directly with a four-digit zip, which bypasses the screen's own
		// check, so the request reaches the server, which refuses it. The flag must then stay
		// false.
		OnboardingApiHelper.submitInformation(affiliations, "1234", Collections.singletonList(1));
		waitFor(() -> SERVER_ERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MainApplication.getIsWellnessOnboardingComplete());
	}

	@Test
	public void draggingTheThermometerToTheTopLeadsToBreathingAndTappingLevelOneToAPositiveMindset()
	{
		// With the flag set, the wellness intent opens the page itself and no onboarding screen.
		app().setWellnessOnboardingComplete();
		ContentActivity page = start(ContentActivity.class, wellness());
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = page.findViewById(com.garmerex.storm.ui.R.id.recyclerview);
		int position = 0;
		// A RecyclerView only binds rows near the viewport, so the loop scrolls one position at a
		// time and idles until the holder at that position is the thermometer.
		while (!(list.findViewHolderForAdapterPosition(position) instanceof StressThermometerViewHolder))
		{
			list.scrollToPosition(++position);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View thermometer = list.findViewHolderForAdapterPosition(position).itemView;

		SeekBar bar = thermometer.findViewById(R.id.thermometer_seek_bar);
		// The seek bar's track runs along its width, from the left padding to the width minus the
		// right padding. The test calls these ends the bottom and top of the scale, and y is the
		// bar's vertical middle.
		float y = bar.getHeight() / 2f, bottom = bar.getPaddingLeft(), top = bar.getWidth() - bar.getPaddingRight();
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bottom, y, 0));
		// The move events go in 10-pixel steps so the bar sees a drag. For example, a track from
		// 16 to 176 gets 17 moves, at 16, 26 and so on up to 176. The up event lands exactly on
		// top, so the end position is reached even when a step would stop short of it.
		for (float x = bottom; x <= top; x += 10) bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, top, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", ((TextView)thermometer.findViewById(R.id.stress_level_number)).getText().toString());
		assertEquals("Overwhelmed", ((TextView)thermometer.findViewById(R.id.stress_level_title)).getText().toString());
		// The item below the thermometer opens the page for the current level, which is page 51
		// for level 5.
		thermometer.findViewById(R.id.standard_item).performClick();
		assertEquals("cache://pages/51.json", nextStarted().getStringExtra("stormui.uri"));

		RecyclerView labels = thermometer.findViewById(R.id.thermometer_labels);
		// The last label in the list is level 1, as the next assertion shows, and tapping it sets
		// the level without any drag.
		labels.getChildAt(labels.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", ((TextView)thermometer.findViewById(R.id.stress_level_number)).getText().toString());
		thermometer.findViewById(R.id.standard_item).performClick();
		assertEquals("cache://pages/52.json", nextStarted().getStringExtra("stormui.uri"));
	}

	private static Intent wellness()
	{
		// Builds the intent that the app itself uses for the health_wellness page descriptor, so
		// the tests enter the feature as the app's own navigation would.
		return UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(app(), UiSettings.getInstance().getApp().findPageDescriptor("health_wellness"));
	}

	private static Fragment current(ContentActivity activity)
	{
		// Idling first lets pending fragment transactions commit before fragment_holder is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
	}

	private static void click(ContentActivity activity, int id)
	{
		activity.findViewById(id).performClick();
		// Idling after the click runs any work the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String read(String url) throws Exception
	{
		// Opens the URL, reads all of its bytes as UTF-8 and closes the stream through
		// try-with-resources. It is used to read back what an example service has stored.
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
