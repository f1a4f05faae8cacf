/*
 * Fetches the ad app list from a full address supplied per call, since @GET carries no path.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.AppAdResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppAdRepository {
    @GET
    Call<List<AppAdResponse>> getAdApp(@Url String url);
}
