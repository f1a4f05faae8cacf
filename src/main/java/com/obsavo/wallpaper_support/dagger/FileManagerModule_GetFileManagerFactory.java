/*
 * Dagger factory for FileManager that holds the module and a Provider of Context. Each get() asks
 * that provider for a Context and passes it to the module's method, caching nothing.
 */
package com.obsavo.wallpaper_support.dagger;

import android.content.Context;

import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileManagerModule_GetFileManagerFactory implements Factory<FileManager>{
  private final FileManagerModule module;

  private final Provider<Context> contextProvider;

  public FileManagerModule_GetFileManagerFactory(FileManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManager get() {
    // The Context is fetched at each get(), so every FileManager is built with whatever context
    // the provider gives at that moment.
    return getFileManager(module, contextProvider.get());
  }

  public static FileManagerModule_GetFileManagerFactory create(FileManagerModule module, Provider<Context> contextProvider) {
    return new FileManagerModule_GetFileManagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link FileManagerModule#getFileManager(Context)}.
   */
  public static FileManager getFileManager(FileManagerModule instance, Context context) {
    // A null result fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.getFileManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
