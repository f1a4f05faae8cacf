/*
 * Gson-mapped pair of a link string and an image URL string.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class AppAdResponse {

    @SerializedName("adres")
    public String mLink;

    @SerializedName("img")
    public String mImageURL;

}
