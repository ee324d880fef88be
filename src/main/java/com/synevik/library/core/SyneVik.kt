/*
 * Exposes the SDK's public entry points as a singleton that hands almost every call to a
 * SyneVikRouter created in initService. Until initService has run, the router is null: the action
 * methods do nothing, and the getters fall back to IDLE, a default theme or null. So initService
 * has to come first, and initialize only has an effect after it. initService also builds a private
 * Koin container from the dependency modules and sets up the time format, image loading, the
 * notification channel and emoji support. The nested enums describe SDK state, screens and
 * callback events, and the string constants are key names for use across the library.
 */
package com.synevik.library.core

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.R
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.di.coreModule
import com.synevik.library.di.storageModule
import com.synevik.library.di.databaseModule
import com.synevik.library.di.httpModule
import com.synevik.library.di.apiModule
import com.synevik.library.di.remoteModule
import com.synevik.library.di.themeModule
import com.synevik.library.di.messageSendingModule
import com.synevik.library.di.setupUseCaseModule
import com.synevik.library.di.chatUseCaseModule
import com.synevik.library.di.sdkViewModelModule
import com.synevik.library.di.screenViewModelModule
import com.synevik.library.di.delegateModule
import com.synevik.library.di.mapperModule
import com.synevik.library.ui.models.PickerManager
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.extensions.ensureNotificationChannel
import com.synevik.library.utils.extensions.initCoil
import com.synevik.library.utils.extensions.setUse24HourFormat
import com.synevik.library.utils.initApp
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

@Keep
object SyneVik {

    const val TAG = "SyneVik"

    const val URL = "HC_URL"

    const val EVENT_DATA = "HC_EVENT_DATA"

    const val EVENT_TYPE = "HC_EVENT_TYPE"

    const val EVENTS = "HC_EVENTS"

    const val SCREEN_TYPE = "HC_SCREEN_TYPE"

    const val STATE = "HC_STATE"

    const val STATE_TYPE = "HC_STATE_TYPE"

    const val UNREAD_CHATS = "UNREAD_CHATS"

    const val REMOTE_MESSAGE = "REMOTE_MESSAGE"

    /**
     * Built with koinApplication rather than started globally, so this container is not registered
     * as the global Koin instance; initService and isInitialized read its lateinit status through
     * the property reference, which avoids an UninitializedPropertyAccessException before it is
     * assigned.
     */
    lateinit var koinApp: KoinApplication

    /**
     * Null until initService runs; every forwarding method uses a safe call, so a call made
     * earlier is dropped and its callback is never invoked.
     */
    private var router: SyneVikRouter? = null

    @JvmStatic
    val state: State
        get() = router?.getState() ?: State.IDLE

    @JvmStatic
    val theme: HCTheme
        get() = router?.getTheme() ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    @JvmStatic
    val user: HCUser?
        get() = router?.getUser()

    @JvmStatic
    val chatUrl: String?
        get() = router?.getSessionId()

    @JvmOverloads
    @JvmStatic
    fun initialize(organization: String, type: Int, secret: String, user: HCUser? = null, options: HCOptions? = null,
                   callback: Callback<Any>? = null) {
        // The router takes its arguments in a different order, with callback before options, so
        // named or reordered parameters must be kept in step when this call changes.
        router?.initialize(organization, type, secret, user, callback, options)
    }

    @JvmOverloads
    @JvmStatic
    fun updateUser(newUser: HCUser?, callback: Callback<HCUser>? = null) {
        // This passes force=false and onlySession=false, while forceUpdateUser passes true for
        // both; what those flags change is decided inside the router.
        router?.updateUser(newUser, force = false, onlySession = false, callback = callback)
    }

    @JvmOverloads
    @JvmStatic
    fun forceUpdateUser(newUser: HCUser?, callback: Callback<HCUser>? = null) {
        router?.updateUser(newUser, force = true, onlySession = true, callback = callback)
    }

    @JvmOverloads
    @JvmStatic
    fun logout(callback: Callback<Any>? = null) {
        router?.setPushEnabled(disablePush = true, callback = callback)
    }

    @JvmOverloads
    @JvmStatic
    fun showChatScreen(
        options: HCOptions? = null,
        callback: Callback<Any>? = null
    ) {
        router?.openChat(options = options, callback = callback)
    }

    @JvmOverloads
    @JvmStatic
    fun showKbScreen(articleUrl: String, options: HCOptions? = null, callback: Callback<Any>? = null) {
        router?.openArticle(url = articleUrl, options = options, callback = callback)
    }

    @JvmOverloads
    @JvmStatic
    fun showNotification(message: RemoteMessage, intents: List<Intent>? = null) {
        router?.handlePushMessage(message, intents)
    }

    @JvmStatic
    val version: String
        get() = "3.4.2"

    @Keep
    object KB {
        @JvmStatic
        fun openArticle(articleId: Int) {
            // openArticlePreview below has no @JvmStatic, so Java callers reach it through
            // KB.INSTANCE, unlike openArticle.
            router?.openArticleById(articleId)
        }

        fun openArticlePreview(url: String) {
            router?.openUrl(url)
        }
    }

    @Keep
    enum class Event {
        FIRST_MESSAGE,
        SCREEN_CLOSED,
        SCREEN_OPENED,
        CHAT_CREATED,
        MESSAGE_SENDING,
        ON_IMAGE_URL,
        ON_FILE_URL,
        ON_ANY_OTHER_URL,
        ON_UNREAD_COUNT_CHANGED,
        ON_FIREBASE_NOTIFICATION
    }

