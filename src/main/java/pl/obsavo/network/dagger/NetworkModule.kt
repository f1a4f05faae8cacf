package pl.obsavo.network.dagger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import pl.obsavo.network.retrofit.HttpClientProvider
import pl.obsavo.network.retrofit.RetrofitBuilder

/**
 * The network for the server at [baseUrl] (without the trailing "/"); [logRequests] logs every request and
 * answer, [interceptor] is added to the client when given.
 */
@Module
class NetworkModule(private val baseUrl: String, private val logRequests: Boolean, private val interceptor: Interceptor?) {

    @Provides
    @Singleton
    fun getHttpClient(): HttpClientProvider {
        val builder = OkHttpClient.Builder()
        interceptor?.let { builder.addInterceptor(it) }
        if (logRequests) builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        return HttpClientProvider(builder.build())
    }

    @Provides
    @Singleton
    fun getRetrofitBuilder(httpClientProvider: HttpClientProvider): RetrofitBuilder = RetrofitBuilder(baseUrl, httpClientProvider)
}
