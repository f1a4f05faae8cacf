/*
 * A stand-in for Google Mobile Ads' AdListener, written for this project (the ads library is not
 * available here). Subclasses override the events they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }
}
