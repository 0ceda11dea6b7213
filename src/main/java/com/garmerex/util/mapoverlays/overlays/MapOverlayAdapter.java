package com.garmerex.util.mapoverlays.overlays;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

/** A layer of the map: it fetches its data, draws it and tells which item a marker stands for. */
public interface MapOverlayAdapter
{
	interface OnDataUpdateListener
	{
		void onUpdate(MapOverlayAdapter overlay);

		void onFailed(MapOverlayAdapter overlay);
	}

	Object getObjectForMarker(Marker marker);

	View getInfoWindow(Context context, Object data);

	/** A localisation key. */
	String getOverlayName();

	boolean isEmpty();

	/** Draws the layer; the bounds of what it drew, or null. */
	LatLngBounds populateMap(Context context, GoogleMap map);

	void getData(Context context, OnDataUpdateListener listener);
}
