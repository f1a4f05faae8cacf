package pl.obsavo.network.retrofit

import okhttp3.OkHttpClient

/** Gives the one OkHttpClient all Retrofit instances share. */
class HttpClientProvider(val client: OkHttpClient)
