/*
 * Base for server queries that hand a Retrofit, a service interface and a callback up to
 * ServerQuery. The secondary constructor takes the default-server Retrofit from the Dagger app
 * component, so subclasses can leave it out.
 */
package com.fenneza.core.communication

import com.fenneza.appcore.dagger.getDaggerAppComponent
import com.obsavo.operators.callbacks.ActionCallback

import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.ServerQuery

import retrofit2.Retrofit

abstract class BaseServerQuery<P, R, S>(retrofit: Retrofit, service: Class<S>, callback: ActionCallback<R, NetworkFailure>)
    : ServerQuery<P, R, S>(retrofit, service, callback) {

    constructor(service: Class<S>, callback: ActionCallback<R, NetworkFailure>) : this(getDaggerAppComponent().getRetrofitBuilder().defaultServer, service, callback)
}
