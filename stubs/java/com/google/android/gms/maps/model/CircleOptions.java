// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    public CircleOptions center(LatLng center) { return this; }

    public CircleOptions radius(double radius) { return this; }

    public CircleOptions fillColor(int color) { return this; }

    public CircleOptions strokeColor(int color) { return this; }

    public CircleOptions strokeWidth(float width) { return this; }
}
