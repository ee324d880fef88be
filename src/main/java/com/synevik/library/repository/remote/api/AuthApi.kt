package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.responses.NAuthResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Signs a registered device in as its customer; the app's secret goes in the headers.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST("api/auth/devices")
    suspend fun auth(
        @Field("organization") organization: String,
        @Field("userId") userModelId: String?,
        @Field("customer") customerId: Int?,
        @Field("device") deviceId: Int,
        @HeaderMap headers: Map<String, String>,
    ): NAuthResponse
}
