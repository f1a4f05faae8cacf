/*
 * Builds ad requests. Every call initializes the Mobile Ads SDK with the application context and
 * then returns a new builder for the caller to finish.
 */
package com.fenneza.appcore.util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.fenneza.appcore.ApplicationBase;

public class AdsUtils {
    public static AdRequest.Builder createRequest() {
        MobileAds.initialize(ApplicationBase.getContext());

        return new AdRequest.Builder();
    }
}
