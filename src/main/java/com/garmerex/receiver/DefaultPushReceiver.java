/*
 * Turns an incoming push payload into a system notification. resolve reads "message" and "url"
 * from the data map and hands them to displayNotification, which registers the "default" channel,
 * chooses what a tap opens, and posts the notification titled with the app's label. A url is
 * resolved through the UI settings' intent factory; without one, or when the factory yields
 * nothing, the app's launch intent is used.
 */
package com.garmerex.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.garmerex.arc.saf.R;
import com.garmerex.resolver.MessageResolver;
import com.garmerex.storm.UiSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Default class to handle incoming push notification messages
 */
public class DefaultPushReceiver extends MessageResolver {

	private static final Map<String, Long> receivedIds = new HashMap<>();

	/**
	 * Every payload is treated as handled; missing keys just pass null through as message or url.
	 */
	@Override
	public boolean resolve(final Context context, final Map<String, String> data) {
		displayNotification(
			context,
			data.get("message"),
			data.get("url"),
			null
		);

		return true;
	}

	private void displayNotification(Context context, String message, String url, @Nullable Intent intent) {
		createChannel(context);

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(message);

		// The caller's intent is replaced only when a url and an intent factory both exist.
		if (url != null && UiSettings.getInstance().getIntentFactory() != null) {
			intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(context, Uri.parse(url));
		}

		// Also covers a factory that returns null for the url, so a tap still opens the app.
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}

		// The channel id must match the one created in createChannel.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default");
		// A random request code keeps this PendingIntent from being matched to an earlier one that
		// has a different target intent.
		mBuilder.setContentIntent(PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE));

		ApplicationInfo applicationInfo = null;
		final PackageManager packageManager = context.getPackageManager();

		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException ignored) {
		}

		// If the package lookup fails, the title falls back to "(unknown)".
		mBuilder.setContentTitle(applicationInfo != null ? String.valueOf(packageManager.getApplicationLabel(applicationInfo)) : "(unknown)");

		mBuilder.setTicker(message);
		mBuilder.setContentText(message);
		mBuilder.setStyle(bigTextStyle);
		mBuilder.setSmallIcon(R.drawable.ic_notification);
		mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
		mBuilder.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A random notification id means a new push usually appears alongside earlier ones instead
		// of replacing them.
		notificationManager.notify(new Random().nextInt(), mBuilder.build());
	}

	/**
	 * Runs before every notification; creating a channel whose id already exists does not reset
	 * settings the user has changed.
	 */
	private void createChannel(Context context) {
		NotificationChannel channel = new NotificationChannel(
			"default",
			"Default",
			NotificationManager.IMPORTANCE_DEFAULT);
		channel.enableLights(true);
		channel.enableVibration(true);
		channel.setLightColor(Color.RED);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager != null) {
			notificationManager.createNotificationChannel(channel);
		}
	}
}
