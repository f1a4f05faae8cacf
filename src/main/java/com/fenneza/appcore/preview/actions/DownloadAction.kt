/*
 * Fetches the image file a wallpaper action needs, picking both the server address and the local
 * target file from the action's option, and downloads only when that file is not already on disk.
 * execute stores the values in actionHolder, and onResponse later reads them back, so execute must
 * run first. Ion's byte counts pass through propagate as percentages, which open, update or close
 * one horizontal progress dialog held in mDialog. When the download succeeds, or the file already
 * exists, onResponse copies the values with the file and hands them to callback.
 */
package com.fenneza.appcore.preview.actions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.koushikdutta.ion.Ion
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.core.communication.cards.CardHolder
import com.fenneza.core.models.response.ServerResponse
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

class DownloadAction(private val activity: Activity?, private val callback: EventPropagator<ActionValues>) : ParametrizedAction<ActionValues>, ResponseCallback<File>, EventPropagator<Int> {

    private var mDialog: ProgressDialog? = null
    private val actionHolder = ValueHolder<ActionValues>()

    /**
     * SHARE gets the share address, the three set options get the max address, the card options
     * get an address built from the current card, and any other option gets the plain download
     * address.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String = { actionValues ->
        val applicationBase = ApplicationBase.getApplicationBase()
        val currentServer = applicationBase.daggerComponent.serversProvider.currentServer
        when(actionValues.option) {
            WallpaperOption.SHARE -> currentServer.getWallpaperShare(actionValues.wallpaperId)
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SET_BY_SYSTEM_INTENT -> currentServer.getWallpaperMax(actionValues.wallpaperId)
            WallpaperOption.SHARE_CARD, WallpaperOption.DOWNLOAD_CARD -> getCurrentCardUrl(currentServer)
            else -> currentServer.getWallpaperDownload(actionValues.wallpaperId)
        }
    }

    /**
     * Mirrors the address mapping so each kind of fetch lands in its own file. Card files are
     * named through getCardFileName, so two cards for the same wallpaper do not overwrite each
     * other.
     */
    private val fileProvider: (ActionValues) -> File = { actionValues ->
        val applicationBase = ApplicationBase.getApplicationBase()
        val fileManager = applicationBase.daggerComponent.fileManager
        when(actionValues.option) {
            WallpaperOption.SHARE -> fileManager.getShareFile(actionValues.wallpaperId.toString())
            WallpaperOption.SHARE_CARD -> fileManager.getShareFile(actionValues.wallpaperId.getCardFileName())
            WallpaperOption.DOWNLOAD_CARD -> fileManager.getDownloadedWallpaperFile(actionValues.wallpaperId.getCardFileName())
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SET_BY_SYSTEM_INTENT -> fileManager.getSetAsFile(actionValues.wallpaperId.toString())
            else -> fileManager.getDownloadedWallpaperFile(actionValues.wallpaperId.toString())
        }
    }

    /**
     * With no current card in CardHolder, no base is chosen and the returned address is empty.
     */
    private fun getCurrentCardUrl(currentServer: ServerResponse.ServerAddress): String {
        val currentCard = CardHolder.currentCard
        return if (currentCard != null) {
            // Only the exact value "v1" selects adres_gen_v1; any other value of wersja falls
            // through to adres_gen_v2.
            val baseUrl = if (currentCard.wersja == "v1")
                currentServer.adres_gen_v1
            else
                currentServer.adres_gen_v2

            baseUrl + currentCard.prepareUrl()
        } else ""
    }

    /**
     * For example, wallpaper 42 with a card whose prepareUrl hash is 123 gives "42_123", and with
     * no card it gives "42". A negative hash gives a name such as "42_-5".
     */
    private fun Int.getCardFileName(): String {
        val currentCard = CardHolder.currentCard
        return if (currentCard != null) {
            "${this}_${currentCard.prepareUrl().hashCode()}"
        } else this.toString()
    }

    override fun execute(actionValues: ActionValues) {
        actionHolder.value = actionValues
        val downloadAddress = wallpaperDownloadAddressProvider(actionValues)
        val file = fileProvider(actionValues)

        // An existing file skips both the network and the dialog and is reported straight away, so
        // a cached download is reused.
        if (!file.exists()) {
            onDownloadImageStart()
            // Ion is started on the UI thread. If activity is null, this block never runs and
            // callback is never reached for this call.
            activity?.runOnUiThread {
                Ion.with(activity)
                        .load(downloadAddress)
                        .progress { downloaded, total ->
                            if (total > 0) propagate((downloaded * 100 / total).toInt())
                        }
                        .write(file)
                        .withResponse()
                        .setCallback { e, response ->
                            onDownloadImageFinish()
                            // a failed download (an error, or an answer other than OK) is not passed on, and its file goes
                            if (e == null && response.exception == null && response.headers?.code() == 200) onResponse(response.result) else file.delete()
                        }
            }
        } else onResponse(file)
    }

    // 0 opens the dialog, 1..99 updates it, anything else closes it
    override fun propagate(progress: Int?) {
        // Progress 100 or null reaches the else branch and closes the dialog, even before the
        // final callback arrives.
        when(progress) {
            0 -> onDownloadImageStart()
            in 1..99 -> onDownloadImageProgress(progress!!)
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        // Only one dialog exists at a time, so repeated start calls do nothing while it is shown.
        if (mDialog == null) {
            mDialog = ProgressDialog(activity)
            mDialog?.let {dialog ->
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                dialog.isIndeterminate = false
                // Back and outside taps cannot close the dialog. Only the neutral button can, and
                // it clears mDialog so a later start builds a new dialog.
                dialog.setCancelable(false)
                dialog.setButton(ProgressDialog.BUTTON_NEUTRAL,
                        activity?.getString(R.string.dialog_btn_cancel))
                { di, _ ->
                    di?.dismiss()
                    mDialog = null
                }
                dialog.show()
            }
        }
    }

    private fun onDownloadImageProgress(progress: Int) {
        mDialog?.progress = progress
    }

    /**
     * Clears mDialog after dismissing, so the next start creates a fresh dialog instead of reusing
     * a closed one.
     */
    internal fun onDownloadImageFinish() {
        mDialog?.let {
            it.dismiss()
            mDialog = null
        }
    }

    /**
     * Relies on actionHolder having been set by execute. A null file falls back to the path
     * fileProvider expects for the stored option.
     */
    override fun onResponse(file: File?) {
        val value = actionHolder.value
        val savedFile = file ?: fileProvider(value)
        // Plain downloads, including card downloads, always report adState AFTER. Every other
        // option keeps its incoming adState.
        val adState = if (value.option == WallpaperOption.DOWNLOAD || value.option == WallpaperOption.DOWNLOAD_CARD)
            AdAvailableOption.AFTER
        else value.adState

        callback.propagate(value.copy(file = savedFile, adState = adState))
    }

    /**
     * Connects in the constructor, scans the one file once connected, and disconnects when the
     * scan completes. Each instance therefore handles exactly one file.
     */
    class SingleMediaScanner(context: Context, file: File) : MediaScannerConnection.MediaScannerConnectionClient {
        private val mFile: File = file
        private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)

        init {
            mMs.connect()
        }

        override fun onMediaScannerConnected() {
            mMs.scanFile(this.mFile.absolutePath, null)
        }

        override fun onScanCompleted(path: String, uri: Uri?) {
            mMs.disconnect()
        }
    }
}
