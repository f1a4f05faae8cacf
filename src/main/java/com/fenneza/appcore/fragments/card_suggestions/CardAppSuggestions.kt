/*
 * Retrofit endpoint that fetches an AppSuggestion from an address supplied at call time.
 */
package com.fenneza.appcore.fragments.card_suggestions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CardAppSuggestions {
    @GET
    fun getCardAppSuggestions(@Url address: String): Call<AppSuggestion>
}
