// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A map fragment's map, handed to getMapAsync callers once the fragment's view exists. */
final class MapHandOff {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    void viewCreated(View view) {
        for (OnMapReadyCallback callback : waiting) view.post(() -> callback.onMapReady(map));
        waiting.clear();
    }

    void getMapAsync(View view, OnMapReadyCallback callback) {
        if (view != null) view.post(() -> callback.onMapReady(map));
        else waiting.add(callback);
    }
}
