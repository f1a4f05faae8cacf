package com.obsavo.wallpaper_support.files

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where wallpapers are stored: downloads in the pictures folder [directoryName], the temporary files for
 * sharing and for "set as" in the app's own files (removed at every start).
 */
class FileManager(private val context: Context, private val directoryName: String) {

    private val shareDirectory: File
        get() = File(context.filesDir, SHARE_DIRECTORY)

    private val setAsDirectory: File
        get() = File(context.filesDir, SET_AS_DIRECTORY)

    private val downloadDirectory: File
        get() = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, directoryName)

    fun clearFilesOnStart() {
        shareDirectory.deleteRecursively()
        setAsDirectory.deleteRecursively()
    }

    fun getSetAsFile(name: String): File = fileIn(setAsDirectory, name)

    fun getShareFile(name: String): File = fileIn(shareDirectory, name)

    fun getDownloadedWallpaperFile(name: String): File = fileIn(downloadDirectory, name)

    private fun fileIn(directory: File, name: String): File {
        directory.mkdirs()
        return File(directory, "$name.jpg")
    }

    companion object {
        const val SHARE_DIRECTORY = "share"
        const val SET_AS_DIRECTORY = "set_as"
    }
}
