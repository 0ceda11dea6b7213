// Stand-in for the Bearing location library (net.alnovel.bearing), which can't be had: hands on to Android's LocationManager and Geocoder.
package net.alnovel.bearing;

import android.content.Context;

import net.alnovel.bearing.geocoding.GeocodingTask;
import net.alnovel.bearing.location.LocateTask;

/** Entry point: a device location, or the addresses at a position. */
public class Bearing {

    private final Context context;

    private Bearing(Context context) { this.context = context.getApplicationContext(); }

    public static Bearing with(Context context) { return new Bearing(context); }

    public LocateTask locate() { return new LocateTask(context); }

    public GeocodingTask geocode(double latitude, double longitude) { return new GeocodingTask(context, latitude, longitude); }
}
