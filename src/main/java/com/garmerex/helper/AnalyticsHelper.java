package com.garmerex.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import com.garmerex.arc.saf.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Helper class used to bundle methods for Google Analytics that are used throughout the app
 */
public abstract class AnalyticsHelper
{
	public static final String CROWDSOURCING_PREFIX = "Crowdsourcing";

	private static GoogleAnalytics analytics;

	private static Tracker tracker;

	/**
	 * Gets the {@link GoogleAnalytics} instance
	 */
	@Nullable
	public static GoogleAnalytics getAnalytics()
	{
		return analytics;
	}

	/**
	 * Gets the {@link Tracker} instance
	 */
	@Nullable
	public static Tracker getTracker()
	{
		return tracker;
	}

	/**
	 * Initialises analytics for this Android platform
	 */
	public static void initialise(Context context)
	{
		analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
		analytics.setLocalDispatchPeriod(30);
		tracker = analytics.newTracker(context.getString(R.string.ga_trackingId));
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(false);
		tracker.enableExceptionReporting(false);
		tracker.setSessionTimeout(30L);
		tracker.setScreenName(null);
	}

	/**
	 * Sends an event without a label
	 * @param category The category of event
	 * @param action The action taken
	 * @return Whether or not the event was sent successfully
	 */
	public static boolean sendEvent(String category, String action)
	{
		return sendEvent(category, action, null);
	}

	/**
	 * Sends an event hit to analytics
	 * @param category The category of event
	 * @param action The action taken
	 * @param label The label
	 * @return Whether or not the event was sent successfully
	 */
	public static boolean sendEvent(String category, String action, @Nullable String label)
	{
		Tracker tracker = getTracker();

		if (tracker == null)
		{
			return false;
		}

		tracker.send(new HitBuilders.EventBuilder(category, action)
			.setLabel(label)
			.build());
		return true;
	}

	/**
	 * Sends a page view hit to analytics
	 * @param screenName The title of the screen
	 * @return Whether or not the event was sent successfully
	 */
	public static boolean sendPage(String screenName)
	{
		Tracker tracker = getTracker();

		if (tracker == null)
		{
			return false;
		}

		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		return true;
	}
}
