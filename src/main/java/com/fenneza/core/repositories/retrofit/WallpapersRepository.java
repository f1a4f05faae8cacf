/*
 * Searches wallpapers at a full address given per call, as @GET carries no path.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WallpapersRepository {
    @GET
    Call<SearchResponse> searchWallpapers(@Url String url);
}
