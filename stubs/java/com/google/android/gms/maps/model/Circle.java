// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

/** A circle on the map; nothing is drawn. */
public final class Circle {
}
