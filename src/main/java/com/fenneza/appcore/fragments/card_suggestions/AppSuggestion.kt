/*
 * Gson model for a suggestions response: a list of items plus a polaczenie string.
 */
package com.fenneza.appcore.fragments.card_suggestions

import com.google.gson.annotations.SerializedName

data class AppSuggestion(
    @SerializedName("items") val items: List<SuggestionItem>,
    @SerializedName("polaczenie") val polaczenie: String
)
