/*
 * Parcelable wallpaper record with an integer id and position fields, extending BaseModel.
 */
package com.fenneza.core.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Wallpaper(
    val id  : Int,
    val mUp : Int,
    val mDown : Int,
    val mX : Int,
    val mY : Int,
    val mPos : Int
           ) : BaseModel(  ) , Parcelable {
    init {
        // Copies id into the inherited mId.
        mId = id
    }
       }
