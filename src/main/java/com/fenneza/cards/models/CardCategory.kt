/*
 * Gson-mapped card category whose JSON keys differ from the property names; the count arrives as a
 * string.
 */
package com.fenneza.cards.models

import com.google.gson.annotations.SerializedName

data class CardCategory(
        @SerializedName("id")
        val id: String,

        @SerializedName("nazwa")
        val name: String,

        @SerializedName("ilosc")
        val number: String
)
