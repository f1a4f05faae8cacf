/*
 * Defines the contract for the active server address, an optional server list and the stored ping
 * results.
 */
package com.fenneza.appcore.dagger

import com.fenneza.appcore.actions.pings.ServerPing
import com.fenneza.core.models.response.ServerResponse.ServerAddress

import java.util.ArrayList

interface ServersProvider {
    val serverTimes: ArrayList<ServerPing>?
    var currentServer: ServerAddress
    var servers: List<ServerAddress>?
    fun saveServerTimes(response: ArrayList<ServerPing>)
}
