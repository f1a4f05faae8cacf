/*
 * Immutable holder for the app id, screen size, ppi and language sent when requesting server
 * configuration.
 */
package com.fenneza.core.communication.server

data class ServerConfigParam(val appId: Int,
                             val screenX: Int,
                             val screenY: Int,
                             val ppi: Int,
                             val language: String) {

}
