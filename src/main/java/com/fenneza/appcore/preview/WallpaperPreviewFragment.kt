/*
 * Shows one wallpaper at full size inside a horizontal scroll view and then pans across it
 * automatically. setupInitializer connects the pieces. A load action builds a Fresco controller
 * for the wallpaper's full-size address. That controller's listener shows the progress container
 * while loading, then hides it and starts the pan once the final image arrives. Touching the
 * scroll view stops the pan. The parent WallpaperObserver sends new wallpapers into the shared
 * holder, and each one triggers a reload. It also sends post-ad events, which drive
 * SetAsCutAction. onActivityCreated measures the screen and injects serverProvider, and the
 * animation and the address lambdas depend on both.
 */
package com.fenneza.appcore.preview

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout

import com.daimajia.androidanimations.library.YoYo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.appcore.dagger.ServersProvider
import com.fenneza.appcore.preview.actions.SetAsCutAction
import com.fenneza.core.models.Wallpaper
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.Actions
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.asAction
import com.obsavo.operators.actions.asObserver
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.setups.Setup
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

import javax.inject.Inject

class WallpaperPreviewFragment : BaseInitializerFragment() {

    @Inject
    lateinit var serverProvider: ServersProvider

    /**
     * Screen width from measureScreen. It stays 0 until onActivityCreated runs, or on devices
     * where the size is never read. The pan uses it to centre its start point.
     */
    internal var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    /**
     * Both animators are held as fields so that the animate action and the stop action work on the
     * same instances, and a touch can cancel whichever one is running.
     */
    internal var scrollOutLeft = ScrollOutLeft()
    internal var scrollOutRight = ScrollOutRight()

    override fun getLayoutResourceId(): Int = R.layout.fragment_wallpaper_preview

    /**
     * Maps a wallpaper id to the full-size image address on the server currently selected. It
     * reads serverProvider, so it may only run after injection.
     */
    val wallpaperMaxAddressProvider: (id: Int) -> String = {
        serverProvider.currentServer.getWallpaperMax(it)
    }
    val wallpaperSetAddressProvider: (id: Int) -> String = { serverProvider.currentServer.getWallpaperSet(it) }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun setupInitializer(init: InitializerManger, savedState: Bundle?) {
        // Holds the wallpaper passed by newInstance, or null if no argument was set. The change
        // observer below overwrites it, so the animation always reads the wallpaper that is
        // showing.
        val currentWallpaper = ValueHolder(arguments?.getParcelable<Wallpaper>(CURRENT))
        
        val myImageView = view<SimpleDraweeView>(R.id.my_image_view)
        val progressBar = view<RelativeLayout>(R.id.progressContainer)
        val horizontalScrollView = view<HorizontalScrollView>(R.id.horizontal_scroll_view)

        val animateAction = getAnimateAction(myImageView, horizontalScrollView, currentWallpaper)
        val stopAnimationAction = stopAnimation(horizontalScrollView)
        
        // The listener returns false, so the touch is not consumed and the user can still scroll
        // by hand once the auto-pan has been cancelled.
        init.add(Setup<HorizontalScrollView> { view ->
            view.setOnTouchListener { _, _ ->
                stopAnimationAction.execute()
                return@setOnTouchListener false
            }
        }, horizontalScrollView)
        
        val action = prepareLoadImageAction(myImageView, progressBar, animateAction, stopAnimationAction)
        init.addAction(Actions.withDynamicParam(action, currentWallpaper))
        // The holder is updated before the reload, because the pan started after the image arrives
        // reads mPos from the holder.
        getParent(WallpaperObserver::class.java)
			.wallpaperChangeObserver
			.register { it -> currentWallpaper.value = it
				action.execute(it) }
        
        val wallpaperOptionSelectedObserver = asAction(getParent(WallpaperObserver::class.java)
                .wallpaperOptionObserver)
        
        val cutWallpaperAction = SetAsCutAction(activity, horizontalScrollView, progressBar, wallpaperOptionSelectedObserver)

        // Runs the cut action only when the event carries a file, the ad state is BEFORE, and the
        // option is SET_WALLPAPER or SET_ON_LOCKSCREEN. All other events are dropped.
        getParent(WallpaperObserver::class.java).afterFullAdsObserver.register({
            it -> it.file != null && it.adState === AdAvailableOption.BEFORE &&
                (it.option === WallpaperOption.SET_WALLPAPER ||
                 it.option === WallpaperOption.SET_ON_LOCKSCREEN)}, cutWallpaperAction.asObserver())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Measuring and injecting come before the super call, so measuredWidth and serverProvider
        // are set before the base class continues.
        measureScreen()
        (activity?.application as ApplicationBase).getDaggerComponent().inject(this)
        super.onActivityCreated(savedInstanceState)
    }

