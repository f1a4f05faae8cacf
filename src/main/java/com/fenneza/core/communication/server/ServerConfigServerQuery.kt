/*
 * Turns a ServerConfigParam into a Retrofit call to ServerRepository.getServers, with results
 * delivered through the ActionCallback given to BaseServerQuery. The companion builds a
 * QueryDefinition whose creator makes one new query per callback.
 */
package com.fenneza.core.communication.server

import com.fenneza.appcore.ApplicationBase
import com.fenneza.core.communication.BaseServerQuery
import com.fenneza.core.models.response.ServerResponse
import com.fenneza.core.repositories.retrofit.ServerRepository
import com.obsavo.operators.callbacks.ActionCallback
import com.obsavo.operators.creators.ParametrizedCreator
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.QueryDefinition
import retrofit2.Call

class ServerConfigServerQuery(callback: ActionCallback<ServerResponse, NetworkFailure>): BaseServerQuery<ServerConfigParam, ServerResponse, ServerRepository>(ServerRepository::class.java, callback) {

    override fun getServiceCall(service: ServerRepository, param: ServerConfigParam): Call<ServerResponse> {
        // The five param fields are passed in declaration order, followed by
        // ApplicationBase.getAndroidId() and a fixed string literal, so this order must match the
        // getServers signature.
        return service.getServers(param.appId, param.screenX, param.screenY, param.ppi, param.language, ApplicationBase.getAndroidId(), "2.0.4")
    }

    companion object {
        fun getDefinition(): QueryDefinition<ServerConfigParam, ServerRepository, ServerResponse> {
            // Each creator call wraps only the callback it receives and builds a new query object.
            return QueryDefinition<ServerConfigParam, ServerRepository, ServerResponse>(ParametrizedCreator<ServerConfigServerQuery, ActionCallback<ServerResponse, NetworkFailure>> { c -> ServerConfigServerQuery(c) })
        }
    }
}
