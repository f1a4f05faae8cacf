/*
 * A stand-in for Google Analytics v4's GoogleAnalytics, written for this project (the analytics
 * library is not available here, and the product no longer collects data). Trackers log their hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    boolean dryRun;

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
