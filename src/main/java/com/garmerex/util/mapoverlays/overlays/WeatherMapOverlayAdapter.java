package com.garmerex.util.mapoverlays.overlays;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

/**
 * A weather layer, named by its layer (such as "windSpeed"). No weather tile source is configured,
 * so it has no data and draws nothing.
 */
public abstract class WeatherMapOverlayAdapter implements MapOverlayAdapter
{
	public abstract String getLayerName();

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
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	public LatLngBounds populateMap(Context context, GoogleMap map)
	{
		return null;
	}

	@Override
	public void getData(Context context, OnDataUpdateListener listener)
	{
		listener.onFailed(this);
	}
}
