/*
 * Builds an update-check call for the given version string; the returned Call has not run yet, so
 * the caller must execute or enqueue it.
 */
package com.fenneza.core.managers;

import com.fenneza.core.models.response.ChechUpdateResponse;
import com.fenneza.core.repositories.retrofit.CheckUpdateRepository;

import retrofit2.Call;

public class CheckUpdateManager extends BaseApiManager {

    public Call<ChechUpdateResponse> checkUpdate(String version) {
        return getmRestAdapter().create(CheckUpdateRepository.class).checkUpdate(version);
    }

}
