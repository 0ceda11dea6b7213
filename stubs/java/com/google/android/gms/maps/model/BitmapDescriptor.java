// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

/** A marker icon; nothing is drawn. */
public final class BitmapDescriptor {

    BitmapDescriptor() { }
}
