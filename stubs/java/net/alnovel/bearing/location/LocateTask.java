// Stand-in for the Bearing location library (net.alnovel.bearing), which can't be had: hands on to Android's LocationManager and Geocoder.
package net.alnovel.bearing.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * One fix: a cached one no older than the cache age when allowed, else the next update within the
 * fallback time, tried again as many times as the fallback's retries.
 */
public class LocateTask {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Accuracy accuracy = Accuracy.MEDIUM;
    private boolean useCache;
    private long maxAge;
    private int retries;
    private long timeout = 10000L;
    private LocationListener listener;
    private boolean done;

    public LocateTask(Context context) { this.context = context; }

    public LocateTask fallback(int retries, long timeoutMillis) {
        this.retries = retries;
        this.timeout = timeoutMillis;
        return this;
    }

    public LocateTask accuracy(Accuracy accuracy) { this.accuracy = accuracy; return this; }

    public LocateTask cache(boolean use, long maxAgeMillis) {
        useCache = use;
        maxAge = maxAgeMillis;
        return this;
    }

    public LocateTask listen(LocationListener listener) { this.listener = listener; return this; }

    public LocateTask start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(accuracy == Accuracy.HIGH ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        String provider = manager == null ? null : manager.getBestProvider(criteria, true);
        if (provider == null) {
            finish(null, false);
            return this;
        }
        try {
            Location last = useCache ? manager.getLastKnownLocation(provider) : null;
            if (last != null && System.currentTimeMillis() - last.getTime() <= maxAge) {
                finish(last, false);
                return this;
            }
            request(manager, provider, retries);
        } catch (SecurityException e) {
            finish(null, false);
        }
        return this;
    }

    private void request(LocationManager manager, String provider, int triesLeft) {
        android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                finish(location, false);
            }
        };
        manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (done) return;
            manager.removeUpdates(updates);
            if (triesLeft > 0) request(manager, provider, triesLeft - 1);
            else finish(null, true);
        }, timeout);
    }

    private void finish(Location location, boolean timedOut) {
        if (done) return;
        done = true;
        if (listener == null) return;
        if (location != null) listener.onUpdate(location);
        else if (timedOut) listener.onTimeout();
        else listener.onFailure();
    }
}
