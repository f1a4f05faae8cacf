/*
 * A stand-in for Google Mobile Ads' MobileAds, written for this project (the ads library is not
 * available here). There is no ad network: initializing only notes it once in the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("Ads", "Mobile Ads stand-in initialized for " + context.getPackageName() + "; no ad network");
        }
    }
}
