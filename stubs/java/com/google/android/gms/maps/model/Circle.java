// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

/** A circle on the map. */
public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) { this.options = options; }

    public LatLng getCenter() { return options.getCenter(); }

    public double getRadius() { return options.getRadius(); }
}
