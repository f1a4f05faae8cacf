/*
 * Previews one wallpaper from the intent's list and wires previous/next, rating, favourite and
 * option buttons around it. Clicks read the wallpaper through a provider over a restored index, so
 * they act on the one currently selected, and changes go out on wallpaperChangeBus. Setups and
 * start-up actions are only registered here and run once the layout exists. Option clicks pass a
 * storage permission request before reaching wallpaperOptionObserver.
 */
package com.fenneza.appcore.preview

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.and
import com.obsavo.operators.actions.asObserver
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.setups.Setup
import com.obsavo.operators.values.set
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

class WallpaperPreviewActivity : BasePreviewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupInitializer already ran inside super.onCreate. That works because it only registers
        // view providers, which find their views when the initializer runs in onPostCreate.
        setContentView(R.layout.activity_wallpaper_preview)
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        super.setupInitializer(init, savedInstanceState)

        val wallpapers = WallpapersIdsManipulator.getWallpaperIds(intent)
        val currentId = WallpapersIdsManipulator.getCurrentWallpaperId(intent)
        // Saved under this key across recreation. On first start it is the position of the
        // intent's current id, or -1 when that id is not in the list.
        val index = createRestoredValueHolder("WALLPAPER_INDEX", wallpapers.indexOfFirst { it.mId == currentId })
        val current = CurrentWallpaperProvider(wallpapers, index)

        // Only the first creation adds the fragment. After recreation the fragment manager brings
        // it back, so adding another would give two.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.preview_container, WallpaperPreviewFragment.newInstance(current.getValue()))
                .commit()
        } else {
            // The restored fragment still holds the wallpaper it was created with
            init.addAction(Action { wallpaperChangeBus.propagate(current.getValue()) })
        }

        val button = { id: Int -> ViewProvider<ImageButton> { findViewById(id) } }
        val onClick = { id: Int, action: () -> Unit ->
            init.add(Setup<ImageButton> { it.setOnClickListener { action() } }, button(id))
        }

        // Previous / next
        val positionChange = PositionChangeAction(this, wallpapers, index, wallpaperChangeBus,
            button(R.id.btn_previous), button(R.id.btn_next))
        onClick(R.id.btn_previous) { positionChange.execute(-1) }
        onClick(R.id.btn_next) { positionChange.execute(1) }
        // A step of 0 at start-up lets the position action handle the restored index without a
        // click.
        init.addAction(Action { positionChange.execute(0) })

        // Like, unlike and favourite
        val stateButtons = ConfigStateButtons(button(R.id.btn_like), button(R.id.btn_unlike), button(R.id.btn_favorite))
        // Keeps the three state buttons in step with each wallpaper change; the start-up action
        // below covers the first wallpaper.
        wallpaperChangeBus.register(asObserver(stateButtons))
        init.addAction(Action { stateButtons.execute(current.getValue()) })
        val rateAction = RateWallpaperAction(this, stateButtons)
        val favoriteAction = FavoriteAction(this, stateButtons)
        onClick(R.id.btn_like) { rateAction.execute(Pair(current.getValue(), true)) }
        onClick(R.id.btn_unlike) { rateAction.execute(Pair(current.getValue(), false)) }
        onClick(R.id.btn_favorite) { favoriteAction.execute(current.getValue()) }

        // Options go to wallpaperOptionObserver once the storage permissions are granted
        val optionHolder = createRestoredValueHolder<ActionValues>("PERMISSION_OPTION", null)
        // NamedProvider gives one request code per caller class, shared by every option button.
        val permissionAction = ActionCallerCreatorImpl(
            helper.actionProvider,
            StoragePermissionCallerCreator,
            helper.namedProvider.getNextActionCode(PermissionActionCaller::class)
        ).onResult(object : ParametrizedAction<Boolean> {
            override fun execute(granted: Boolean) {
                if (granted) wallpaperOptionObserver.propagate(optionHolder.value)
            }
        })
        // Pairs storing the clicked values in optionHolder with the permission request, so the
        // grant callback above can read them.
        val optionAction = and(set(optionHolder), permissionAction)
        mapOf(
            R.id.btn_option_download to WallpaperOption.DOWNLOAD,
            R.id.btn_option_share to WallpaperOption.SHARE,
            R.id.btn_option_set_screen to WallpaperOption.SET_BY_SYSTEM_INTENT,
            R.id.btn_option_cut to WallpaperOption.SET_WALLPAPER,
            R.id.btn_option_lock to WallpaperOption.SET_ON_LOCKSCREEN
        ).forEach { (id, option) ->
            onClick(id) { optionAction.execute(ActionValues(current.getValue().mId, option, AdAvailableOption.BEFORE)) }
        }
        // When isLockButtonEnabled is false, the lock option button is set GONE once setups run;
        // its click listener is still attached.
        if (!isLockButtonEnabled) {
            init.add(Setup<ImageButton> { it.visibility = View.GONE }, button(R.id.btn_option_lock))
        }

        // Option buttons: execute(false) opens them, execute(true) closes them
        val animateOptions = AnimateOptionButton({ button(it).view }, this)
        onClick(R.id.btn_set) { animateOptions.execute(false) }
        onClick(R.id.btn_cancel) { animateOptions.execute(true) }
        // Start closed, once the layout has given btn_set its position
        init.add(Setup<ImageButton> { it.post { animateOptions.execute(true) } }, button(R.id.btn_set))
    }
}
