/*
 * Loads one interstitial ad and shows it as soon as it has loaded, optionally covering the wait
 * with a spinner dialog the user cannot dismiss. The ad listener closes that dialog on load
 * failure, load, close or leaving the app. It reports through the callback: failure when loading
 * fails, success only once the shown ad is closed. Each execute call builds a new ad and
 * overwrites the dialog reference, so the listener always clears the dialog of the latest call.
 */
package com.fenneza.appcore.actions;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fenneza.appcore.R;
import com.fenneza.appcore.util.AdsUtils;
import com.fenneza.core.Callback;
import com.obsavo.operators.actions.ParametrizedAction;

public class ShowFullscreenAdsAction implements ParametrizedAction<Boolean> {
    private final Activity activity;
    private ProgressDialog mPrepareDialog;
    private final Callback<Void, Void> callback;

    public ShowFullscreenAdsAction(Activity activity) {
        this.activity = activity;
        // The default callback ignores both outcomes, so callers that only want the ad shown can
        // use the one-argument constructor.
        callback = new Callback<Void, Void>() {
            @Override
            public void onSuccess(Void data) { }

            @Override
            public void onFailure(Void data) { }
        };
    }

    public ShowFullscreenAdsAction(Activity activity, Callback<Void, Void> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute(Boolean showPrepareDialog) {
        mPrepareDialog = null;
        // The Boolean is unboxed here, so passing null throws a NullPointerException before
        // anything is shown.
        if (showPrepareDialog) {
            mPrepareDialog = new ProgressDialog(activity);
            mPrepareDialog.setMessage(activity.getString(R.string.dialog_message_prepare));
            mPrepareDialog.setCancelable(false);
            mPrepareDialog.setIndeterminate(true);
            mPrepareDialog.show();
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.adMobFullscreen));
        interstitialAd.loadAd(AdsUtils.createRequest().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
                if (mPrepareDialog != null) {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }
                // The callback's data type is Void, so null is the only value passed.
                callback.onFailure(null);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mPrepareDialog != null) {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }

                callback.onSuccess(null);
            }

            @Override
            public void onAdLoaded() {
                // The dialog is dismissed before show() so it does not stay on screen above or
                // behind the ad.
                if (mPrepareDialog != null) {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }
                super.onAdLoaded();

                // show() is only called while the ad reports itself loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the application only clears the dialog; neither callback method runs, so
                // the outcome comes later from onAdClosed if the ad is closed.
                if (mPrepareDialog != null) {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }
            }
        });
    }
}
