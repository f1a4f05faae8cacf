package com.obsavo.wallpaper_support.actions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

internal const val IMAGE_TYPE = "image/jpeg"

/** A content:// Uri of [file] from the app's FileProvider, authority "<package>.fileprovider". */
internal fun Context.contentUriOf(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
