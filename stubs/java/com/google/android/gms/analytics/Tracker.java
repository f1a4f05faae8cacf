/*
 * A stand-in for Google Analytics v4's Tracker, written for this project (the analytics library is
 * not available here). Hits are written to the log instead of being sent. Exception reporting sends
 * a hit for an uncaught exception (one process-wide handler, reporting to the last tracker that
 * enabled it) before the previous handler runs; automatic activity tracking sends a screen view for
 * each started activity.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private boolean advertisingIdCollection;
    private static boolean handlerInstalled;
    private static volatile Tracker exceptionTracker;
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        synchronized (Tracker.class) {
            if (enable && !handlerInstalled) {
                handlerInstalled = true;
                Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                    Tracker tracker = exceptionTracker;
                    if (tracker != null) {
                        Map<String, String> hit = new HashMap<>();
                        hit.put("&t", "exception");
                        hit.put("&exd", error + " in " + thread.getName());
                        hit.put("&exf", "1");
                        tracker.send(hit);
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    } else {
                        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                        error.printStackTrace();
                    }
                });
            }
            if (enable) exceptionTracker = this;
            else if (exceptionTracker == this) exceptionTracker = null;
        }
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        if (enable && activityCallbacks == null) {
            activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStarted(Activity activity) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "screenview");
                    hit.put("&cd", activity.getClass().getName());
                    send(hit);
                }
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            };
            analytics.application.registerActivityLifecycleCallbacks(activityCallbacks);
        } else if (!enable && activityCallbacks != null) {
            analytics.application.unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", trackingId);
        if (advertisingIdCollection) hit.put("&ate", "1");
        Log.i("GAv4", (analytics.dryRun ? "dry run, hit: " : "hit: ") + hit);
    }
}
