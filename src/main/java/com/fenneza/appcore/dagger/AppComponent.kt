/*
 * Declares the Dagger graph for the whole app, built from seven modules in one singleton scope,
 * and adds the accessors of AdsConfigComponent and NetworkComponent to its own. Callers build it
 * through the Builder, which takes the Application instance and ready FileManagerModule and
 * NetworkModule instances. The inject methods fill the injected fields of the three listed
 * screens, and getDaggerAppComponent later fetches the graph back by cast.
 */
package com.fenneza.appcore.dagger

import android.app.Application

import com.fenneza.appcore.PatternValueHolder
import com.fenneza.appcore.SplashscreenActivity
import com.fenneza.appcore.preview.BasePreviewActivity
import com.fenneza.appcore.preview.WallpaperPreviewFragment
import com.fenneza.cards.models.GreetingText
import com.obsavo.android.dagger.StoreModule
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.wallpaper_support.dagger.AdsConfigComponent
import com.obsavo.wallpaper_support.dagger.AdsConfigModule
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import com.obsavo.wallpaper_support.files.FileManager

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Named
import javax.inject.Singleton

import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.dagger.NetworkModule

@Component(modules = [(AppModule::class), (AndroidInjectionModule::class), (FileManagerModule::class), (AdsConfigModule::class), (StoreModule::class), (NetworkModule::class), (CardModule::class)])
@Singleton
interface AppComponent : AdsConfigComponent, NetworkComponent {
    val fileManager: FileManager
    val serversProvider: ServersProvider
    val patternValueHolder: PatternValueHolder
    /**
     * Both counters have the same type, so the Named qualifier on each getter picks the exit or
     * the hint binding from AppModule; without it the request would be ambiguous.
     */
    @get:Named(EXIT_COUNTER)
    val exitCounter: SharedPreferencesCounter
    @get:Named(HINT_COUNTER)
    val hintCounter: SharedPreferencesCounter

    /**
     * Comes from CardModule as one empty list that the whole graph shares.
     */
    val greetingList: List<GreetingText>

    fun inject(injector: WallpaperPreviewFragment)
    fun inject(injector: BasePreviewActivity)
    fun inject(injector: SplashscreenActivity)

    @Component.Builder
    interface Builder {
        // BindsInstance makes the Application itself a binding, which AppModule.provideContext
        // exposes as Context.
        @BindsInstance
        fun application(application: Application): Builder

        fun fileModule(fileManagerModule: FileManagerModule): Builder
        fun networkModule(networkModule: NetworkModule): Builder

        fun build(): AppComponent
    }
}
