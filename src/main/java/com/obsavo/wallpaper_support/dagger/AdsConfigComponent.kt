/*
 * Lets a holder of the component get the ad pattern provider and the ad break timer.
 */
package com.obsavo.wallpaper_support.dagger

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider

interface AdsConfigComponent {
    fun getAdsPatternProvider(): AdsPatternShowProvider
    fun getAdsTimeProvider(): AdsTimeProvider
}
