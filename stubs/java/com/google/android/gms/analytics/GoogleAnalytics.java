/*
 * A stand-in for Google Analytics v4's GoogleAnalytics, written for this project (the analytics
 * library is not available here, and the product no longer collects data). Trackers log their hits.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    final Application application;
    boolean dryRun;

    private GoogleAnalytics(Application application) {
        this.application = application;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) instance = new GoogleAnalytics(application);
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
