/*
 * Extends the point-based bounds builder with GeoJSON shapes. Circles add two corners of a box
 * around their radius, and points add their position. Polygons and multi-polygons add only their
 * exterior rings, since holes lie inside them. Other geometry types add nothing.
 */
package com.garmerex.maps.util;

import com.garmerex.geojson.Circle;
import com.garmerex.geojson.GeoJsonObject;
import com.garmerex.geojson.LngLatAlt;
import com.garmerex.geojson.MultiPolygon;
import com.garmerex.geojson.Point;
import com.garmerex.geojson.Polygon;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** Bounds around GeoJSON geometries; a circle counts with its radius. */
public class GeoJsonMapBoundsBuilder extends MapBoundsBuilder
{
	/**
	 * Roughly the metres in one degree of latitude, used to turn a radius into degrees.
	 */
	private static final double METRES_PER_DEGREE = 111320;

	public GeoJsonMapBoundsBuilder include(GeoJsonObject object)
	{
		if (object instanceof Circle)
		{
			LngLatAlt centre = ((Circle) object).getCoordinates();
			double latitudeSpan = ((Circle) object).getRadius() / METRES_PER_DEGREE;
			// A degree of longitude shrinks by the cosine of the latitude, and the 0.01 floor
			// keeps the span finite near the poles. For example, a 1113.2 m radius at 60° gives
			// 0.01° of latitude and 0.02° of longitude.
			double longitudeSpan = latitudeSpan / Math.max(0.01, Math.cos(Math.toRadians(centre.getLatitude())));
			include(new LatLng(centre.getLatitude() - latitudeSpan, centre.getLongitude() - longitudeSpan));
			include(new LatLng(centre.getLatitude() + latitudeSpan, centre.getLongitude() + longitudeSpan));
		}
		else if (object instanceof Point)
		{
			include(((Point) object).getCoordinates());
		}
		else if (object instanceof Polygon)
		{
			include(((Polygon) object).getExteriorRing());
		}
		else if (object instanceof MultiPolygon)
		{
			for (List<List<LngLatAlt>> polygon : ((MultiPolygon) object).getCoordinates())
			{
				if (!polygon.isEmpty()) include(polygon.get(0));
			}
		}
		return this;
	}

	private void include(List<LngLatAlt> ring)
	{
		if (ring == null) return;
		for (LngLatAlt position : ring) include(position);
	}

	private void include(LngLatAlt position)
	{
		if (position != null) include(new LatLng(position.getLatitude(), position.getLongitude()));
	}
}
