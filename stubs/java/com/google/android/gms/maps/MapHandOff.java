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
        for (OnMapReadyCallback callback : waiting) handTo(view, callback);
        waiting.clear();
    }

    void getMapAsync(View view, OnMapReadyCallback callback) {
        if (view != null) handTo(view, callback);
        else waiting.add(callback);
    }

    /** As on a device, a map whose fragment has gone by then calls nobody back. */
    private void handTo(View view, OnMapReadyCallback callback) {
        view.post(() -> {
            if (view.isAttachedToWindow()) callback.onMapReady(map);
        });
    }
}
