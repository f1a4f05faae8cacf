/*
 * Greeting entry parsed by Gson and made Parcelable through @Parcelize; categories stays null when
 * the JSON leaves them out.
 */
package com.fenneza.cards.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GreetingText(
        @SerializedName("id")
        val id: String,

        @SerializedName("tresc")
        val content: String,

        @SerializedName("kat")
        val categories: List<String>?
) : Parcelable
