/*
 * Shows the shelter points held by PointsOfInterestManager as map markers and maps each marker
 * back to its point. isEmpty and populateMap read the manager's current shelter list on every
 * call, so their results change once getData's refresh completes. The refresh result reaches the
 * caller only through the listener, which receives this adapter on both success and failure.
 */
package com.garmerex.arc.shelters.view.adapter;

import android.content.Context;
import android.view.View;

import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.maps.util.MapBoundsBuilder;
import com.garmerex.util.mapoverlays.overlays.MapOverlayAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

public class SheltersMapOverlayAdapter implements MapOverlayAdapter {
    /**
     * Cleared at the start of each populateMap, so it holds only the markers from the latest call.
     */
    private Map<Marker, Object> markerObjectMap = new HashMap<>();

    @Override
    public Object getObjectForMarker(Marker marker) {
        return markerObjectMap.get(marker);
    }

    @Override
    public View getInfoWindow(Context context, Object data) {
        return null;
    }

    @Override
    public String getOverlayName() {
        return "_MAPS_LAYER_SHELTERS_TITLE";
    }

    @Override
    public boolean isEmpty() {
        return PointsOfInterestManager.getInstance().getShelterPointsOfInterest().isEmpty();
    }

    @Override
    public LatLngBounds populateMap(Context context, GoogleMap map) {
        MapBoundsBuilder builder = new MapBoundsBuilder();
        markerObjectMap.clear();

        // A fresh read from the manager, so markers reflect whatever the last update stored.
        for (PointOfInterest pointOfInterest : PointsOfInterestManager.getInstance().getShelterPointsOfInterest()) {

            MarkerOptions options = pointOfInterest.createMapMarker(context);
            // Points that yield no marker options are skipped and take no part in the bounds.
            if (options != null) {
                Marker marker = map.addMarker(options);
                markerObjectMap.put(marker, pointOfInterest);

                builder.include(marker.getPosition());
            }
        }

        return builder.build();
    }

    @Override
    public void getData(final Context context, final OnDataUpdateListener listener) {
        // Both callbacks pass this adapter rather than any data.
        PointsOfInterestManager.getInstance().update(context, new PointsOfInterestManager.OnUpdateListener() {
            @Override
            public void onUpdate() {
                listener.onUpdate(SheltersMapOverlayAdapter.this);
            }

            @Override
            public void onUpdateFailed() {
                listener.onFailed(SheltersMapOverlayAdapter.this);
            }
        });
    }
}
