/*
 * Retrofit interface with one call, which posts a bot answer.
 */
package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.responses.NMessageResponse
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Answers a chat bot's question.
 */
interface BotApi {

    /**
     * Sends the answer as the JSON body and returns the message the server stores.
     */
    @POST("api/bots/reply")
    suspend fun sendResponse(@Body params: MessageOutModel.BotAnswer): NMessageResponse
}
