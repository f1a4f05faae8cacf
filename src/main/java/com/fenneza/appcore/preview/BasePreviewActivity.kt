/*
 * Hosts a wallpaper preview screen that sends user option requests through two event buses: every
 * value on wallpaperOptionObserver goes straight to the fullscreen ad action, while
 * afterFullAdsObserver passes each value to whichever registered matcher accepts its file, adState
 * and option. Download, share, set-wallpaper, plain-preview and post-ad handlers are registered in
 * setupInitializer, and DownloadAction and SetAction are given afterFullAdsObserver itself.
 * Subclasses can replace the plain card preview by overriding getShowPreviewAction.
 */
package com.fenneza.appcore.preview

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.google.android.material.snackbar.Snackbar
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.appcore.preview.actions.AfterSetAction
import com.fenneza.appcore.preview.actions.DownloadAction
import com.fenneza.appcore.preview.actions.SetAction
import com.fenneza.appcore.util.LogicActivity
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.and
import com.obsavo.operators.actions.asObserver
import com.obsavo.operators.matchers.Matcher
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.operators.values.set
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.OpenGalleryActivity
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import com.obsavo.wallpaper_support.actions.ShowFullscreenAdAction
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import javax.inject.Inject

abstract class BasePreviewActivity : LogicActivity(), WallpaperObserver {

    /**
     * Created on first access, so it does not exist until a bus handler or the share result first
     * needs it.
     */
    protected val showFullscreenAdsAction: ShowFullscreenAdAction by lazy(
        ShowFullscreenAdActionCreator(this)
    )

    @Inject
    lateinit var adsPatternShowProvider: AdsPatternShowProvider

    @Inject
    lateinit var adsTimeProvider: AdsTimeProvider

    /**
     * Exposed through wallpaperChangeObserver as the same instance, so subclasses publish on this
     * field and outside observers read the same bus.
     */
    protected val wallpaperChangeBus = SimpleEventBus<Wallpaper>()
    override val wallpaperOptionObserver = SimpleEventBus<ActionValues>()
    override val afterFullAdsObserver = SimpleEventBus<ActionValues>()

    override val wallpaperChangeObserver: SimpleEventBus<Wallpaper>
        get() = wallpaperChangeBus


