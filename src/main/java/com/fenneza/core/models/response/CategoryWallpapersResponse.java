/*
 * Gson-mapped response whose Items each hold comma-separated strings aligned by position.
 * getWallpapers turns those strings into Wallpaper objects on each call.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;
import com.fenneza.core.models.Wallpaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryWallpapersResponse extends BaseResponse {

    @SerializedName("Items")
    public WallpapersList[] Items;

    public class WallpapersList implements Serializable {

        @SerializedName("ListaId")
        public String listaId;

        @SerializedName("KciukZa")
        public String listUp;

        @SerializedName("KciukPrzeciw")
        public String listDown;

        @SerializedName("XY")
        public String listXY;

        @SerializedName("IdKat")
        public String mCatId;

        /**
         * Splits each string on commas and builds one Wallpaper per id from the same index in the
         * id, up and down arrays, passing zeros for the last three arguments. Any exception at an
         * index, such as a non-numeric value or a shorter array, drops only that entry: ids "5,7"
         * with ups "1" and downs "0,3" yield just the wallpaper for 5.
         */
        public List<Wallpaper> getWallpapers() {
            List<Wallpaper> list = new ArrayList<>();
            String[] idTab = listaId.split(",");
            String[] upTab = listUp.split(",");
            String[] downTab = listDown.split(",");
            String[] xyTab = listXY.split(",");
            for (int i = 0; i < idTab.length; i++) {
                try {
                    list.add(new Wallpaper(Integer.parseInt(idTab[i]), Integer.parseInt(upTab[i]), Integer.parseInt(downTab[i]), 0, 0, 0));
                } catch (Exception e) {
                }
            }
            return list;
        }
    }

}
