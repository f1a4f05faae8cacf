/*
 * Gson-mapped category: it inherits mId from BaseModel and adds a name and a count.
 */
package com.fenneza.core.models;

import com.google.gson.annotations.SerializedName;

public class Category extends BaseModel {

    @SerializedName("name")
    public String mName;

    @SerializedName("ilosc")
    public int Count;

}
