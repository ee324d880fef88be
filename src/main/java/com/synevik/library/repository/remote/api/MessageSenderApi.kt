/*
 * Retrofit interface for outgoing customer messages; each call posts or puts a JSON body and
 * returns the server's chat or message.
 */
package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.responses.NChatResponse
import com.synevik.library.repository.models.remote.responses.NMessageResponse
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Sends the customer's messages: a new chat with its first message, a message to a chat, an edit,
 * a reply to a broadcast.
 */
interface MessageSenderApi {

    /**
     * Opens a chat from the outgoing model and returns the new chat, not a message.
     */
    @POST("api/chats")
    suspend fun createChatAsync(@Body params: ChatOutModel): NChatResponse

    @POST("api/chats/{id}/messages")
    suspend fun sendMessageAsync(@Path("id") chatId: Int, @Body message: MessageSendModel): NMessageResponse

    /**
     * Both the chat id and the message id go in the path; the body holds only the new text.
     */
    @PUT("api/chats/{id}/messages/{messageId}")
    suspend fun updateMessageAsync(
        @Path("id") chatId: Int,
        @Path("messageId") messageId: Int,
        @Body message: MessageUpdateModel,
    ): NMessageResponse

    /**
     * Replies into a broadcast chat with a free-form map body and returns the chat.
     */
    @POST("api/broadcast-chats/{id}/reply")
    suspend fun replyBroadcastChatAsync(@Path("id") chatId: Int, @Body params: HashMap<String, Any>): NChatResponse
}
