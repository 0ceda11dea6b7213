// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

import java.util.List;

/** A polygon on the map. */
public final class Polygon {

    private final PolygonOptions options;

    public Polygon(PolygonOptions options) { this.options = options; }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public List<List<LatLng>> getHoles() { return options.getHoles(); }
}
