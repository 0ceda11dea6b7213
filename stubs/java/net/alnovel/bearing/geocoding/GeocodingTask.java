// Stand-in for the Bearing location library (net.alnovel.bearing), which can't be had: hands on to Android's LocationManager and Geocoder.
package net.alnovel.bearing.geocoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The addresses at a position, looked up off the main thread; the listener is called on it. */
public class GeocodingTask {

    public interface Listener {
        void onSuccess(List<Address> addresses);

        void onFailure();
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Context context;
    private final double latitude, longitude;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int max = 1;
    private Listener listener;
    private volatile boolean cancelled;

    public GeocodingTask(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeocodingTask results(int max) { this.max = max; return this; }

    public GeocodingTask listen(Listener listener) { this.listener = listener; return this; }

    public GeocodingTask start() {
        worker.execute(() -> {
            List<Address> addresses = null;
            try {
                if (Geocoder.isPresent()) addresses = new Geocoder(context).getFromLocation(latitude, longitude, max);
            } catch (IOException | IllegalArgumentException e) {
                addresses = null;
            }
            final List<Address> found = addresses;
            handler.post(() -> {
                if (cancelled || listener == null) return;
                if (found == null || found.isEmpty()) listener.onFailure();
                else listener.onSuccess(found);
            });
        });
        return this;
    }

    /** No callback comes after this; harmless after the end. */
    public boolean cancel(boolean mayInterrupt) {
        boolean was = !cancelled;
        cancelled = true;
        return was;
    }
}
