package pl.obsavo.network.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor

/** Retrofit instances with Gson and the shared client, answering on the main thread. */
class RetrofitBuilder(baseUrl: String, httpClientProvider: HttpClientProvider) {

    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** A Retrofit for [String] as its base URL (which ends with "/"). */
    val forCustomUrl: (String) -> Retrofit = { url ->
        Retrofit.Builder()
            .baseUrl(url)
            .client(httpClientProvider.client)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(mainThread)
            .build()
    }

    /** The Retrofit for the app's own server. */
    val defaultServer: Retrofit by lazy { forCustomUrl("$baseUrl/") }
}
