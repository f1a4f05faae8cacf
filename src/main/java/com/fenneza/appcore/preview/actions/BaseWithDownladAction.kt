/*
 * Resolves a wallpaper's local file and hands it to a subclass's action, downloading it first
 * through a subclass-supplied action when needed. execute stores the wallpaper id and button in
 * fields, because the later onSuccess call reads them back. onSuccess must therefore follow an
 * execute. Subclasses provide only the download action and the final action.
 */
package com.fenneza.appcore.preview.actions

import android.widget.ImageButton
import com.fenneza.appcore.ApplicationBase
import com.fenneza.core.Callback
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import java.io.File

abstract class BaseWithDownladAction: ParametrizedAction<Pair<Wallpaper, ImageButton?>>, Callback<File, Void> {

    protected var mId: Int? = null
    protected var mBtn: ImageButton?  = null
    private var mWallpaperFile: File? = null

    fun getFile(wallpaperId: Int): File {
        val app =  ApplicationBase.getApplicationBase()
        return app.daggerComponent.fileManager.getSetAsFile(wallpaperId.toString())
    }

    override fun execute(pair: Pair<Wallpaper, ImageButton?>) {

        mId = pair.first.mId
        mBtn = pair.second
        // The !! throws if the wallpaper has no id.
        mWallpaperFile = getFile(mId!!)

        mWallpaperFile?.run {

            // Remove any previous file so the wallpaper is downloaded again
            delete()

            // Reached only when delete() left the file in place.
            if(exists()){

                action(mId, mWallpaperFile, pair.second)

            }else{

                getDownloadAction().execute(mId!!)

            }

        }
    }

    /**
     * A failed download is ignored, so action is never called for it.
     */
    override fun onFailure(failure: Void?) {}

    /**
     * The delivered file replaces the stored one. The id and button come from the latest execute
     * call.
     */
    override fun onSuccess(success: File?) {

        mWallpaperFile = success
        action(mId, mWallpaperFile, mBtn)
    }

    abstract fun getDownloadAction(): ParametrizedAction<Int>

    abstract fun action(mId: Int?, mWallpaperFile: File?, second: ImageButton?)
}
