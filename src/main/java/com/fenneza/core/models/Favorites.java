/*
 * ActiveAndroid table model that records one favorited picture per row, identified by its picture
 * id.
 */
package com.fenneza.core.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = Favorites.TABLE_NAME)
public class Favorites extends Model {

    static final String TABLE_NAME = "Favorite";

    @Column(name = "PictureId")
    public int mPictureId;

    public static String getPictureIdName() {
        return "PictureId";
    }

}
