/*
 * Shows a web page listing more apps, with JavaScript enabled, and sends one analytics event when
 * it opens.
 */
package com.fenneza.appcore;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.core.StaticValues;

public class ActivityWebPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        String moreUrl = StaticValues.getMoreAppAddress();

        // When the configured address is null or empty, falls back to a fixed page whose app_id
        // query parameter is this app's package name.
        if (TextUtils.isEmpty(moreUrl)) {
            moreUrl = "http://cdn.backdrop-store.example/polecane.php?app_id=" + getApplicationInfo().packageName;
        }

        webView.loadUrl(moreUrl);
        // Uses the tracker that ApplicationBase creates in its onCreate.
        ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.app_name))
                .setAction("ActivityWebPage")
                .setLabel("test")
                .build());
    }

}
