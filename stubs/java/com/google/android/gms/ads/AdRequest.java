/*
 * A stand-in for Google Mobile Ads' AdRequest, written for this project (the ads library is not
 * available here). The app only builds empty requests.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
