/*
 * A mutable GeoJSON polygon. The exterior ring starts empty and is swapped whole by
 * setExteriorRing, while holes are only ever appended.
 */
package com.garmerex.geojson;

import java.util.ArrayList;
import java.util.List;

/** A GeoJSON polygon: an exterior ring and its holes. */
public class Polygon extends GeoJsonObject
{
	private List<LngLatAlt> exteriorRing = new ArrayList<>();
	private final List<List<LngLatAlt>> interiorRings = new ArrayList<>();

	public void setExteriorRing(List<LngLatAlt> ring)
	{
		exteriorRing = ring;
	}

	public void addInteriorRing(List<LngLatAlt> ring)
	{
		interiorRings.add(ring);
	}

	public List<LngLatAlt> getExteriorRing()
	{
		return exteriorRing;
	}

	public List<List<LngLatAlt>> getInteriorRings()
	{
		return interiorRings;
	}
}
