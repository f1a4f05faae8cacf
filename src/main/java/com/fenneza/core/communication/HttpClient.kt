/*
 * Produces Retrofit builders backed by a freshly built default OkHttp client and a Gson converter.
 * They target either any given server address or the fixed base server.
 */
package com.fenneza.core.communication

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {
    const val BASE_SERVER = "http://api-host.example"

    fun getRetrofitBuilder(serverAddress: String): Retrofit.Builder {
        val client = createClient()
        return Retrofit.Builder()
                .baseUrl(serverAddress)
                .addConverterFactory(createGsonConverter())
                .client(client)
    }

    /**
     * Adds a second Gson converter after the one getRetrofitBuilder already registered; Retrofit
     * tries converter factories in registration order.
     */
    fun getBaseAddressBuilder(): Retrofit.Builder {
        return getRetrofitBuilder(BASE_SERVER)
                .addConverterFactory(createGsonConverter())
    }

    /**
     * Each call builds a new OkHttpClient, so builders created separately share no connection
     * pool.
     */
    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    private fun createGsonConverter(): Converter.Factory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }
}
