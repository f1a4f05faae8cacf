/*
 * Gson model that maps snake_case JSON keys to properties; the length limits stay strings, and the
 * mutable value field is read under its own name.
 */
package com.fenneza.core.models

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("domyslna_wartosc") val domyslnaWartosc: String,
    @SerializedName("naglowek") val naglowek: String,
    @SerializedName("typ") val typ: String,
    @SerializedName("wzor") val wzor: String,
    @SerializedName("znakow_max") val znakowMax: String,
    @SerializedName("znakow_min") val znakowMin: String,
    var value: String?



    )
