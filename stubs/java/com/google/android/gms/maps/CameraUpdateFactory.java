// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() { }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(); }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(); }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) { return newLatLngBounds(bounds, padding); }
}
