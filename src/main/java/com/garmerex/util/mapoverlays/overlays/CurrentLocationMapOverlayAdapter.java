/*
 * Shows the device's location as one marker layer. getData checks the coarse-location permission
 * and asks the Bearing locator for a low-accuracy fix, storing each update before telling the
 * listener. populateMap later draws the stored fix and returns bounds around it. The stored
 * location is the only state, shared by the location callbacks, isEmpty and populateMap, so
 * nothing is drawn until getData has delivered an update.
 */
package com.garmerex.util.mapoverlays.overlays;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garmerex.maps.util.MapBoundsBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import net.alnovel.bearing.Bearing;
import net.alnovel.bearing.location.Accuracy;
import net.alnovel.bearing.location.LocationListener;

import java.util.concurrent.TimeUnit;

/** The device's location as a marker, once a location has been found. */
public class CurrentLocationMapOverlayAdapter implements MapOverlayAdapter
{
	private Location location;

	@Override
	public Object getObjectForMarker(Marker marker)
	{
		return null;
	}

	@Override
	public View getInfoWindow(Context context, Object data)
	{
		return null;
	}

	@Override
	public String getOverlayName()
	{
		return "_MAPS_LAYER_CURRENT_LOCATION_TITLE";
	}

	@Override
	public boolean isEmpty()
	{
		return location == null;
	}

	@Override
	public LatLngBounds populateMap(Context context, GoogleMap map)
	{
		// Before any fix has arrived, no marker is added, and null bounds tell the caller there is
		// nothing to frame.
		if (location == null) return null;

		LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
		map.addMarker(new MarkerOptions().position(position));
		return new MapBoundsBuilder().include(position).build();
	}

	@Override
	public void getData(Context context, final OnDataUpdateListener listener)
	{
		// Without a location permission there is nothing to show.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			listener.onFailed(this);
			return;
		}

		// The locator asks for low accuracy and gets cache(true, 600000 ms); each callback below
		// reports to the same listener passed into getData.
		Bearing.with(context)
			.locate()
			.fallback(0, 5000L)
			.accuracy(Accuracy.LOW)
			.cache(true, TimeUnit.MINUTES.toMillis(10))
			.listen(new LocationListener()
			{
				@Override
				public void onUpdate(Location update)
				{
					// The field is set before the listener is told, so a listener that calls
					// populateMap at once draws this fix.
					location = update;
					listener.onUpdate(CurrentLocationMapOverlayAdapter.this);
				}

				@Override
				public void onTimeout()
				{
					// A timeout and a failure are reported alike, and any location stored by an
					// earlier update is kept.
					listener.onFailed(CurrentLocationMapOverlayAdapter.this);
				}

				@Override
				public void onFailure()
				{
					listener.onFailed(CurrentLocationMapOverlayAdapter.this);
				}
			})
			.start();
	}
}
