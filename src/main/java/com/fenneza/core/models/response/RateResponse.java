/*
 * Gson response model that adds one string field to the base response.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class RateResponse extends BaseResponse {

    /**
     * Gson maps this field to the JSON key "odp".
     */
    @SerializedName("odp")
    public String response;

}
