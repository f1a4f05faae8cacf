/*
 * A stand-in for Google Analytics v4's Tracker, written for this project (the analytics library is
 * not available here). Hits are written to the log instead of being sent; the enable* switches have
 * nothing to switch.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", trackingId);
        Log.i("GAv4", (analytics.dryRun ? "dry run, hit: " : "hit: ") + hit);
    }
}