    @JvmOverloads
    @JvmStatic
    fun trackEvent(eventName: String, url: String? = null, name: String? = null, callback: Callback<Any>? = null) {
        // Unlike most methods here, this checks initialization first and reports the failure
        // through the callback instead of dropping the call.
        if (!isInitialized()) {
            Log.e(HELP_CRUNCH_LOG, "Can't track event. SDK is not initialized")
            callback?.onError("SDK is not initialized")
            return
        }
        // Only non-null arguments are added, e.g. url "/pricing" with a null name gives {"url":
        // "/pricing"}, and both null give an empty map that is still forwarded.
        val hcEvent = HashMap<String, Any>()
        if (url != null) hcEvent["url"] = url
        if (name != null) hcEvent["title"] = name
        router?.trackEvent(eventName, hcEvent, callback)
    }

    @JvmOverloads
    @JvmStatic
    fun trackEvent(eventName: String, data: Map<String, Any>, callback: Callback<Any>? = null) {
        if (!isInitialized()) {
            Log.e(HELP_CRUNCH_LOG, "Can't track event. SDK is not initialized")
            callback?.onError("SDK is not initialized")
            return
        }
        router?.trackEvent(eventName, data, callback)
    }

    @JvmOverloads
    @JvmStatic
    fun sendMessage(text: String, sendAfterInitialization: Boolean = false, callback: Callback<String>? = null) {
        router?.setLanguage(language = text, sendAfterInitialization = sendAfterInitialization, callback = callback)
    }

    @JvmStatic
    fun isChatVisible(): Boolean {
        return router?.isChatOpen() ?: false
    }

    @JvmStatic
    fun isChatsListVisible(): Boolean {
        return router?.isChatsListOpen() ?: false
    }

    @JvmStatic
    fun closeChat() {
        if (!isInitialized()) {
            Log.e(HELP_CRUNCH_LOG, "Can't close chat. SDK is not initialized")
            return
        }

        // The session is cleared only while the chat or the chats list is open; otherwise this
        // call changes nothing.
        val chatVisible = router?.isChatOpen() ?: false
        val chatsListVisible = isChatsListVisible()
        if (chatVisible || chatsListVisible) {
            router?.clearSession()
        }
    }

    @JvmStatic
    fun getUnreadChatsCount(callback: Callback<Int>) {
        // The count arrives through the callback from the router's refresh and is not returned;
        // before initService the callback is never called.
        router?.refresh(callback)
    }

    @Keep
    enum class State {
        IDLE,
        READY,
        LOADING,
        HIDDEN,
        ERROR_BLOCKED_USER,
        ERROR_INITIALIZATION,
        ERROR_UNKNOWN;

        fun isReady(): Boolean {
            return this == READY
        }

        /**
         * True for READY, HIDDEN and all three error states, false for IDLE and LOADING, so a
         * failed initialization still counts as finished.
         */
        val isInitialized: Boolean
            get() = this.isError() || this == READY || this == HIDDEN

        fun isError(): Boolean {
            return this == ERROR_BLOCKED_USER
                    || this == ERROR_INITIALIZATION
                    || this == ERROR_UNKNOWN
        }

        /**
         * toString is overridden with readable labels, so use name where the constant's identifier
         * is needed.
         */
        override fun toString(): String {
            return when (this) {
                IDLE -> "Idle"
                READY -> "Ready"
                LOADING -> "Loading"
                HIDDEN -> "Hidden"
                ERROR_BLOCKED_USER -> "User is blocked"
                ERROR_INITIALIZATION -> "Initialization error"
                ERROR_UNKNOWN -> "Error unknown"
            }
        }
    }

    @Keep
    enum class Screen {
        PRE_CHAT_FORM,
        CHAT,
        CHATS_LIST,
        IMAGE_PREVIEW,
        FILE_PICKER
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // The checks short-circuit: a null router gives false at once, and the lateinit check runs
        // before the router is asked, so koinApp is never read while unset.
        return router != null && SyneVik::koinApp.isInitialized && router?.isInitialized() == true
    }

    fun initService(context: Context) {
        // Already set up: nothing to do
        if (router != null && SyneVik::koinApp.isInitialized) return

        // Depends on the host package, e.g. "com.example.app" gives
        // "com.example.app.synevik.picker.provider".
        PickerManager.setAuthority("${context.applicationContext.packageName}.synevik.picker.provider")

        // The system 24-hour setting is read once, at service start; a later change to it is not
        // picked up by this call.
        setUse24HourFormat(DateFormat.is24HourFormat(context))

        initApp(context)

        // The router exists before koinApp is assigned, so isInitialized stays false until both
        // are set.
        router = SyneVikRouter(context)

        koinApp = koinApplication {
            androidContext(context)
            androidLogger(Level.ERROR)
            modules(
                coreModule, storageModule, databaseModule, httpModule, apiModule, remoteModule, themeModule,
                messageSendingModule, setupUseCaseModule, chatUseCaseModule, sdkViewModelModule, screenViewModelModule, delegateModule,
                mapperModule
            )
        }

        initCoil(context)
        initNotifications(context)
        EmojiUtils.init(context)
        router?.logout()
    }

    //region Notifications
    private fun initNotifications(context: Context) {
        context.apply {
            // Notifications use the fixed channel id shown, with a label taken from the
            // hc_notification_channel_text resource.
            ensureNotificationChannel("com.synevik.sdk.ANDROID.customer", R.string.hc_notification_channel_text)
        }
    }
    //endregion
}
