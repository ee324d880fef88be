/*
 * Exposes suspend wrappers over five API clients for chats, messages, knowledge-base articles,
 * authentication, devices and customer events. Each method makes one API call and either returns
 * the whole response, returns a single field from it, or returns nothing. Some methods build small
 * request-body maps before the call. No mutable state is kept, so calls can come in any order.
 */
package com.synevik.library.repository.remote

import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.extensions.currentTimeMillis
import com.synevik.library.utils.extensions.toIsoTimestamp

import okhttp3.MultipartBody

/**
 * The two HcApi clients share one type but are separate instances: device-scoped calls go through
 * apiDevice, while departments, applications and device registration go through apiProduct.
 */
class HcRemoteRepository(
    private val apiDevice: HcApi,
    private val apiProduct: HcApi,
    private val kbApi: KbApi,
    private val botApi: BotApi,
    private val authApi: AuthApi
) {

    /**
     * Returns only the count field nested under data, not the whole response.
     */
    suspend fun getUnreadChatsCount() = apiDevice.getUnreadChatsCountAsync().data.count

    suspend fun getChat(chatId: Int) = apiDevice.getChatAsync(chatId)

    suspend fun pingOnline() {
        apiDevice.pingOnlineAsync()
    }

    suspend fun loadDepartments(messageId: Int) = apiProduct.loadDepartments(messageId).departments

    /**
     * Each of the six auto- and manual-message tracking methods passes the message id through and
     * discards the response.
     */
    suspend fun setAutoMessageClicked(messageId: Int) {
        apiDevice.setAutoMessageClickedAsync(messageId)
    }

    suspend fun openAutoMessage(messageId: Int) {
        apiDevice.openAutoMessageAsync(messageId)
    }

    suspend fun setAutoMessageReplied(messageId: Int) {
        apiDevice.setAutoMessageRepliedAsync(messageId)
    }

    suspend fun setManualMessageClicked(messageId: Int) {
        apiDevice.setManualMessageClickedAsync(messageId)
    }

    suspend fun openManualMessage(messageId: Int) {
        apiDevice.openManualMessageAsync(messageId)
    }

    suspend fun setManualMessageReplied(messageId: Int) {
        apiDevice.setManualMessageRepliedAsync(messageId)
    }

    suspend fun logout() {
        apiDevice.logoutAsync()
    }

    suspend fun getApplication(clientId: Int) = apiProduct.getApplicationAsync(clientId)

    suspend fun getKbCategory(id: Int, apiKey: String) = kbApi.getKbCategoryAsync(id, apiKey).category

    suspend fun updateArticleViewers(id: Int, apiKey: String) {
        kbApi.updateArticleViewers(id, apiKey)
    }

    suspend fun getBroadcastChat(broadcastChatId: Int) = apiDevice.getBroadcastChatAsync(broadcastChatId)

    suspend fun getChatMessages(
        chatId: Int,
        params: HashMap<String, Any>
    ) = apiDevice.getChatMessagesAsync(chatId, params)

    /**
     * The API key becomes the Authorization header value unchanged; the nullable password and
     * clientId are forwarded even when null.
     */
    suspend fun authenticate(
        email: String,
        password: String?,
        clientId: Int?,
        authType: Int,
        apiKey: String
    ) = authApi.auth(email, password, clientId, authType, mapOf("Authorization" to apiKey))

    suspend fun getKbArticlePreview(
        path: Int,
        apiKey: String,
    ) = kbApi.getKbArticlePreviewAsync(path, apiKey)

    suspend fun signInKb(
        password: String
    ): Any? {
        // The request body is a one-key map holding just the password; only the untyped data field
        // of the reply is returned.
        val hashMap = HashMap<String, String>()
        hashMap["password"] = password
        return kbApi.authenticate(hashMap).data
    }

    suspend fun parseUrl(url: String) = kbApi.parseUrlAsync(url)

    /**
     * Builds a body shaped as {"data": [{"attributes": {name, created_at, data}}]}, stamped with
     * the current time. It returns the event title it was given, not the server response.
     */
    suspend fun sendCustomerEvent(customerId: Int, eventTitle: String, eventParams: Map<String, Any>?): String {
        val attributes = HashMap<String, Any?>()
        attributes["name"] = eventTitle
        attributes["created_at"] = toIsoTimestamp(currentTimeMillis())
        // A null eventParams is still stored under the "data" key, with a null value.
        attributes["data"] = eventParams

        val body = HashMap<String, Any?>()
        body["data"] = arrayOf(hashMapOf("attributes" to attributes))

        apiDevice.customerEventAsync(customerId, body)
        return eventTitle
    }

    suspend fun updateChatRating(chatId: Int, rating: Int) {
        // Sends a partial update whose body holds only the rating key.
        apiDevice.updateChatAsync(chatId, hashMapOf("rating" to rating))
    }

    suspend fun updateChatStatus(chatId: Int) {
        // Uses the same update call as the rating method, but sends only the fixed status value 5.
        apiDevice.updateChatAsync(chatId, hashMapOf("status" to 5))
    }

    suspend fun updateUser(customerId: Int, user: NDeviceOut) = apiDevice.updateUserAsync(customerId, user)

    suspend fun registerDevice(
        user: NDeviceOut
    ) = apiProduct.registerDeviceAsync(user)

    suspend fun searchChats(searchParams: HashMap<String, Any?>) = apiDevice.searchChatsAsync(searchParams).chats

    /**
     * The flag picks the endpoint: with isBroadcast true the id is treated as a broadcast chat id.
     */
    suspend fun readChat(chatId: Int, isBroadcast: Boolean) {
        when {
            isBroadcast -> apiDevice.readBroadcastChatAsync(chatId)
            else -> apiDevice.readChatAsync(chatId)
        }
    }

    suspend fun getBroadcastChatMessages(
        id: Int,
        params: HashMap<String, Any>
    ) = apiDevice.getBroadcastChatMessagesAsync(id, params)

    /**
     * Calling first() throws NoSuchElementException if the returned data list is empty.
     */
    suspend fun getKnowledgeBaseConfig() = kbApi.getKnowledgeBaseConfigAsync()
        .data
        .first()

    suspend fun getKbCategories(apiKey: String) = kbApi.getKbCategoriesAsync(apiKey)
        .categories

    suspend fun getKbArticle(
        articleId: Int,
        apiKey: String
    ) = kbApi.getKbArticleAsync(
        articleId,
        apiKey
    ).article

    suspend fun searchKbArticles(
        query: String,
        apiKey: String
    ) = kbApi.searchKbArticlesAsync(apiKey, hashMapOf("query" to query))

    // An existing rating (valid rateId) is updated, otherwise a new one is created
    suspend fun rateKbArticle(
        articleId: Int,
        value: Int,
        apiKey: String,
        rateId: Int
    ) = if (rateId.isValidId()) {
        // The update path sends no apiKey. Its body repeats rateId as "id" along with the article
        // id and value.
        kbApi.updateRateKbArticleAsync(
            rateId,
            hashMapOf(
                "article" to articleId,
                "type" to value,
                "id" to rateId
            )
        )
    } else {
        // For example, with an invalid rateId, article 12 and value 1, this posts {"type": 1} for
        // article 12 with the key.
        kbApi.rateKbArticleAsync(articleId, apiKey, hashMapOf("type" to value))
    }

    /**
     * The multipart part is forwarded unchanged, and the raw response is returned.
     */
    suspend fun uploadFile(part: MultipartBody.Part) = apiDevice.uploadFileAsync(part)
}
