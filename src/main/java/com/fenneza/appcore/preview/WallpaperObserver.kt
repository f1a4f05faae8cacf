/*
 * Event channels a preview host exposes: a wallpaper-change registrant and two filterable
 * ActionValues buses, for wallpaper options and after fullscreen ads.
 */
package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.modernEventBus.EventBusRegistrant
import com.obsavo.operators.modernEventBus.FilterableEventBus
import com.obsavo.wallpaper_support.actions.ActionValues

interface WallpaperObserver {
    val wallpaperChangeObserver: EventBusRegistrant<Wallpaper>
    val wallpaperOptionObserver: FilterableEventBus<ActionValues>
    val afterFullAdsObserver: FilterableEventBus<ActionValues>
}
