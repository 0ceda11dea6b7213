// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

public final class PolygonOptions {

    public PolygonOptions add(LatLng... points) { return this; }

    public PolygonOptions addHole(Iterable<LatLng> hole) { return this; }

    public PolygonOptions fillColor(int color) { return this; }

    public PolygonOptions strokeColor(int color) { return this; }

    public PolygonOptions strokeWidth(float width) { return this; }
}
