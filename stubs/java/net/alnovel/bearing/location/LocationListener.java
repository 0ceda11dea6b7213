// Stand-in for the Bearing location library (net.alnovel.bearing), which can't be had: hands on to Android's LocationManager and Geocoder.
package net.alnovel.bearing.location;

import android.location.Location;

/** Told of the fix, or that none came in time, or that none can be had. */
public interface LocationListener {

    void onUpdate(Location location);

    void onTimeout();

    void onFailure();
}
