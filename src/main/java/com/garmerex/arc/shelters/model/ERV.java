/*
 * A shelter-API place that is a moving vehicle. Its map position comes from the nested Position
 * when present and falls back to the plain coordinates; it is drawn with an alert icon and an
 * orange marker.
 */
package com.garmerex.arc.shelters.model;

import com.garmerex.arc.saf.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** An emergency response vehicle: where it was last seen, and when. */
public class ERV extends PointOfInterest
{
	private Position position;

	public Position getPosition()
	{
		return position;
	}

	@Override
	public LatLng getLatLng()
	{
		// Without a position object the inherited coordinates are used, and those may be null.
		return position == null ? super.getLatLng() : new LatLng(position.latitude, position.longitude);
	}

	@Override
	public int getIcon()
	{
		return R.drawable.ic_alert;
	}

	@Override
	protected float getMarkerHue()
	{
		return BitmapDescriptorFactory.HUE_ORANGE;
	}

	public static class Position implements Serializable
	{
		private double latitude;
		private double longitude;
		/** Seconds since the epoch. */
		private long timestamp;

		public long getTimestamp()
		{
			return timestamp;
		}
	}
}