    override fun onCreate(savedInstanceState: Bundle?) {
        (application as ApplicationBase).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    internal fun afterDownloadAction() = object : ParametrizedAction<ActionValues> {
        override fun execute(values: ActionValues) {
            // A value without a file shows no snackbar and starts no media scan.
            val file = values.file ?: return

            val view: View = view(android.R.id.content).view

            Snackbar
                .make(view, R.string.after_download_snackbar_message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.after_download_snackbar_action) {
                    OpenGalleryActivity(this@BasePreviewActivity).execute()
                }.show()
            // Receives the downloaded file together with this activity.
            DownloadAction.SingleMediaScanner(this@BasePreviewActivity, file)
        }
    }

    internal fun afterSetAction() = object : ParametrizedAction<ActionValues> {
        override fun execute(values: ActionValues) {
            // Only these three options have a button; every other option leaves the screen
            // unchanged.
            val buttonView = when (values.option) {
                WallpaperOption.SET_BY_SYSTEM_INTENT -> view(R.id.btn_option_set_screen)
                WallpaperOption.SET_WALLPAPER -> view(R.id.btn_option_cut)
                WallpaperOption.SET_ON_LOCKSCREEN -> view(R.id.btn_option_lock)
                else -> null
            }
            buttonView ?: return
            AfterSetAction(
                findViewById(R.id.tv_after_set_toast),
                buttonView.view as ImageButton
            ).execute(true)
        }
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        wallpaperOptionObserver.register(asObserver(showFullscreenAdsAction))
        // Accepts any value that has a file and is marked AFTER, whichever option it carries, and
        // shows the fullscreen ad for it.
        afterFullAdsObserver.register(object : Matcher<ActionValues> {
            override fun match(values: ActionValues): Boolean {
                return values.file != null && values.adState == AdAvailableOption.AFTER
            }
        }, asObserver(showFullscreenAdsAction))

        // Together these matchers split BEFORE values by file: without a file they go to download
        // or card preview, and with a file to share or system-intent set. A BEFORE
        // JUST_SHOW_WALLPAPER value without a file matches none of them.
        getDownloadAction()
        getShareAction()
        getSetWallpaperAction()
        getJustShowPreviewAction()
    }

    private fun getJustShowPreviewAction() {
        val showPreviewAction = getShowPreviewAction();
        afterFullAdsObserver.register(object : Matcher<ActionValues> {
            override fun match(values: ActionValues): Boolean {
                // Only card previews without a file reach this handler; a JUST_SHOW_WALLPAPER
                // request is excluded here as well as in the download matcher.
                return values.file == null && values.adState == AdAvailableOption.BEFORE && values.option == WallpaperOption.JUST_SHOW_CARD
            }
        }, asObserver(showPreviewAction))
    }

    /**
     * By default this does nothing, so card previews have no visible effect unless a subclass
     * overrides it.
     */
    open fun getShowPreviewAction() : ParametrizedAction<ActionValues> {
        return object : ParametrizedAction<ActionValues> { override fun execute(values: ActionValues) {} }    }

    private fun getDownloadAction() {
        val action = DownloadAction(
            this,
            afterFullAdsObserver
        )
        afterFullAdsObserver.register(object : Matcher<ActionValues> {
            override fun match(values: ActionValues): Boolean {
                // Any option apart from the two preview ones is downloaded first when no file
                // exists yet; for example, a SHARE value with a null file reaches this matcher and
                // not the share matcher.
                return values.file == null &&
                        values.adState == AdAvailableOption.BEFORE &&
                        values.option != WallpaperOption.JUST_SHOW_WALLPAPER &&
                        values.option != WallpaperOption.JUST_SHOW_CARD
            }
        }, asObserver(action))

    }

    private fun getShareAction() {
        // Keeps the last share request so the follow-up ad can reuse it.
        val actionHolder =
            createRestoredValueHolder<ActionValues>("SHARE_OPTION", null)

        val shareCaller = { it: ActionValues ->
            var shareMessage = StaticValues.getShareMessage()
            if (shareMessage.isNullOrEmpty()) {
                // Only used when no share message is configured; for app name "Foo", package
                // com.foo and wallpaper id 42, the placeholders become the store page address
                // built from com.foo and "42".
                shareMessage = getString(R.string.app_name) + " [LINK] search: [ID_TAPETY]"
                shareMessage = shareMessage.replace("[LINK]", "https://play.google.com/store/apps/details?id=" + applicationInfo.packageName)
                shareMessage = shareMessage.replace("[ID_TAPETY]", it.wallpaperId.toString())
            }
            ShareWallpaperAction(
                it.file,
                shareMessage
            )
        }
        // The code comes from the named provider for ShareWallpaperAction and is passed with the
        // caller to the action creator.
        val nextActionCode = helper.namedProvider.getNextActionCode(ShareWallpaperAction::class)

        val action = ActionCallerCreatorImpl(helper.actionProvider, shareCaller, nextActionCode)
            .onResult(object : ParametrizedAction<ShareStates> {
                override fun execute(state: ShareStates) {
                    // After any result except Error, the ad is shown for the stored share request
                    // with adState switched to AFTER.
                    if (state != ShareStates.Error) {
                        showFullscreenAdsAction.execute(actionHolder.value.copy(
                            adState = AdAvailableOption.AFTER
                        ))
                    }
                }
            })
        afterFullAdsObserver.register(object : Matcher<ActionValues> {
            override fun match(value: ActionValues): Boolean {
                return (value.option == WallpaperOption.SHARE ||
                        value.option == WallpaperOption.SHARE_CARD) &&
                        value.file != null &&
                        value.adState == AdAvailableOption.BEFORE
            }
        }, asObserver(and(set(actionHolder), action)))
    }

    private fun getSetWallpaperAction() {
        val action = SetAction(
            this,
            helper.activityResultManager,
            afterFullAdsObserver
        )
        afterFullAdsObserver.register(object : Matcher<ActionValues> {
            override fun match(values: ActionValues): Boolean {
                // Only the system-intent option is routed here; other set options are not matched
                // on this bus.
                return values.option == WallpaperOption.SET_BY_SYSTEM_INTENT &&
                        values.file != null &&
                        values.adState == AdAvailableOption.BEFORE
            }
        }, asObserver(action))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the ad pattern index starts again when the next preview
        // screen opens.
        adsPatternShowProvider.resetIndex()
    }

    override fun onResume() {
        super.onResume()
    }
}
