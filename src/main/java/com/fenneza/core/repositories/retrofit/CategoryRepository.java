/*
 * Returns the category response for a language and an integer type, both sent as query parameters.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryRepository {
    @GET("android_v4/kategorie.php")
    Call<CategoryResponse> getCategories(@Query("jezyk") String language, @Query("typ") int type);
}
