/*
 * Requests the server configuration, sending the app id, screenX, screenY, ppi, language, device
 * id and version as query parameters. The call comes back unexecuted for the caller to run.
 */
package com.fenneza.core.repositories.retrofit

import com.fenneza.core.models.response.ServerResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ServerRepository {
    @GET("android_v4/config.php")
    fun getServers(
        @Query("app") appId: Int,
        @Query("x") screenX: Int,
        @Query("y") screenY: Int,
        @Query("ppi") ppi: Int,
        @Query("jezyk") language: String,
        @Query("gid") deviceId: String,
        @Query("wersja") version: String
    ): Call<ServerResponse>
}
