/*
 * ActiveAndroid table model that stores, per row, a wallpaper id and whether that rating is up
 * (true) or not.
 */
package com.fenneza.core.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = MyRates.TABLE_NAME)
public class MyRates extends Model {

    static final String TABLE_NAME = "MyRates";

    @Column(name = "WallpaperId")
    public int mWallpaperId;

    @Column(name = "IsRateUp")
    public boolean isRateUp;

}
