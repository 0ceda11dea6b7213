// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

/** The map's gesture and control switches; the stand-in has neither. */
public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) { }

    public void setZoomControlsEnabled(boolean enabled) { }
}