    private fun measureScreen() {
        val size = Point()
        val windowManager = activity?.windowManager
        // Below Honeycomb the size is not read, and both measurements stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager?.defaultDisplay?.getSize(size)
            measuredWidth = size.x
            measuredHeight = size.y
        }

    }

    private fun getAnimateAction(myImageView: ViewProvider<SimpleDraweeView>, horizontalScrollView: ViewProvider<HorizontalScrollView>, currentWallpaper: ValueHolder<Wallpaper?>): Action {
        return Action({
            // Posting to the scroll view defers the work until after layout, so image.width holds
            // a measured value.
            horizontalScrollView.getView().post {

                val image = myImageView.getView()
                // mPos is a percentage of the image width, and the start point centres that spot
                // on the screen. Example: width 2000, mPos 75, screen 1080 gives 1500 - 540 = 960.
                scrollOutRight.setStartPoint((image.width*(currentWallpaper.getValue()!!.mPos?.toDouble() as Double/100)).toInt() - measuredWidth / 2)
                scrollOutLeft.setStartPoint((image.width*(currentWallpaper.getValue()!!.mPos?.toDouble() as Double/100)).toInt() - measuredWidth / 2, measuredWidth, image.width)
                // A value of exactly 50 counts as right. Only values below 50 pan with
                // scrollOutLeft.
                if (currentWallpaper.getValue()!!.mPos?.toDouble() as Double >= 50) {
                    YoYo.with(scrollOutRight)
                            .duration(5000)
                            .playOn(horizontalScrollView.getView())
                } else {
                    YoYo.with(scrollOutLeft)
                            .duration(5000)
                            .playOn(horizontalScrollView.getView())
                }
            }
        })
    }

    private fun stopAnimation(horizontalScrollView: ViewProvider<HorizontalScrollView>): Action {
        return Action {
            // Only an animator that is running gets cancelled. clearAnimation then removes any
            // animation still attached to the view itself.
            if (scrollOutRight.isRunning) {
                scrollOutRight.cancel()
            }
            if (scrollOutLeft.isRunning) {
                scrollOutLeft.cancel()
            }
            horizontalScrollView.getView().clearAnimation()
        }
    }

    private fun prepareLoadImageAction(myImageView: ViewProvider<SimpleDraweeView>, progressBar: ViewProvider<RelativeLayout>, animateAction: Action, clearAnimation: Action): ParametrizedAction<Wallpaper?> {
        val progressBarAction = VisibilityChangeAction(progressBar)

        val controllerListener = object : ControllerListener<ImageInfo> {
            // Any pan in progress is stopped and the spinner is shown before each new request, so
            // an old animation never runs over the image being loaded.
            override fun onSubmit(id: String?, callerContext: Any?) {
                clearAnimation.execute()
                progressBarAction.execute(VisibilityChangeAction.Visibility.VISIBLE)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) {
                    throw NullPointerException()
                }
                // The view's aspect ratio is set to match the image. For example, 1920x1080 gives
                // about 1.78. The pan starts only after this, once the view has its new
                // proportions.
                val ratio = imageInfo.width.toFloat()/imageInfo.height.toFloat()

                val myImageView = myImageView.getView()
                myImageView.aspectRatio = ratio
                progressBarAction.execute(VisibilityChangeAction.Visibility.GONE)
                animateAction.execute()
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                //Ignore
            }

            override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {
                //Ignore
            }

            // On failure the progress container is hidden and no pan is started.
            override fun onFailure(id: String?, throwable: Throwable) {
                progressBarAction.execute(VisibilityChangeAction.Visibility.GONE)
            }

            override fun onRelease(id: String) {
                //Ignore
            }
        }

        // One builder serves every load. setOldController lets Fresco reuse the view's current
        // controller, and the listener is attached only once.
        val bulder = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
        return ParametrizedAction<Wallpaper?> { wallpaper ->
            bulder.setOldController(myImageView.getView().controller)
            // The wallpaper must not be null. The full-size address comes from its mId.
            val uri = Uri.parse(wallpaperMaxAddressProvider(wallpaper!!.mId))
            myImageView.getView().controller= (bulder.setUri(uri).build())
        }
    }

    companion object {
        private val CURRENT = "WallpaperPreviewFragment.CURRENT"

        /**
         * Stores the wallpaper under CURRENT, which is the key setupInitializer reads back from
         * arguments.
         */
        fun newInstance(wallpaper: Wallpaper): WallpaperPreviewFragment {
            val fragment = WallpaperPreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(CURRENT, wallpaper)
            fragment.arguments = bundle
            return fragment
        }
    }

}
