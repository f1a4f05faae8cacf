/*
 * Loads a banner ad into an AdView half a second after setup is called, making the view visible
 * just before the load.
 */
package com.fenneza.appcore.util;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obsavo.operators.setups.Setup;

public class AdsSetup implements Setup<AdView> {
    @Override
    public void setup(final AdView mAdView) {
        final AdRequest adRequest = AdsUtils.createRequest().build();

        // The Handler binds to the calling thread's looper, so setup must be called on a looper
        // thread, normally the main thread where view changes belong.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(adRequest);
            }
        },500);
    }
}
