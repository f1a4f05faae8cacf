/*
 * A Dagger module that gives one FileManager per component, using the download folder name passed
 * to the module's constructor.
 */
package com.obsavo.wallpaper_support.dagger

import android.content.Context

import com.obsavo.wallpaper_support.files.FileManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class FileManagerModule(private val directoryName: String) {

    @Provides
    @Singleton
    fun getFileManager(context: Context): FileManager = FileManager(context, directoryName)
}
