/*
 * Builds the fullscreen-ad action for the preview screen. A decision lambda compares the requested
 * ad state with the option's configured ad timing and the activity's time and pattern gates. A
 * follow-up lambda then runs the option's after-action and its rate-tracking call. Each invoke
 * creates a new action bound to the activity.
 */
package com.fenneza.appcore.preview

import com.fenneza.appcore.R
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.core.StaticValues
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.ShowFullscreenAdAction
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

internal class ShowFullscreenAdActionCreator(private val activity: BasePreviewActivity) : () -> ShowFullscreenAdAction {
    override fun invoke(): ShowFullscreenAdAction {

        return ShowFullscreenAdAction(
            activity,
            R.string.adMobFullscreen,
            // Decides whether the fullscreen ad should be shown for the requested option
            { actionValues: ActionValues ->
                val option = actionValues.option
                val adState = actionValues.adState
                // Maps the option to its configured ad timing; in this mapping JUST_SHOW_CARD is
                // fixed at BEFORE and unlisted options are OFF.
                val configState =
                    when (option) {
                        WallpaperOption.DOWNLOAD, WallpaperOption.DOWNLOAD_CARD -> StaticValues.getDownloadAdsState()
                        WallpaperOption.SHARE, WallpaperOption.SHARE_CARD -> StaticValues.getAdsShareState()
                        WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN -> StaticValues.getAdsSetState()
                        WallpaperOption.JUST_SHOW_WALLPAPER -> StaticValues.getPreviewAdsState()
                        WallpaperOption.SET_BY_SYSTEM_INTENT -> StaticValues.getAdsSetState()
                        WallpaperOption.JUST_SHOW_CARD -> AdAvailableOption.BEFORE
                        else -> AdAvailableOption.OFF
                    }

                // When the timings match, the ad shows only if both the time gate and the pattern
                // gate allow it. Otherwise it shows only for a BEFORE or AFTER request against a
                // BOTH config. For example, adState AFTER with a download config of BOTH gives
                // true without consulting either gate.
                if (adState == configState) {
                    activity.adsTimeProvider.shouldBeShown() && activity.adsPatternShowProvider.shouldBeShown()
                } else {
                    (adState == AdAvailableOption.AFTER || adState == AdAvailableOption.BEFORE) && configState == AdAvailableOption.BOTH
                }
            },
            // Runs the follow-up for the option once the ad has been handled
            { it: ActionValues ->
                when {
                    // A BEFORE pass only hands the values to afterFullAdsObserver. The first
                    // matching branch wins, so the option branches below run only for other ad
                    // states.
                    it.adState == AdAvailableOption.BEFORE -> activity.afterFullAdsObserver.propagate(it)
                    it.option == WallpaperOption.DOWNLOAD || it.option == WallpaperOption.DOWNLOAD_CARD -> {
                        activity.afterDownloadAction().execute(it)
                        RatesManager.getInstance().atDownloadWallpaper(it.wallpaperId)
                    }
                    // System-intent sets take the same after-action and rate call as SET_WALLPAPER
                    // and lock-screen sets.
                    it.option == WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                        activity.afterSetAction().execute(it)
                        RatesManager.getInstance().atSetAsWallpaper(it.wallpaperId)
                    }
                    it.option == WallpaperOption.SET_WALLPAPER || it.option == WallpaperOption.SET_ON_LOCKSCREEN -> {
                        activity.afterSetAction().execute(it)
                        RatesManager.getInstance().atSetAsWallpaper(it.wallpaperId)
                    }
                    // Sharing has no after-action here, only the share count.
                    it.option == WallpaperOption.SHARE || it.option == WallpaperOption.SHARE_CARD -> {
                        RatesManager.getInstance().atShareWallpaper(it.wallpaperId)
                    }
                }
            }
        )
    }

}
