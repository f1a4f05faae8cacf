/*
 * Gson-mapped reply holding a nextTime long, a message text and an image string.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class ChechUpdateResponse {

    @SerializedName("nastepne_zapytanie_za")
    public long nextTime;

    @SerializedName("tresc")
    public String message;

    @SerializedName("zdjecie")
    public String image;

}
