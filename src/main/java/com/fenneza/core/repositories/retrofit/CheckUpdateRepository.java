/*
 * Sends the app version string as one query parameter and returns the update-check response.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.ChechUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckUpdateRepository {
    @GET("android_v4/aktualizacja.php")
    Call<ChechUpdateResponse> checkUpdate(@Query("wersja") String version);
}
