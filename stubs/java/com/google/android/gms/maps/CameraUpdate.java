// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

/** A camera move; the stand-in's camera does not move. */
public final class CameraUpdate {

    CameraUpdate() { }
}
