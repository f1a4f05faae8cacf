package com.obsavo.wallpaper_support.actions

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.obsavo.operators.actions.ParametrizedAction

/**
 * Shows a full-screen ad when [shouldShow] says so and runs [onFinished] once it is closed or could not load;
 * without an ad [onFinished] runs at once.
 */
class ShowFullscreenAdAction(
    private val activity: Activity,
    private val adUnitIdRes: Int,
    private val shouldShow: (ActionValues) -> Boolean,
    private val onFinished: (ActionValues) -> Unit
) : ParametrizedAction<ActionValues> {

    override fun execute(values: ActionValues) {
        if (!shouldShow(values)) {
            onFinished(values)
            return
        }
        MobileAds.initialize(activity)
        val ad = InterstitialAd(activity)
        ad.setAdUnitId(activity.getString(adUnitIdRes))
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (ad.isLoaded) ad.show()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                onFinished(values)
            }

            override fun onAdClosed() {
                onFinished(values)
            }
        })
        ad.loadAd(AdRequest.Builder().build())
    }
}
