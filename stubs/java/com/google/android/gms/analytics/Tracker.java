// Stand-in for Google Analytics (play-services-analytics 8.4.0 fails at run time with current Play services): a tracker that keeps and logs its hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps every hit it is sent, with the screen name set at the time, and logs it. */
public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void enableAdvertisingIdCollection(boolean enabled) { }

    public void enableAutoActivityTracking(boolean enabled) { }

    public void enableExceptionReporting(boolean enabled) { }

    public void setSessionTimeout(long seconds) { }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        synchronized (hits) {
            hits.add(hit);
        }
        Log.i("Analytics", hit.toString());
    }

    /** The hits sent so far. */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }
}
