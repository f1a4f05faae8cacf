/*
 * Server response that carries an optional list of greeting texts, which Gson reads from the items
 * key.
 */
package com.fenneza.cards.models

import com.google.gson.annotations.SerializedName
import com.fenneza.core.models.response.BaseResponse

class GreetingList : BaseResponse() {
    @SerializedName("items")
    var items: List<GreetingText>? = null
}
