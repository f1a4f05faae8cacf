/*
 * Parcelable holder for five optional text values and two optional number strings, all defaulting
 * to null.
 */
package com.fenneza.core.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardValues
(
   var tresc: String?=null,
   var tresc2: String? = null,
   var tresc3: String? = null,
   var tresc4: String? = null,
   var tresc5: String? = null,
   var numer: String? = null,
   var numer2: String? = null
   ) : Parcelable
