/*
 * Keeps server state for the app. The current server address is persisted through PrefsManager,
 * while the server list and the ping results live only in memory and start as null in each new
 * instance. At construction the address is the last saved response, or a built-in default whose
 * category number comes from an integer resource when nothing is saved.
 */
package com.fenneza.appcore.dagger

import android.content.Context

import com.fenneza.appcore.R
import com.fenneza.appcore.actions.pings.ServerPing
import com.fenneza.appcore.managers.PrefsManager
import com.fenneza.core.models.response.ServerResponse.ServerAddress

import java.util.ArrayList

class ServersProviderImpl(val context: Context) : ServersProvider {
    override var servers: List<ServerAddress>? = null
    /**
     * The default, including the resource read, is always built, because apply runs before let; a
     * saved response then takes its place.
     */
    override var currentServer: ServerAddress = run {
        ServerAddress("cdn.gallery.example").apply {
            val category = context.resources.getInteger(R.integer.application_category)
            img_big = "http://cdn.gallery.example/zdjecia/x1200/[ID].jpg"
            img_download = "http://203.0.113.10/gallery.example/zdjecia/share/[ID].jpg"
            img_list = "http://cdn.gallery.example/zdjecia/prop_300x300/[ID].jpg"
            img_set = "http://cdn.gallery.example/zdjecia/x1200/[ID].jpg"
            img_share = "http://cdn.gallery.example/zdjecia/share/[ID].jpg"
            powiadomienia = "http://gallery.example/android_v4/powiadomienie.php?app=$category&jezyk=pl"
            recommendedExit = "http://gallery.example/android_v4/wyjdz.php?licz=[LICZNIK]&jezyk=pl"
            search = "http://gallery.example/android_v4/szukaj.php?szuk=[SZUK]&app=$category&jezyk=pl"
            suggest = "http://gallery.example/android_v4/search_suggest-$category.html"
        }.let { default ->
            PrefsManager.getLastServerResponse(context) ?: default
        }
    }
        set(value) {
            // The initializer fills the backing field without running this setter, so only later
            // assignments are written to preferences.
            field = value
            PrefsManager.saveLastServerResponse(context, value)
        }

    private var serverPings: ArrayList<ServerPing>? = null

    override val serverTimes: ArrayList<ServerPing>?
        get() = serverPings

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through serverTimes.
     */
    override fun saveServerTimes(response: ArrayList<ServerPing>) {
        serverPings = response
    }
}
