/*
 * An immutable longitude/latitude pair. The constructor takes longitude first, in GeoJSON order,
 * unlike the latitude-first LatLng.
 */
package com.garmerex.geojson;

/** A GeoJSON position. */
public class LngLatAlt
{
	private final double longitude;
	private final double latitude;

	public LngLatAlt(double longitude, double latitude)
	{
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}
}
