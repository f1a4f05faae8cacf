/*
 * A stand-in for Google Mobile Ads' banner AdView, written for this project (the ads library is not
 * available here). It is declared in layouts with the adSize and adUnitId attributes; with no ad
 * network a request loads nothing, so the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adSize;
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
            if (attrs.getAttributeName(i).equals("adSize")) adSize = value;
            if (attrs.getAttributeName(i).equals("adUnitId")) adUnitId = value;
        }
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "No ad network: banner " + adUnitId + " (" + adSize + ") stays empty");
    }
}
