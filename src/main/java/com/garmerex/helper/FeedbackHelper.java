package com.garmerex.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.ContentSettings;
import com.garmerex.util.DeviceUtils;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;

import java.util.Arrays;
import java.util.List;

/**
 * A relatively small helper class for feedback related methods
 */
public final class FeedbackHelper
{
	/**
	 * Creates a {@link ZendeskFeedbackConfiguration} based on a {@link Context}. This given context must be an
	 * activity if used to invoke {@link com.zendesk.sdk.feedback.ui.ContactZendeskActivity#startActivity(Context, ZendeskFeedbackConfiguration)}
	 * @param context A context (should be an activity context)
	 * @return A feedback configuration
	 */
	public static ZendeskFeedbackConfiguration createFeedbackConfiguration(final Context context)
	{
		return new BaseZendeskFeedbackConfiguration()
		{
			@Override
			public List<String> getTags()
			{
				return Arrays.asList(
						"android",
						context.getString(R.string.app_name),
						ContentSettings.getInstance().getAppId(),
						"ARC"
				);
			}

			@Override
			public String getAdditionalInfo()
			{
				return createFeedbackBody(context);
			}

			@Override
			public String getRequestSubject()
			{
				return createFeedbackSubject(context);
			}
		};
	}

	/**
	 * Creates a nice formatted feedback body
	 * @param context A context
	 */
	public static String createFeedbackBody(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		StringBuilder stringBuilder = new StringBuilder("Type your feedback here. \n\n\n\n---------------------------------------\n");
		String prefGcmToken = sharedPreferences.getString("$push_token", "");
		String deviceId = DeviceUtils.getAndroidId(context);

		stringBuilder.append("Legacy Device id: " + deviceId);
		stringBuilder.append('\n');

		stringBuilder.append("Device id: " + deviceId);
		stringBuilder.append('\n');

		stringBuilder.append("Push id: " + prefGcmToken);
		stringBuilder.append('\n');

		try
		{
			//Get app info
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			stringBuilder.append("App version: " + packageInfo.versionName);
			stringBuilder.append('\n');

			stringBuilder.append("Build number: " + packageInfo.versionCode);
			stringBuilder.append('\n');

			stringBuilder.append("Package name: " + context.getPackageName());
		}
		catch (Exception e)
		{
			//Don't bother including package info if we cannot get it
		}

		stringBuilder.append("\n\n");
		stringBuilder.append("Device: " + Build.MANUFACTURER + " " + Build.MODEL);
		stringBuilder.append('\n');

		stringBuilder.append("OS Version: " + Build.VERSION.RELEASE);
		stringBuilder.append('\n');

		stringBuilder.append("Preferences: " + sharedPreferences.getAll());

		return stringBuilder.toString();
	}

	/**
	 * Creates a nice formatted feedback subject
	 * @param context A context
	 */
	public static String createFeedbackSubject(Context context)
	{
		return "ARC " + ContentSettings.getInstance().getAppId() + " (" + context.getString(R.string.app_name) + ") : Feedback request";
	}

	/**
	 * Not needed
	 */
	private FeedbackHelper()
	{

	}
}
