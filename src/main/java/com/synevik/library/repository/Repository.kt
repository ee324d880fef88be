/*
 * Brings the remote API client, local storage, the settings and customer stores, secure storage,
 * in-memory state and the socket client together behind one object, mostly by delegating one call
 * at a time. Knowledge-base calls pick a locale from the settings, fetch from the remote client
 * and map the response. The view and rating calls check the local database history before and
 * after the remote call. Chat-creation limits rely on a threshold start time that is kept in
 * settings between calls. applyInitModel stores the init model and the domain that
 * connectSocketWithDomain later reads.
 */
package com.synevik.library.repository

import androidx.lifecycle.LiveData
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.mappers.categories.KbCategoriesListMapper
import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.mappers.kb.config.NKbConfigToKbConfigMapper
import com.synevik.library.repository.models.mappers.search.KbSearchMapper
import com.synevik.library.repository.models.mappers.url.NParseUrlResultMapper
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.remote.RemoteRepository
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.chat.ChatCreationThreshold
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.formatTime
import com.synevik.library.utils.getSoundOverride
import com.synevik.library.utils.getVibrationOverride
import com.synevik.library.utils.logger.HcLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * The domain, secure, customer, advanced-settings and socket dependencies are public so callers
 * can use them directly; the others are reachable only through the methods below.
 */
