/*
 * Narrow a mixed BaseModel list to only its Wallpaper entries or only its Card entries, keeping
 * their order. A list with no matches gives an empty list.
 */
package com.fenneza.appcore.fragments

import com.fenneza.core.models.BaseModel
import com.fenneza.core.models.Card
import com.fenneza.core.models.Wallpaper

fun asWallpapersList(items: List<BaseModel>): List<Wallpaper>
{
    return items.asSequence().filter { it is Wallpaper }.map { it as Wallpaper }.toList()
}

fun asCardList(items: List<BaseModel>): List<Card>
{
    return items.asSequence().filter { it is Card }.map { it as Card }.toList()
}
