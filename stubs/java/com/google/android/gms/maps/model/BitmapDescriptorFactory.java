// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0f;
    public static final float HUE_ORANGE = 30f;
    public static final float HUE_AZURE = 210f;

    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor(); }
}
