/*
 * Declares two GET endpoints, relative to ApiClient's base URL, that return CountryDetectionInfo:
 * one by the caller's IP and one by id.
 */
package com.eldevio.pos.core.retrofit

import com.eldevio.pos.core.models.CountryDetectionInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IpLocationApi {
    @GET("getCountryByIP")
    fun getCountryByIP(): Call<CountryDetectionInfo>

    @GET("getCountryByID")
    fun getCountryByID(@Query("id") id: String?): Call<CountryDetectionInfo>
}
