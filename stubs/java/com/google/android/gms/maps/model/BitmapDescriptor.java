// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

/** A marker icon: here, the hue of a default marker. */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) { this.hue = hue; }
}
