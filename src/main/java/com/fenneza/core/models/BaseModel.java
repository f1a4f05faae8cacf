/*
 * Gson-mapped base that holds the JSON "id" value as an int for subclasses.
 */
package com.fenneza.core.models;

import com.google.gson.annotations.SerializedName;

public class BaseModel {

    @SerializedName("id")
    public int mId;

}
