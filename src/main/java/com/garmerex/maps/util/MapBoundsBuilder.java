/*
 * Wraps LatLngBounds.Builder, which throws when built with no points, and tracks whether any
 * non-null point was added so build can return null instead.
 */
package com.garmerex.maps.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Bounds around the points included; null when none was. */
public class MapBoundsBuilder
{
	private final LatLngBounds.Builder builder = LatLngBounds.builder();
	private boolean empty = true;

	public MapBoundsBuilder include(LatLng point)
	{
		if (point != null)
		{
			builder.include(point);
			empty = false;
		}
		return this;
	}

	public LatLngBounds build()
	{
		return empty ? null : builder.build();
	}
}
