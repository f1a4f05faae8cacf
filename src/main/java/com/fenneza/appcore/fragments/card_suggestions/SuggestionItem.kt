/*
 * One suggestion entry, mapping the JSON img and link fields to strings.
 */
package com.fenneza.appcore.fragments.card_suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionItem(
    @SerializedName("img") val img: String,
    @SerializedName("link") val link: String
)
