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

        String url2 = url.replace("[LICZNIK]", String.valueOf(new Random().nextInt(100)));
        String url3 = url2.replace("[GID]", ApplicationBase.getDeviceId_2());
        getmRestAdapter().create(AppAdRepository.class).getAdApp(url3).enqueue(callback);
    }
}
