/*
 * Fetches recommended-app ads asynchronously. It takes the current server's recommended-exit URL
 * template, fills in its placeholders and enqueues the request, and the result goes to the
 * caller's Retrofit callback.
 */
package com.fenneza.core.managers;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.models.response.AppAdResponse;
import com.fenneza.core.repositories.retrofit.AppAdRepository;

import java.util.List;
import java.util.Random;

import retrofit2.Callback;

public class AppAdManager extends BaseApiManager {

    public void getAppAd(Callback<List<AppAdResponse>> callback) {
        String url = ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().getRecommendedExit();

        // [LICZNIK] gets a random value from 0 to 99, e.g. 42.
        String urlWithCounter = url.replace("[LICZNIK]", String.valueOf(new Random().nextInt(100)));
        String adUrl = urlWithCounter.replace("[GID]", ApplicationBase.getAndroidId());
        getmRestAdapter().create(AppAdRepository.class).getAdApp(adUrl).enqueue(callback);
    }
}
