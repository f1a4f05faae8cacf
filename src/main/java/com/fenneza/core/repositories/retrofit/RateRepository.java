/*
 * Three calls to separate endpoints. Each sends the wallpaper id, device id and app id plus one
 * string field, and each is answered with a RateResponse that the caller must execute.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.RateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RateRepository {
    @GET("ocen.php")
    Call<RateResponse> rate(@Query("id") int wallpaperId, @Query("gid") String deviceId, @Query("app") int appId, @Query("ocena") String upDown);

    @GET("ulubione.php")
    Call<RateResponse> favorite(@Query("id") int wallpaperId, @Query("gid") String deviceId, @Query("app") int appId, @Query("ulubiona") String favorite);

    @GET("statystyka.php")
    Call<RateResponse> what(@Query("id") int wallpaperId, @Query("gid") String deviceId, @Query("app") int appId, @Query("co") String what);
}
