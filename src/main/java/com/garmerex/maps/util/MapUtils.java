package com.garmerex.maps.util;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Camera moves. */
public class MapUtils
{
	public static void zoomToLocation(GoogleMap map, LatLng location, float zoom, boolean animate)
	{
		move(map, CameraUpdateFactory.newLatLngZoom(location, zoom), animate);
	}

	/** Fits the bounds in the screen; null bounds leave the camera where it is. */
	public static void zoomToBounds(Context context, GoogleMap map, LatLngBounds bounds, int padding, boolean animate)
	{
		if (bounds == null) return;

		// Sized by the screen, as the map may not be laid out yet.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		move(map, CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding), animate);
	}

	private static void move(GoogleMap map, CameraUpdate update, boolean animate)
	{
		if (animate) map.animateCamera(update);
		else map.moveCamera(update);
	}
}
