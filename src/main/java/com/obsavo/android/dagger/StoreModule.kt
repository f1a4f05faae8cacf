/*
 * Because of @Singleton, the component builds one Store from its injected Context.
 */
package com.obsavo.android.dagger

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StoreModule {

    @Provides
    @Singleton
    fun getStore(context: Context): Store = Store(context)
}
