/*
 * A GeoJSON point holding one fixed position; Circle extends it with a radius.
 */
package com.garmerex.geojson;

/** A GeoJSON point. */
public class Point extends GeoJsonObject
{
	private final LngLatAlt coordinates;

	public Point(LngLatAlt coordinates)
	{
		this.coordinates = coordinates;
	}

	public LngLatAlt getCoordinates()
	{
		return coordinates;
	}
}
