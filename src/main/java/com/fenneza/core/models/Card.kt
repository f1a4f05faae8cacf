/*
 * Models a card parsed from JSON via Gson field names, and turns its filled-in text and number
 * Content values into a URL query string that ends with locale, app and device parameters.
 */
package com.fenneza.core.models

import com.google.gson.annotations.SerializedName
import com.fenneza.appcore.ApplicationBase
import java.net.URLEncoder
import java.util.Locale

data class Card(val idd: String,
                @SerializedName("wersja") val wersja: String,
                @SerializedName("tresc") val tresc: Content?,
                @SerializedName("tresc2") val tresc2: Content?,
                @SerializedName("tresc3") val tresc3: Content?,
                @SerializedName("tresc4") val tresc4: Content?,
                @SerializedName("tresc5") val tresc5: Content?,
                @SerializedName("numer") val numer: Content?,
                @SerializedName("numer2") val numer2: Content?,
                @SerializedName("kategorie") val categories: List<String>?) : BaseModel() {

    init {
        // A non-numeric idd makes toInt throw NumberFormatException, so "12" gives mId 12 but "a1"
        // fails to build.
        mId = idd.toInt()
    }

    fun clear() {
        // Content objects that are themselves null are skipped, so after clear prepareUrl emits
        // only kartka, jezyk, app_id and gid.
        tresc?.value = null
        tresc2?.value = null
        tresc3?.value = null
        tresc4?.value = null
        tresc5?.value = null
        numer?.value = null
        numer2?.value = null
    }

    // Builds the card query string; only fields with a non-empty value are added
    fun prepareUrl(): String {
        // Example: with mId 5 and only tresc set to "a b", the result starts with
        // "?kartka=5&tresc=a+b" and then has the jezyk, app_id and gid pairs.
        var url = StringBuilder("?kartka=" + mId.toString())

        var tr1 = tresc?.value
        if (tr1.isNullOrEmpty() == false) {
            url.append("&tresc=" + edcoded(tr1))
        }

        var tr2 = tresc2?.value
        if (tr2.isNullOrEmpty() == false) {
            url.append("&tresc2=" + edcoded(tr2))
        }

        var tr3 = tresc3?.value
        if (tr3.isNullOrEmpty() == false) {
            url.append("&tresc3=" + edcoded(tr3))
        }

        var tr4 = tresc4?.value
        if (tr4.isNullOrEmpty() == false) {
            url.append("&tresc4=" + edcoded(tr4))
        }

        var tr5 = tresc5?.value
        if (tr5.isNullOrEmpty() == false) {
            url.append("&tresc5=" + edcoded(tr5))
        }

        var num = numer?.value
        if (num.isNullOrEmpty() == false) {
            url.append("&numer=" + edcoded(num))
        }

        var num2 = numer2?.value
        if (num2.isNullOrEmpty() == false) {
            url.append("&numer2=" + edcoded(num2))
        }

        // Unlike the content values, the locale, app id and device id are appended without URL
        // encoding.
        url.append("&jezyk=" + Locale.getDefault())
        url.append("&app_id=" + ApplicationBase.getAppId())
        url.append("&gid=" + ApplicationBase.getAndroidId())
        return url.toString()
    }

    /**
     * Encodes as UTF-8 form data, so spaces become "+"; null passes through as null, although
     * prepareUrl only ever calls it with non-empty values.
     */
    fun edcoded(value: String?): String? {
        return if (value != null) URLEncoder.encode(value, "UTF-8") else null
    }
}
