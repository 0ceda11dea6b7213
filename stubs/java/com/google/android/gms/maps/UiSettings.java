// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

/** The map's gesture and control switches. */
public final class UiSettings {

    private boolean allGesturesEnabled = true;
    private boolean zoomControlsEnabled;

    public void setAllGesturesEnabled(boolean enabled) { allGesturesEnabled = enabled; }

    public boolean isAllGesturesEnabled() { return allGesturesEnabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
}
