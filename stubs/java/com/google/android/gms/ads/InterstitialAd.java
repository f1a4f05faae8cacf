/*
 * A stand-in for Google Mobile Ads' InterstitialAd, written for this project (the ads library is
 * not available here). With no ad network every load fails: the listener set by then hears
 * onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR) on the main looper, so the app's flows go on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "No ad network: interstitial " + adUnitId + " for " + context.getClass().getSimpleName() + " failed to load");
            if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        });
    }

    // Nothing ever loads without an ad network.
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "Interstitial " + adUnitId + " not shown: it has not loaded");
    }
}
