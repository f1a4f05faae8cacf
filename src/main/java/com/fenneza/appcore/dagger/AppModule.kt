/*
 * Supplies app-wide singletons built from the Application and the Store: a Context, the server
 * provider, two preference counters and the pattern holder.
 */
package com.fenneza.appcore.dagger

import android.app.Application
import android.content.Context

import com.fenneza.appcore.PatternValueHolder
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun getServersProvider(context: Context): ServersProvider = ServersProviderImpl(context)

    /**
     * The two counters wrap the same Store and differ only in their first argument, EXIT here and
     * HINT below, and the Named qualifier keeps the two bindings apart.
     */
    @Provides
    @Named(EXIT_COUNTER)
    @Singleton
    fun getExitCounter(store: Store): SharedPreferencesCounter = SharedPreferencesCounter("EXIT", store)

    @Provides
    @Named(HINT_COUNTER)
    @Singleton
    fun getHintCounter(store: Store): SharedPreferencesCounter = SharedPreferencesCounter("HINT", store)

    @Provides
    @Singleton
    fun getPatternValueHolder(store: Store): PatternValueHolder = PatternValueHolder(store)
}
