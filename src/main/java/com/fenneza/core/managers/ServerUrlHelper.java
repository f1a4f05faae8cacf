/*
 * Turns a server address into a Retrofit base URL and builds a Retrofit instance with a Gson
 * converter and a plain OkHttp client.
 */
package com.fenneza.core.managers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Ta klasa dba żeby wskazać prawidłowy adres dla Retrofita
 * Gdzie te adresy muszą kończyć się slashem a gdzie nie
 */

public final class ServerUrlHelper {

    private ServerUrlHelper() {

    }

    private static String convertBaseUrlToRetrofit2(String url) {
        url = url + "/";
        url = url.replace("//", "/");

        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }

        return url;
    }

    /**
     * Each call builds a new client and a new Retrofit instance.
     */
    public static Retrofit getRetrofitBuilder(String url) {
        OkHttpClient client = getClient();
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(convertBaseUrlToRetrofit2(url))
                .client(client)
                .build();
    }

    private static OkHttpClient getClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new OkHttpClient.Builder()
                .build();
    }
}
