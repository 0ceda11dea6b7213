/*
 * Shows a list of points of interest as map markers. The list arrives only through
 * setPointsOfInterest, while getData asks PointsOfInterestManager to refresh VA facilities and
 * reports the outcome through the listener. populateMap adds one marker for each point that yields
 * marker options and records which point each marker came from, so getObjectForMarker can map a
 * tapped marker back to its point. It returns bounds that cover the added markers.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsOfInterestMapOverlayAdapter implements MapOverlayAdapter {

    private List<? extends PointOfInterest> pointsOfInterest;
    /**
     * populateMap clears this at its start, so lookups cover only markers from its most recent
     * call.
     */
    private Map<Marker, Object> markerObjectMap = new HashMap<>();

    public void setPointsOfInterest(List<? extends PointOfInterest> pointsOfInterest) {
        this.pointsOfInterest = pointsOfInterest;
    }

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
        // Also true before setPointsOfInterest has been called.
        return pointsOfInterest == null || pointsOfInterest.isEmpty();
    }

    @Override
    public LatLngBounds populateMap(Context context, GoogleMap map) {
        MapBoundsBuilder builder = new MapBoundsBuilder();
        markerObjectMap.clear();

        // A list that was never set is replaced by an empty one, so the loop adds no markers and
        // the bounds come from an empty builder.
        if (pointsOfInterest == null) {
            pointsOfInterest = Collections.emptyList();
        }

        for (PointOfInterest pointOfInterest : pointsOfInterest) {

            MarkerOptions options = pointOfInterest.createMapMarker(context);
            // A point whose createMapMarker returns null gets no marker and does not widen the
            // bounds.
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
        // The callbacks carry no data, so both outcomes hand this adapter itself to the listener.
        PointsOfInterestManager.getInstance().updateVaFacilities(context,
                            new PointsOfInterestManager.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    listener.onUpdate(PointsOfInterestMapOverlayAdapter.this);
                }

                @Override
                public void onUpdateFailed() {
                    listener.onFailed(PointsOfInterestMapOverlayAdapter.this);
                }
            });
    }

}
