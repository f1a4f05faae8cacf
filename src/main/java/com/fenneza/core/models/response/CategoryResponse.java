/*
 * Gson-mapped response that lists Category items under the "items" key, alongside the inherited
 * connectionStatus.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;
import com.fenneza.core.models.Category;

import java.util.List;

public class CategoryResponse extends BaseResponse {

    @SerializedName("items")
    public List<Category> Items;
}
