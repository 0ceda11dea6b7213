/*
 * Registers a push token with the content server, attaching the device's location when possible.
 * onDeviceRegistered is the entry point: with fine-location permission it asks Bearing for a
 * low-accuracy location and sends once that arrives, or sends without it on timeout or failure;
 * without permission it sends at once. sendToken posts to "push/token" and keeps the token in
 * default shared preferences under "$push_token" only after a 2xx response.
 */
package com.garmerex.receiver;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.garmerex.storm.ContentSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.alnovel.bearing.Bearing;
import net.alnovel.bearing.location.Accuracy;
import net.alnovel.bearing.location.LocationListener;
import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.BasicResponseHandler;

import java.util.concurrent.TimeUnit;

abstract public class PushTokenRegister {

	private static void sendToken(final Context context, final String token, Location location) {
		AsyncHttpClient client = new AsyncHttpClient(ContentSettings.getInstance().getContentBaseUrl() + ContentSettings.getInstance().getContentVersion());

		try {
			// The third dash-separated segment is sent as appId; an id with fewer than three
			// segments throws here, and the catch below records it, so no request is sent.
			String[] appIds = ContentSettings.getInstance().getAppId().split("-");

			JsonObject object = new JsonObject();
			object.addProperty("appId", appIds[2]);
			object.addProperty("token", token);
			object.addProperty("idiom", "android");

			if (location != null) {
				// GeoJSON orders coordinates longitude first, then latitude.
				JsonArray coordinates = new JsonArray();
				coordinates.add(new JsonPrimitive(location.getLongitude()));
				coordinates.add(new JsonPrimitive(location.getLatitude()));

				JsonObject point = new JsonObject();
				point.addProperty("type", "Point");
				point.add("coordinates", coordinates);

				object.add("location", point);
			}

			client.post("push/token", JsonBody.create(object), new BasicResponseHandler() {
				@Override
				public void onFinish() {
					// Integer division groups status codes: 201 gives 2 and stores the token,
					// while 404 gives 4 and removes it.
					if (getConnectionInfo().responseCode / 100 != 2) {
						PreferenceManager.getDefaultSharedPreferences(context).edit().remove("$push_token").apply();
					}
					else {
						PreferenceManager.getDefaultSharedPreferences(context).edit().putString("$push_token", token).apply();
					}
				}
			});
		}
		catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
		}
	}

	public static void onDeviceRegistered(final Context context, final String token) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			sendTokenWithCurrentLocation(context, token);
		}
		else {
			sendToken(context, token, null);
		}
	}

	private static void sendTokenWithCurrentLocation(final Context context, final String token) {
		Bearing.with(context)
			.locate()
			.fallback(0, 5000L)
			.accuracy(Accuracy.LOW)
			.cache(true, TimeUnit.DAYS.toMillis(1))
			.listen(new LocationListener() {

				@Override
				public void onUpdate(Location location) {
					PushTokenRegister.sendToken(context, token, location);
				}

				@Override
				public void onTimeout() {
					// A timeout is treated as a failure, so the token is still sent, just without
					// a location.
					onFailure();
				}

				@Override
				public void onFailure() {
					PushTokenRegister.sendToken(context, token, null);
				}
			})
			.start();
	}
}
