package com.garmerex.util.mapoverlays;

import com.garmerex.util.mapoverlays.overlays.MapOverlayAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/** The map layers, one per class: adding a layer of a class already held replaces it. */
public class MapOverlayManager
{
	private static final MapOverlayManager instance = new MapOverlayManager();

	private final Map<Class<? extends MapOverlayAdapter>, MapOverlayAdapter> overlays = new LinkedHashMap<>();

	public static MapOverlayManager getInstance()
	{
		return instance;
	}

	public void addOverlay(MapOverlayAdapter overlay)
	{
		overlays.put(overlay.getClass(), overlay);
	}

	/** The layer of that class, or null. */
	public <T extends MapOverlayAdapter> T getOverlay(Class<T> type)
	{
		return type.cast(overlays.get(type));
	}
}
