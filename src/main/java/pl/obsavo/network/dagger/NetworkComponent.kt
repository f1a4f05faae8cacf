/*
 * Gives access to the RetrofitBuilder the network module provides.
 */
package pl.obsavo.network.dagger

import pl.obsavo.network.retrofit.RetrofitBuilder

interface NetworkComponent {
    fun getRetrofitBuilder(): RetrofitBuilder
}
