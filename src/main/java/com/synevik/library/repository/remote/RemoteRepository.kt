/*
 * Wraps four remote API clients in suspend functions so that callers make single calls for device
 * registration, knowledge base content, chats, auto and manual message tracking, and customer
 * events. Most calls run inside executeRequest, and some then take the response's data field. Two
 * HcApi instances are held apart: apiProduct serves device registration, application lookup and
 * departments, and apiDevice serves every other HcApi call. Apart from the knowledge base sign-in,
 * which takes a signId, no call here depends on an earlier one.
 */
package com.synevik.library.repository.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.utils.extensions.currentTime
import com.synevik.library.utils.extensions.executeRequest
import com.synevik.library.utils.extensions.formatTime

import okhttp3.MultipartBody

/**
 * The two HcApi parameters share one type, so swapping them at construction compiles but sends
 * each request through the other instance.
 */
class RemoteRepository(
    private val apiDevice: HcApi,
    private val apiProduct: HcApi,
    private val kbApi: KbApi,
    private val botApi: BotApi
) {

    suspend fun registerDevice(deviceOut: NDeviceOut) = executeRequest {
        apiProduct.registerDeviceAsync(deviceOut)
    }

    /**
     * Calls the API directly instead of through executeRequest, so that wrapper's handling does
     * not apply and the raw result of uploadFileAsync is returned.
     */
    suspend fun uploadFile(requestBody: MultipartBody.Part) =
        apiDevice.uploadFileAsync(file = requestBody)

    suspend fun getApplication(id: Int) = executeRequest {
        apiProduct.getApplicationAsync(id = id)
    }

    suspend fun parseUrl(url: String) = executeRequest {
        kbApi.parseUrlAsync(url = url)
    }

    suspend fun getKnowledgeBaseConfig() = executeRequest {
        // first() throws if the config list is empty, inside the executeRequest block.
        kbApi.getKnowledgeBaseConfigAsync().data.first()
    }

    suspend fun getKbCategories(code: String) = executeRequest {
        // data is read from the value executeRequest returns, outside the block, so callers get
        // only the payload.
        kbApi.getKbCategoriesAsync(code = code)
    }.data

    suspend fun getKbArticle(articleId: Int, code: String) = executeRequest {
        kbApi.getKbArticleAsync(code = code, articleId = articleId)
    }.data

    suspend fun getKbCategory(categoryId: Int, code: String) = executeRequest {
        kbApi.getKbCategoryAsync(code = code, categoryId = categoryId)
    }.data

    /**
     * Bypasses executeRequest and returns nothing.
     */
    suspend fun updateArticleViewers(articleId: Int, signId: String) {
        kbApi.updateArticleViewers(id = signId, articleID = articleId)
    }

    suspend fun searchKbArticles(query: String, signId: String) = executeRequest {
        // The query string is sent as a one-entry map under the key "query".
        kbApi.searchKbArticlesAsync(
            id = signId, query = hashMapOf("query" to query)
        )
    }

    // A positive id means the article already has a rating, which is updated instead of created
    suspend fun rateArticle(articleId: Int, value: Int, signId: String, id: Int) = executeRequest(
        triesCount = 3
    ) {
        // For example, id 7 sends an update to rating 7 with article, type and id 7, while id 0
        // creates a rating under signId with only type.
        when {
            id > 0 -> kbApi.updateRateKbArticleAsync(
                id = id, data = hashMapOf(
                    "article" to articleId,
                    "type" to value,
                    "id" to id,
                )
            )
            else -> kbApi.rateKbArticleAsync(
                id = signId, data = hashMapOf(
                    "type" to value
                ), articleId = articleId
            )
        }
    }

    suspend fun signInKb(signId: String) = executeRequest {
        // The signId is sent as the password field.
        kbApi.authenticate(hashMapOf("password" to signId)).data
    }

    /**
     * This method and the five after it discard the response and return Unit.
     */
    suspend fun setAutoMessageOpened(messageId: Int) {
        executeRequest { apiDevice.openAutoMessageAsync(messageId) }
    }

    suspend fun setAutoMessageClicked(messageId: Int) {
        executeRequest { apiDevice.setAutoMessageClickedAsync(messageId) }
    }

    suspend fun setAutoMessageReplied(messageId: Int) {
        executeRequest { apiDevice.setAutoMessageRepliedAsync(messageId) }
    }

    suspend fun setManualMessageOpened(messageId: Int) {
        executeRequest { apiDevice.openManualMessageAsync(messageId) }
    }

    suspend fun setManualMessageClicked(messageId: Int) {
        executeRequest { apiDevice.setManualMessageClickedAsync(messageId) }
    }

    suspend fun setManualMessageReplied(messageId: Int) {
        executeRequest { apiDevice.setManualMessageRepliedAsync(messageId) }
    }

    suspend fun getUnreadChatsCount() = executeRequest {
        // Reduces the response to its unreadChatsNumber field.
        apiDevice.getUnreadChatsCountAsync()
    }.data.unreadChatsNumber

    suspend fun readChat(chatId: Int, isBroadcast: Boolean) {
        executeRequest {
            when {
                // isBroadcast picks between the broadcast read endpoint and the regular one, for
                // the same chat id.
                isBroadcast -> apiDevice.readBroadcastChatAsync(chatId = chatId)
                else -> apiDevice.readChatAsync(chatId = chatId)
            }
        }
    }

    suspend fun getBroadcastChat(broadcastChatId: Int) = executeRequest {
        apiDevice.getBroadcastChatAsync(broadcastChatId = broadcastChatId)
    }

    suspend fun getBroadcastChatMessages(broadcastChatId: Int, data: HashMap<String, Any?>) =
        executeRequest {
            // The chat id is passed as the broadcastMessageId argument.
            apiDevice.getBroadcastChatMessagesAsync(
                broadcastMessageId = broadcastChatId, data = data
            )
        }

    suspend fun getChatMessages(chatId: Int, data: HashMap<String, Any?>) = executeRequest {
        apiDevice.getChatMessagesAsync(chatId = chatId, data = data)
    }

    /**
     * Together with rateArticle, this is one of only two calls here that pass triesCount to
     * executeRequest.
     */
    suspend fun getKbArticlePreview(articleId: Int, signId: String) = executeRequest(
        triesCount = 5
    ) {
        kbApi.getKbArticlePreviewAsync(articleId, signId)
    }

    suspend fun logout() {
        executeRequest {
            apiDevice.logoutAsync()
        }
    }

    suspend fun getChat(chatId: Int) = executeRequest {
        apiDevice.getChatAsync(chatId = chatId)
    }

    suspend fun rateChat(chatId: Int, value: Int) {
        executeRequest {
            // Uses the same update endpoint as endChat, and only the rating field is sent.
            apiDevice.updateChatAsync(chatId = chatId, data = hashMapOf("rating" to value))
        }
    }

    suspend fun searchChats(params: HashMap<String, Any?>) = executeRequest {
        apiDevice.searchChatsAsync(params = params)
    }.data

    suspend fun endChat(chatId: Int) {
        executeRequest {
            // Only the status field is sent, with the value 5.
            apiDevice.updateChatAsync(chatId = chatId, data = hashMapOf("status" to 5))
        }
    }

    suspend fun updateUser(id: Int, deviceOut: NDeviceOut) = executeRequest {
        apiDevice.updateUserAsync(id = id, data = deviceOut)
    }

    suspend fun getDepartments(appId: Int) = executeRequest {
        apiProduct.loadDepartments(id = appId)
    }.data

    suspend fun sendCustomerEvent(
        userId: Int,
        name: String,
        data: Map<String, Any>
    ): String {
        // created_at is stamped when the call is made, before the request is sent.
        val event: HashMap<String, Any?> = hashMapOf(
            "name" to name,
            "created_at" to formatTime(currentTime()),
            "data" to data
        )
        // The event is nested as data, then a one-element array, then an attributes map.
        executeRequest {
            apiDevice.customerEventAsync(
                id = userId,
                data = hashMapOf(
                    "data" to arrayOf(
                        hashMapOf("attributes" to event)
                    )
                )
            )
        }
        // Returns the event name given by the caller, not anything taken from the response.
        return name
    }

    /**
     * Calls the API directly, without executeRequest.
     */
    suspend fun pingOnline() {
        apiDevice.pingOnlineAsync()
    }
}
