/*
 * Sets the device wallpaper from the preview image shown in a horizontal scroll view. It takes the
 * image from the scroll view's first child and shows a progress overlay. It then runs a
 * SetWallpaperTask, whose completion lambda hides the overlay and runs the toast action. The task
 * receives a CutWallpaperAction describing the file, scroll offset, image size and option. Nothing
 * happens without a file or an activity.
 */
package com.fenneza.appcore.preview.actions

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Point
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.CutWallpaperAction
import com.obsavo.wallpaper_support.actions.SetWallpaperTask
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels

class CutAsViewAction(
        val activity: Activity?,
        private val horizontalScrollView: ViewProvider<HorizontalScrollView>,
        private val progress: VisibilityChangeAction<RelativeLayout>,
        private val toastAction: Action): ParametrizedAction<ActionValues>{

    override fun execute(param: ActionValues) {

        // Returning here leaves the progress overlay untouched.
        if(param.file == null)
            return

        val scrollView = horizontalScrollView.getView()
        // The cast fails unless the scroll view's first child exists and is a SimpleDraweeView.
        // This happens before the activity check.
        val image = scrollView.getChildAt(0) as SimpleDraweeView

        activity?.let {

            // The overlay stays visible until the task's completion lambda hides it.
            progress.execute(VisibilityChangeAction.Visibility.VISIBLE)

            val wallpaperManager = WallpaperManager.getInstance(activity)
            val setWallpaperTask = SetWallpaperTask(

                    it.getRealDeviceSizeInPixels(),
                    wallpaperManager,

                    {

                        // Any exception from hiding the progress or running the toast is
                        // swallowed. If hiding throws, the toast is skipped.
                        try{

                            progress.execute(VisibilityChangeAction.Visibility.GONE)
                            toastAction.execute()

                        }catch(e: Exception){}
                    }
            )

            // The scroll offset is in pixels. The width and height are the image view's laid-out
            // size when execute runs.
            setWallpaperTask.execute(
                    CutWallpaperAction(
                            param.file,
                            scrollView.scrollX, Point(image.width, image.height),
                            param.option))

        }
    }
}
