/*
 * Retrofit declarations for sending and verifying OTPs, checking reseller codes, processing
 * business invites, logging analytics events and posting an OtpLess request body. Each method
 * returns an unexecuted Call that the caller must execute or enqueue. Header values come from
 * parameters, so callers pass keys and tokens on every call. Paths starting with a slash resolve
 * from the host root, while "otp" and "otp/verify" resolve relative to the base URL's path.
 */
package com.eldevio.pos.core.helpers

import com.eldevio.pos.core.models.LogEventResponse
import com.eldevio.pos.core.models.OtpLessApiResponse
import com.eldevio.pos.core.models.OtpLessRequestBody
import com.eldevio.pos.core.models.VerifyOtpResponse
import com.eldevio.pos.core.models.VerifyResellerResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiGeneralInterface {
    @POST("otp")
    fun sendOtp(
        @Header("authkey") authorization: String,
        @Query("template_id") templateId: String,
        @Query("mobile") userNumberIntl: String,
        @Query("otp_expiry") otpExpiry: Int
    ): Call<Any>

    @GET("otp/verify")
    fun verifyOtp(
        @Header("authkey") authorization: String,
        @Query("otp") otpText: String,
        @Query("mobile") userNumberIntl: String
    ): Call<VerifyOtpResponse?>

    @POST("/api/user/{userId}/verifyResellerCode")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    fun verifyResellerCode(
        @Header("Authorization") token: String?,
        @Path("userId") userId: String?,
        @Body reqObj: Map<String, String>?
    ): Call<VerifyResellerResponse?>?

    @POST("/api/user/{userId}/processBusinessInvites")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    fun processBusinessInvites(
        @Header("Authorization") token: String?,
        @Path("userId") userId: String?
    ): Call<String?>?

    @POST("/api/analytics/logEvent")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    fun logEvent(
        @Header("Authorization") token: String?,
        @Body reqObj: Map<Any, Any>?
    ): Call<LogEventResponse?>

    /**
     * Posts to the root of the base URL, with client credentials and content type passed as
     * explicit headers.
     */
    @POST("/")
    fun postWaId(
        @Header("clientId") UserVerificationClientId: String,
        @Header("clientSecret") UserVerificationSecretId: String,
        @Header("Content-Type") contentType: String,
        @Body otpLessRequestBody: OtpLessRequestBody
    ) : Call<OtpLessApiResponse>

}