class Repository(
    private val remote: RemoteRepository,
    val domain: DomainRepository,
    val secure: SecureRepository,
    val customer: CustomerRepository,
    private val settings: SettingsRepository,
    private val storage: HcStorageRepository,
    val advancedSettings: AdvancedSettingsRepository,
    val socket: SocketRepository,
    private val inMemory: InMemoryRepository,
    private val chatInfoMapper: NChatDataToChatInfoMapper,
    private val logger: HcLogger
) {

    val customerId: Int?
        get() = customer.getCustomerId()

    /**
     * Uses -1 when no id is cached, and that sentinel flows into the identification check, the
     * viewing and rating history rows and the socket session.
     */
    private val customerIdOrDefault: Int
        get() = customer.getCachedId() ?: -1

    val authToken: String?
        get() = customer.getAuthToken()

    /**
     * A new HcUserModel wraps the stored user on every read, and the result is null when no user
     * is stored.
     */
    val selfUser: HcUserModel?
        get() = customer.getCustomerUser()?.let { HcUserModel(it) }

    fun getOptions(): HCOptions {
        // When no options have been saved, a fresh default set is returned on each call, so
        // changes made to that result are not kept.
        return settings.getOptions() ?: HCOptions.createDefault()
    }

    fun getVisiblePreChatItems(): List<PreChatItem> = inMemory.getPreChatItems().filter { item ->
        item.config.isVisible()
    }

    val cachedToken: String?
        get() = inMemory.getCachedToken()

    fun getCustomerUser(): HCUser? = customer.getCustomerUser()

    val isSoundEnabled: Boolean
        get() {
            // A non-null override wins over the stored default, so an override of false silences
            // sound even when the settings default is true; only a null override falls through to
            // settings.
            val isRestrictSoundCallback = getSoundOverride()
            if (isRestrictSoundCallback != null) return isRestrictSoundCallback
            return settings.isSoundDefault()
        }

    val isVibrationEnabled: Boolean
        get() {
            val isRestrictVibrationCallback = getVibrationOverride()
            if (isRestrictVibrationCallback != null) return isRestrictVibrationCallback
            return settings.isVibrationDefault()
        }

    fun isMemoryReady(): Boolean = inMemory.isReady()

    fun isMemoryFetching(): Boolean = inMemory.isFetching()

    val isMemoryActive: Boolean
        get() = inMemory.isActive()

    val isMemoryPaused: Boolean
        get() = inMemory.isPaused()

    fun isMemoryLocked(): Boolean = inMemory.isLocked()

    fun isMemoryDirty(): Boolean = inMemory.isDirty()

    val isCustomerIdentified: Boolean
        get() = (customerIdOrDefault != -1) && (customer.getStoredId() != -1)

    val isCustomerAuthorized: Boolean
        get() = customer.isIdentified()

    suspend fun updateCustomerOnline(updateTime: Int, isOnline: Boolean) {
        remote.readChat(updateTime, isOnline)
    }

    suspend fun fetchChats() = remote.getUnreadChatsCount()

    fun getCachedChats() = inMemory.getChats()

    suspend fun clearStoredChat(chatId: Int) = storage.clearChat(chatId)

    suspend fun markChatAsSeen(chatId: Int) {
        remote.setAutoMessageClicked(chatId)
    }

    suspend fun updateLifecycle() {
        // The online ping is skipped while the stored customer id is negative.
        if(customer.getStoredId() < 0) return
        remote.pingOnline()
    }

    suspend fun subscribeToChat(chatId: Int) {
        remote.setAutoMessageOpened(chatId)
    }

    fun getDatabaseUpdatesPipe(): LiveData<*> = storage.observeChanges()

    fun getInitModel(): InitModel? = secure.getInitModel()

    val locale: String
        get() = settings.getLocale()

    val defaultLocale: String
        get() = settings.getLanguage()

    fun setMemoryPaused(isPaused: Boolean) = inMemory.setPaused(isPaused)

    fun setDirtyFlag(isDirty: Boolean) = inMemory.setDirty(isDirty)

    suspend fun rateChat(chatId: Int, rating: Int) {
        remote.rateChat(chatId, rating)
    }

    fun setLocale(locale: String) {
        settings.setLocale(locale)
    }

    suspend fun getKbArticlePreview(articleId: Int): KbOutModel {
        // The localized preview setting decides whether the preview is requested in the customer's
        // chosen locale or in the default language.
        val customerLocale = if (getOptions().isArticlesLocalizedPreviewEnabled()) locale else defaultLocale
        val article = remote.getKbArticlePreview(articleId, customerLocale)
        return KbOutModel(articleId, article.title, article.content)
    }

    fun setCustomerBlocked(isBlocked: Boolean) {
        // If no customer user is stored, the method returns before anything is saved and the
        // in-memory blocked flag stays unchanged.
        val user = getCustomerUser()?.apply {
            setBlocked(isBlocked)
        } ?: return
        customer.saveUser(user)
        inMemory.setBlocked(isBlocked)
    }

    suspend fun sendChatAction(chatId: Int) {
        remote.sendChatAction(chatId)
    }

    suspend fun getKnowledgeBaseConfig() = NKbConfigToKbConfigMapper().map(
        remote.getKnowledgeBaseConfig().apply {
            val languages = languages
            // The config must list a language marked as default, otherwise first throws
            // NoSuchElementException and no settings are changed.
            val defaultLanguage = languages.first { it.isDefault }.code
            val currentLocale = locale
            // Makes the chosen locale one the config supports: with a locale of "de", codes
            // ["en","fr"] and default "en", the locale becomes "en", while a blank locale is also
            // replaced by the default.
            if (currentLocale.isBlank()) {
                settings.setLocale(defaultLanguage)
            } else {
                val codes = languages.map { it.code }
                if (!codes.contains(currentLocale)) {
                    settings.setLocale(defaultLanguage)
                }
            }
            // The default language is stored on every call, and defaultLocale reads it back for
            // the non-localized article paths.
            settings.setLanguage(defaultLanguage)
        }
    )

    fun getMemoryUser(customerId: Int): HcUserModel? = inMemory.getUser(customerId)

    /**
     * Broadcast chats come from a separate endpoint, but both responses go through the same
     * mapper.
     */
    suspend fun loadChat(chatId: Int, isBroadcast: Boolean) = chatInfoMapper.map(
        if (!isBroadcast) {
            remote.getChat(chatId).chat
        } else {
            remote.getBroadcastChat(chatId).chat
        }
    )

    suspend fun getKbCategory(categoryId: Int) =
        remote.getKbCategory(categoryId, locale).let { category ->
            KbCategoryMapper(locale).map(category)
        }

    fun getViewType() = inMemory.getViewType()

    /**
     * The locale is chosen the same way as in rateArticle, so a view is recorded against the same
     * locale the rating uses.
     */
    suspend fun updateArticleViewers(articleId: Int, isLocalized: Boolean) {
        val articleLocale = if (isLocalized) locale else defaultLocale
        val viewingId = storage.findViewingId(articleId, articleLocale)
        // A view already recorded for this article and locale means the server is not told again,
        // so each pair is reported once per stored history.
        if (viewingId != null) {
            return
        }
        remote.updateArticleViewers(articleId, articleLocale)
        storage.saveViewingHistory(
            DViewingHistory(
                articleId = articleId,
                customerId = customerIdOrDefault,
                locale = articleLocale
            )
        )
    }

    fun setCustomerTag(tag: String) {
        customer.setTag(tag)
    }

    fun setCustomerId(id: Int, isIdentified: Boolean) {
        // Negative ids are ignored, and the identified flag is then left unchanged as well.
        if (id < 0) return
        customer.setCustomerId(id)
        customer.setIdentified(isIdentified)
    }

    fun applyInitModel(model: InitModel) {
        val currentInitModel = getInitModel()
        // Re-applying an equal model is a no-op, so stored settings and customer state survive
        // repeated initialisation.
        if (currentInitModel == model) {
            return
        }
        if (currentInitModel != model) {
            // A different model wipes the settings, resets the customer state and removes the
            // secure data for the previous token before the new model is saved.
            settings.clear()
            customer.resetState(true)
            secure.remove(currentInitModel?.token)
        }
        secure.saveInitModel(model)
        // The domain is derived from the new model's token, and connectSocketWithDomain reads it
        // from there.
        domain.setDomain(model.token)
    }

    fun saveOptions(options: HCOptions?) {
        settings.saveOptions(options)
    }

    fun sendSocketEvent(event: String, chatId: Int) = socket.sendEvent(event, chatId)

    fun connectSocketWithDomain() {
        val domainName = domain.get()
        // An appId of -1 is passed when no init model has been saved.
        val appId = secure.getInitModel()?.appId ?: -1
        socket.connect(domainName, appId)
    }

    fun updateSocketSession() {
        val token = secure.getToken()
        val customerId = customerIdOrDefault
        // The token and customer id are set before updateSession so that the session is rebuilt
        // with the current values; a missing token passes a null jwt.
        socket.setToken(token?.jwt)
        socket.setCustomerId(customerId)
        socket.updateSession()
    }

    suspend fun sendCustomerEvent(eventName: String?, data: Map<String, Any>?) =
        remote.sendCustomerEvent(customer.getStoredId(), eventName, data)

    fun clearCustomerStorage() {
        customer.clear()
    }

    fun setInMemoryEnabled(enabled: Boolean) {
        inMemory.setEnabled(enabled)
    }

    suspend fun markChatAsRead(chatId: Int) {
        remote.setAutoMessageReplied(chatId)
    }

    suspend fun deleteChat(chatId: Int) {
        remote.setManualMessageClicked(chatId)
    }

    suspend fun archiveChat(chatId: Int) {
        remote.setManualMessageOpened(chatId)
    }

    suspend fun restoreChat(chatId: Int) {
        remote.setManualMessageReplied(chatId)
    }

    fun isSettingsEnabled() = settings.isEnabled()

    fun applySettings(settings: SApplicationSettings) {
        // Every settings update clears the chat-threshold start, so getChatCreationThreshold
        // starts a new window on its next call.
        this.settings.setChatThresholdStart(null)
        settings.cachedToken?.let {
            inMemory.setCachedToken(it)
        }
        // Null fields leave the current values in place, and the "disabled" and "hidden" flags are
        // inverted before they are stored as enabled and visible.
        settings.soundEnabled?.let {
            this.settings.setSoundDefault(it)
        }
        settings.vibrationDisabled?.let {
            this.settings.setVibrationDefault(it.not())
        }
        settings.memoryFlag?.let {
            inMemory.setFlagged(it)
        }
        settings.memoryHidden?.let {
            inMemory.setVisible(it.not())
        }
    }

    suspend fun signInKb(email: String?) {
        val token = remote.signInKb(email)
        secure.saveToken(token)
    }

    suspend fun getKbCategories() = locale.let { lang ->
        KbCategoriesListMapper(lang).map(remote.getKbCategories(lang))
    }

    suspend fun searchKb(query: String?) = locale.let { lang ->
        KbSearchMapper(lang).map(remote.searchKbArticles(query, lang))
    }

    suspend fun parseUrl(url: String?) =
        NParseUrlResultMapper().map(url, remote.parseUrl(url))

    suspend fun rateArticle(articleId: Int, rating: Int, isLocalized: Boolean): Boolean = try {
        val articleLocale = if (isLocalized) locale else defaultLocale
        // A missing rating history passes -1 as the rating id.
        val ratingId = storage.findRatingId(articleId, articleLocale) ?: -1
        val response = remote.rateArticle(
            articleId = articleId,
            rating = rating,
            locale = articleLocale,
            ratingId = ratingId
        )
        // The id returned by the server is preferred, and the previous id (or -1) is kept when the
        // response carries none.
        val id = response.data?.value ?: ratingId
        storage.saveRating(
            DRatingHistory(
                id = id,
                articleId = articleId,
                rating = rating,
                customerId = customerIdOrDefault,
                locale = articleLocale
            )
        )
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logger.log("Repository", "rateArticle error: ${e.message}")
        false
    }

    suspend fun storeChatNote(chatId: Int, note: String) = storage.storeNote(chatId, note)

    // Returns the remaining wait time once the customer has created too many chats within the configured period
    fun getChatCreationThreshold(
        startDate: Long,
        creationDates: MutableList<Long>
    ): ChatCreationThreshold? {
        // Returns null when the feature is off, the start date is negative or no chats have been
        // created.
        if (!settings.isChatThresholdEnabled()) return null
        if (startDate < 0) return null
        if (creationDates.isEmpty()) return null

        val threshold = settings.run {
            getMaxChats() to getChatThresholdTime()
        }
        val maxChatsCount = threshold.first
        val chatsCreationThresholdTime = threshold.second

        // A non-positive window length or maximum chat count disables the limit.
        val hasThreshold = chatsCreationThresholdTime > 0
        if (!hasThreshold) return null

        val hasLimits = maxChatsCount > 0
        if (!hasLimits) return null

        logger.log(
            CHATS_THRESHOLD_TAG,
            "maxChatsCount = $maxChatsCount, chatsCreationThresholdTime = ${(chatsCreationThresholdTime / 1000)}s"
        )

        // The window start is kept in settings: the first call after a reset stores startDate, and
        // later calls reuse it until it is cleared.
        val thresholdStartTime = settings.run {
            var startTime = getChatThresholdStart()
            if (startTime <= 0) {
                startTime = startDate
                setChatThresholdStart(startTime)
            }
            startTime
        }

        // Only chats created at or after the window start count towards the limit.
        val chatsCount = creationDates.count { chatCreationDate ->
            chatCreationDate >= thresholdStartTime
        }

        val creationDiffMillis = System.currentTimeMillis() - thresholdStartTime

        logger.log(
            CHATS_THRESHOLD_TAG,
            "diff: ${(creationDiffMillis / 1000)}s, chats count: $chatsCount, time: [${
                creationDates.joinToString { time ->
                    time.formatTime("hh:mm:ss dd:MM ")
                }
            }]"
        )

        // With a 600000 ms window, a maximum of 3, three chats in the window and 240000 ms
        // elapsed, the result is a 360000 ms timer and an excess of 0.
        if (creationDiffMillis < chatsCreationThresholdTime && chatsCount >= maxChatsCount) {
            val thresholdTimer = chatsCreationThresholdTime - creationDiffMillis
            logger.log(CHATS_THRESHOLD_TAG, "timer stared for ${thresholdTimer / 1000}s")
            return ChatCreationThreshold(thresholdTimer, chatsCount - maxChatsCount)
        } else if (creationDiffMillis > chatsCreationThresholdTime) {
            logger.log(
                CHATS_THRESHOLD_TAG,
                "threshold cleared 'cause creationDiffMillis = ${(creationDiffMillis / 1000)}s and chatsCreationThresholdTime = ${(chatsCreationThresholdTime / 1000)}s"
            )
            settings.setChatThresholdStart(null)
        }

        return null
    }

    suspend fun getKbArticle(articleId: Int): KbArticle {
        val article = remote.getKbArticle(
            articleId = articleId,
            locale = locale
        ).let { nKbArticle ->
            KbArticleMapper(locale).map(nKbArticle)
        }

        // The article is fetched in the current locale, but its saved rating is looked up in the
        // locale that matches its localized flag, and null is set when no rating history exists.
        val customerLocale = if (article.isLocalized()) locale else defaultLocale
        article.setRating(
            rating = storage.getRatingHistory(
                articleId = articleId,
                locale = customerLocale
            )?.rating
        )

        return article
    }

    companion object {
        /**
         * Tag used for all the threshold log messages.
         */
        private const val CHATS_THRESHOLD_TAG = "ChatsThresholdWarden"
    }
}
