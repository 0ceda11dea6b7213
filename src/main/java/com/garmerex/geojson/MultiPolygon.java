package com.garmerex.geojson;

import java.util.ArrayList;
import java.util.List;

/** A GeoJSON multi-polygon: for each polygon its rings, the first being the exterior. */
public class MultiPolygon extends GeoJsonObject
{
	private final List<List<List<LngLatAlt>>> coordinates = new ArrayList<>();

	public List<List<List<LngLatAlt>>> getCoordinates()
	{
		return coordinates;
	}
}
