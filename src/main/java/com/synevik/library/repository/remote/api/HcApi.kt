/*
 * Retrofit interface whose suspend functions each make one HTTP call relative to the base URL and
 * return the body converted into the named response class. Calls without a return type discard the
 * body, and a failed status surfaces as an exception from the suspend call. Callers reach chats,
 * broadcast chats, messages, departments, the customer's device record, applications and file
 * uploads through it.
 */
package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.responses.NChatResponse
import com.synevik.library.repository.models.remote.responses.NChatsResponse
import com.synevik.library.repository.models.remote.responses.NDepartmentsResponse
import com.synevik.library.repository.models.remote.responses.NMessagesResponse
import com.synevik.library.repository.models.remote.responses.NUnreadChatsResponse
import com.synevik.library.repository.models.remote.responses.NUploadResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The chat server's customer API. One instance signs requests as the app (product secret), the
 * other as the registered device (its access token).
 */
interface HcApi {

    @GET("api/customers/chats/unread")
    suspend fun getUnreadChatsCountAsync(): NUnreadChatsResponse

    @GET("api/chats/{id}")
    suspend fun getChatAsync(@Path("id") chatId: Int): NChatResponse

    /**
     * Reports the customer as online; nothing is read from the reply.
     */
    @POST("api/customers/online")
    suspend fun pingOnlineAsync()

    /**
     * Lists departments for the given message id, sent as the "message" query parameter.
     */
    @GET("api/departments")
    suspend fun loadDepartments(@Query("message") messageId: Int): NDepartmentsResponse

    /**
     * The auto and manual broadcast calls come in clicked, opened and replied triples, each taking
     * the broadcast message id in the path.
     */
    @POST("api/broadcasts/{id}/auto/clicked")
    suspend fun setAutoMessageClickedAsync(@Path("id") messageId: Int)

    @POST("api/broadcasts/{id}/auto/opened")
    suspend fun openAutoMessageAsync(@Path("id") messageId: Int)

    @POST("api/broadcasts/{id}/auto/replied")
    suspend fun setAutoMessageRepliedAsync(@Path("id") messageId: Int)

    @POST("api/broadcasts/{id}/manual/clicked")
    suspend fun setManualMessageClickedAsync(@Path("id") messageId: Int)

    @POST("api/broadcasts/{id}/manual/opened")
    suspend fun openManualMessageAsync(@Path("id") messageId: Int)

    @POST("api/broadcasts/{id}/manual/replied")
    suspend fun setManualMessageRepliedAsync(@Path("id") messageId: Int)

    @POST("api/customers/logout")
    suspend fun logoutAsync()

    @GET("api/applications/{id}")
    suspend fun getApplicationAsync(@Path("id") clientId: Int): NApplicationResponse

    @GET("api/broadcast-chats/{id}")
    suspend fun getBroadcastChatAsync(@Path("id") chatId: Int): NChatResponse

    /**
     * Each entry of params becomes a query parameter beside the chat id in the path; broadcast
     * chat messages are read the same way below.
     */
    @GET("api/chats/{id}/messages")
    suspend fun getChatMessagesAsync(@Path("id") chatId: Int, @QueryMap params: HashMap<String, Any>): NMessagesResponse

    /**
     * Posts an event map for the customer; its values may be null.
     */
    @POST("api/customers/{id}/events")
    suspend fun customerEventAsync(@Path("id") customerId: Int, @Body body: HashMap<String, Any?>)

    /**
     * Sends only integer fields to change and returns the updated chat.
     */
    @PUT("api/chats/{id}")
    suspend fun updateChatAsync(@Path("id") chatId: Int, @Body body: HashMap<String, Int>): NChatResponse

    /**
     * Sends the device model as the body and returns the server's copy, the same type
     * registerDeviceAsync uses to create a device.
     */
    @PUT("api/customers/{id}")
    suspend fun updateUserAsync(@Path("id") customerId: Int, @Body device: NDeviceOut): NDeviceOut

    @POST("api/devices")
    suspend fun registerDeviceAsync(@Body device: NDeviceOut): NDeviceOut

    /**
     * Search filters go in the JSON body rather than the query string.
     */
    @POST("api/chats/search")
    suspend fun searchChatsAsync(@Body params: HashMap<String, Any?>): NChatsResponse

    @POST("api/chats/{id}/read")
    suspend fun readChatAsync(@Path("id") chatId: Int)

    @POST("api/broadcast-chats/{id}/read")
    suspend fun readBroadcastChatAsync(@Path("id") chatId: Int)

    @GET("api/broadcast-chats/{id}/messages")
    suspend fun getBroadcastChatMessagesAsync(@Path("id") chatId: Int, @QueryMap params: HashMap<String, Any>): NMessagesResponse

    /**
     * Uploads one multipart part; the reply names where the file is stored.
     */
    @Multipart
    @POST("api/files")
    suspend fun uploadFileAsync(@Part file: MultipartBody.Part): NUploadResponse
}
