/*
 * Turns a search reply's parallel per-wallpaper lists into Wallpaper objects. Gson fills the lists
 * from the JSON keys. The wallpapers getter walks itemsIds by index and takes the value at the
 * same index from each other list.
 */
package com.fenneza.core.models.response

import com.google.gson.annotations.SerializedName
import com.fenneza.core.models.Wallpaper

@Suppress("JoinDeclarationAndAssignment")
class SearchResponse : BaseResponse() {
    @SerializedName("ListaId")
    internal var itemsIds: List<Int>? = null
    @SerializedName("KciukPrzeciw")
    internal var rateDown: List<Int>? = null
    @SerializedName("KciukZa")
    internal var rateUp: List<Int>? = null
    @SerializedName("X")
    internal var x: List<Int>? = null
    @SerializedName("Y")
    internal var y: List<Int>? = null
    @SerializedName("poz")
    internal var pos: List<Int>? = null

    /**
     * A fresh list is built on every read. With itemsIds null the result is empty. A missing
     * companion list gives 0 for that field, so rateUp null makes every up value 0.
     */
    val wallpapers: List<Wallpaper>
        get() {
            val list = ArrayList<Wallpaper>()
            if (itemsIds != null) {
                for (i in itemsIds!!.indices) {
                    val id = itemsIds!![i]
                    // get(i) throws IndexOutOfBoundsException if this list is shorter than
                    // itemsIds, and nothing in the getter catches it.
                    val up = rateUp?.get(i) ?: 0
                    val down = rateDown?.get(i) ?: 0
                    val x = x?.get(i) ?: 0
                    val y = y?.get(i) ?: 0
                    val pos = pos?.get(i) ?: 0
                    list.add(Wallpaper(id, up, down, x, y, pos))
                }
            }
            return list
        }
}
