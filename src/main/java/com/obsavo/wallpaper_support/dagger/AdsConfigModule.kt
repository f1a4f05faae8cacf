/*
 * A Dagger module that supplies one AdsPatternShowProvider and one AdsTimeProvider per component,
 * as @Singleton marks them. Each starts from its default settings.
 */
package com.obsavo.wallpaper_support.dagger

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AdsConfigModule {

    @Provides
    @Singleton
    fun getAdsPatternProvider(): AdsPatternShowProvider = AdsPatternShowProvider()

    @Provides
    @Singleton
    fun getAdsTimeProvider(): AdsTimeProvider = AdsTimeProvider()
}
