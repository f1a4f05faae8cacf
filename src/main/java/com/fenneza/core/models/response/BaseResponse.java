/*
 * Gson-mapped base response carrying the connectionStatus string that subclass responses share.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("polaczenie")
    public String connectionStatus;


}
