/*
 * Lazily builds one shared Retrofit instance with Gson conversion on first access to
 * ipLocationClient.
 */
package com.eldevio.pos.core.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var retrofit: Retrofit? = null
    var baseUrl = "https://functions.example/" // the app sets it from its setting functions_base_url

    val ipLocationClient: Retrofit?
        get() {
            // The base URL is read only at first build, so later changes to baseUrl do not affect
            // the cached instance.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }
            return retrofit
        }
}
