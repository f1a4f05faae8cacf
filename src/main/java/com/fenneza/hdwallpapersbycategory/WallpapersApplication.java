/*
 * Fills in the app's intent actions, package name and category id before the base start-up runs.
 * It then initializes Fresco and registers a NetworkReceiver for connectivity broadcasts.
 */
package com.fenneza.hdwallpapersbycategory;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.receivers.NetworkReceiver;
import com.fenneza.core.StaticValues;

public class WallpapersApplication extends ApplicationBase {

    @Override
    public void onCreate() {
        mMainIntentAction = "com.fenneza.hdwallpapersbycategory.action.MAIN";
        mPreviewIntentAction = "com.fenneza.hdwallpapersbycategory.action.PREVIEW";
        mApplicationId = getPackageName();
        // Set before super.onCreate(), so the value is in place for anything the base start-up
        // runs.
        StaticValues.AppCategoryId = getResources().getInteger(R.integer.application_category);
        super.onCreate();
        Fresco.initialize(this);
        // Connectivity broadcasts reach only receivers registered at run time (API 24+).
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
