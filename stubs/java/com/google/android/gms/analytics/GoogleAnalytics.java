// Stand-in for Google Analytics (play-services-analytics 8.4.0 fails at run time with current Play services): a tracker that keeps and logs its hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private int dispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) { dispatchPeriod = seconds; }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
