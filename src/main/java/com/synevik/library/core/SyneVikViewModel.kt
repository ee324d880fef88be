package com.synevik.library.core

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.synevik.library.base.BaseViewModel
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.organization.HcChatsConfig
import com.synevik.library.utils.getKoinInstance
import com.synevik.library.utils.isPingEnabled
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.extensions.cancelNotifications
import com.synevik.library.utils.extensions.sendEvent
import com.synevik.library.utils.extensions.sendState
import com.synevik.library.utils.firebase.FirebaseServiceHelper
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.theme_controller.ThemeController

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class SyneVikViewModel(
    private val context: Context,
    private val messagesSender: MessagesSender,
    private val themeController: ThemeController,
    private val logoutUseCase: HcLogoutUseCase,
    private val updateUserUseCase: HcUpdateUserUseCase,
    private val loadApplicationUseCase: HcLoadApplicationUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val pingUseCase: HcPingUseCase,
    private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
    private val getUserUseCase: HcGetUserModelUseCase,
    private val getSdkStateUseCase: HcGetSdkStateUseCase,
    private val observeSdkStateUseCase: HcObserveSdkStateUseCase,
    private val setSdkStateUseCase: HcSetSdkStateUseCase,
    private val setChatVisibilityUseCase: HcSetChatVisibilityUseCase,
    private val sdkConfigUseCase: HcGetSdkConfigUseCase,
    private val saveOptionsUseCase: HcSaveOptionsUseCase,
    private val sendCustomerEventUseCase: HcSendCustomerEventUseCase,
    private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val getLastChatUrlUseCase: HcGetLastChatUrlUseCase,
    private val saveInitDataUseCase: HcSaveInitDataUseCase,
    private val getInitDataUseCase: HcGetInitDataUseCase,
    private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    private val logger: HcLogger,
) : BaseViewModel(), KoinComponent {
    private var pingJob: Job? = null
    private var callbackRef: WeakReference<Callback<Any?>?>? = null

    /**
     * The three collectors start when the ViewModel is constructed, so events are observed before
     * init is ever called.
     */
    init {
        handleSenderEvents()
        handleSocketEvents()
        handleStateEvents()
    }

    override fun getKoin(): Koin = getKoinInstance()

    val lastChatUrl: String get() = getLastChatUrlUseCase.getLastChatUrl()

    val theme: HCTheme get() = chatsConfig.options.theme

    val chatsConfig: HcChatsConfig
        get() = sdkConfigUseCase.getConfig()

    val sdkState: SyneVik.State
        get() = getSdkStateUseCase.getState().state

    val user: HCUser?
        get() = getUserUseCase.getUser()

    private val isCustomerInitialized: Boolean
        get() = customerInitializedUseCase.isInitialized()

    val isUserBlocked: Boolean
        get() = user?.blocked == true

    private fun handleSenderEvents() {
        launch {
            messagesSender.events.collect { event ->
                when (event) {
                    is MessagesSender.SendEvent.ChatCreated -> {
                        onChatData(event.chatData)
                    }
                    is MessagesSender.SendEvent.MessageError -> {
                        onMessageError(event.chatId, event.exception)
                        // The callback gets the same error code that onMessageError puts in the
                        // broadcast extras.
                        callbackRef?.get()?.onError("error_message_sending")
                    }
                    is MessagesSender.SendEvent.MessagesSent -> {
                        onMessageSent(event.chatId, event.message)
                        callbackRef?.get()?.onSuccess(event.message.text)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun handleSocketEvents() {
        launch {
            observeSocketEventsUseCase
                .observeEvents()
                .collect { event ->
                    when (event) {
                        is SocketRepository.SocketEvent.CustomerChanged -> {
                            onUserChanged(event.userChangedData)
                        }

                        is SocketRepository.SocketEvent.ChatsUnreadChanged -> {
                            onUnreadChatsCount(event.data)
                        }

                        is SocketRepository.SocketEvent.TeamEnabled -> {
                            onSettingsChanged(event.settings)
                        }

                        else -> Unit
                    }
                }
        }
    }

    private fun handleStateEvents() {
        launch {
            observeSdkStateUseCase
                .observeState()
                .collect { state ->
                    logger.debug("HCDLog", "Sdk state changed to: ${state.state}")
                    sendState(context, state.state)

                    if (state.state == SyneVik.State.ERROR_BLOCKED_USER) {
                        // A blocked user gets a local broadcast with type "close" as well as the
                        // state broadcast above.
                        sendCloseBroadcast()
                    }
                }
        }
    }

    private fun startPing() {
        if (!isPingEnabled()) return
        // The null check stops repeated init calls from starting a second ping loop. logoutAsync
        // resets pingJob to null so the next initialization can start a new loop.
        if (pingJob == null) {
            pingJob = launch {
                // Any failure stops the ping loop
                try {
                    while (true) {
                        pingUseCase.ping()
                        delay(PING_EVERY)
                    }
                } catch (e: Exception) {
                    // Catching Exception also catches the CancellationException raised when logout
                    // cancels pingJob. ensureActive rethrows it, so a cancelled loop ends quietly
                    // and is not logged as a ping error.
                    coroutineContext.ensureActive()
                    logger.error("PING", e)
                }
            }
        }
    }

    fun sendCloseBroadcast() {
        val intent = Intent(HC_BROADCAST_ACTION)
        intent.putExtra(HC_EVENT_TYPE, "close")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun onUserChanged(changed: SUserChanged) {
        // Only a change in the blocked flag matters here. Other customer updates are ignored.
        if (changed.isBlockedChanged.not()) return
        if (changed.isBlocked.not()) {
            val sdkState = getSdkStateUseCase.getState()
            // Unblocking reinitializes only if the SDK is currently in the blocked error state. In
            // any other state, nothing is reloaded.
            if (sdkState.state == SyneVik.State.ERROR_BLOCKED_USER) {
                launch {
                    runInitialization(
                        user = user,
                        callback = null,
                        reload = true,
                    )
                }
            }
            return
        }
        // Setting this state also makes handleStateEvents send the close broadcast.
        setSdkState(SyneVik.State.ERROR_BLOCKED_USER)
    }

    private fun onUnreadChatsCount(count: SUnreadChatsCount) {
        sendEvent(
            context,
            SyneVik.Event.ON_UNREAD_COUNT_CHANGED,
            hashMapOf("UNREAD_CHATS" to count.count.toString())
        )
    }

    private fun onSettingsChanged(settings: SSettings) {
        setChatVisibilityUseCase.setVisibility(settings.isEnabled)
        if (settings.isEnabled.not()) {
            setSdkState(SyneVik.State.HIDDEN)
        }
    }

    private fun onMessageError(chatId: Int, e: Exception) {
        logger.debug("HCLog", "onMessageError called. ChatId: $chatId", e)
        sendEvent(context, SyneVik.Event.MESSAGE_SENDING, hashMapOf("error" to "error_message_sending"))
    }

    private fun onMessageSent(chatId: Int, model: MessageModel) {
        sendEvent(context, SyneVik.Event.MESSAGE_SENDING, hashMapOf("data" to model.text))
        // The second argument records whether the chat has an agent, judged by the sent message's
        // agent.
        saveLastChatIdUseCase.saveLastChatId(chatId, model.agent != null)
    }

    private fun onChatData(data: NChatData) {
        val message = data.lastMessage
        sendEvent(context, SyneVik.Event.MESSAGE_SENDING, hashMapOf("data" to message?.text))
        // For a newly created chat, the id and agent flag come from the chat data, not from a
        // message.
        saveLastChatIdUseCase.saveLastChatId(data.id, data.hasAgent)
    }

    private fun setSdkState(state: SyneVik.State) {
        setSdkStateUseCase.setState(state)
    }

    fun initFromStorage() {
        // This does nothing when there is no saved init data or no stored user.
        val data = getInitDataUseCase.getInitData() ?: return
        val currentUser = user ?: return
        this.init(
            organization = data.organization,
            applicationId = data.applicationId,
            secret = data.secret,
            user = currentUser,
            callback = null,
            skipStorage = true,
        )
    }

    fun init(
        organization: String,
        applicationId: Int,
        secret: String,
        user: HCUser?,
        callback: Callback<Any?>? = null,
        options: HCOptions? = null,
        skipStorage: Boolean = false,
    ) {
        val data = InitModel(organization, applicationId, secret)
        // A null user falls back to the currently stored user.
        val initialUser = user ?: this.user

        launch {
            if (skipStorage.not()) {
                // The init data and options are saved before initialization runs. They are kept
                // even if loading later fails.
                saveInitDataUseCase.saveInitData(data)
                saveOptionsUseCase.saveOptions(options)
            }
            // skipStorage doubles as reload. On the storage path, loadApplication runs with
            // showLoading = false.
            runInitialization(initialUser, callback, skipStorage)
        }
    }

    private suspend fun runInitialization(
        user: HCUser?,
        callback: Callback<Any?>? = null,
        reload: Boolean = false,
    ) {
        setSdkState(SyneVik.State.LOADING)

        try {
            loadApplicationUseCase.loadApplication(showLoading = reload.not())

            if (chatsConfig.isVisible.not()) {
                setSdkState(SyneVik.State.HIDDEN)
            }

            // This is true only for a non-blank userId. For example, null or " " gives false and
            // "42" gives true, and only true forces a reload.
            val requestNewUser = user?.userId.isNullOrBlank().not()
            updateUser(user, forceReload = requestNewUser)
            startPing()
            if (chatsConfig.isVisible) {
                setSdkState(SyneVik.State.READY)
            }

            callback?.onSuccess(Any())
            logger.info("HCLog", "SyneVik initialized successfully")
        } catch (e: Exception) {
            // Exceptions without a message still give the callback a non-null cause.
            val cause = e.localizedMessage ?: "application: unknown error"
            logger.error("HCLog", "Initialization error: $cause")
            // The "user_blocked" text must match the exception message thrown in updateUser. If
            // either string changes, a blocked user is reported as ERROR_INITIALIZATION instead.
            setSdkState(
                if (cause == "user_blocked")
                    SyneVik.State.ERROR_BLOCKED_USER
                else
                    SyneVik.State.ERROR_INITIALIZATION
            )
            callback?.onError(cause)
        }
    }

    fun saveOptions(options: HCOptions?) {
        launch(NonCancellable) {
            // When saveOptions returns null, the theme is left unchanged.
            val updated = saveOptionsUseCase.saveOptions(options) ?: return@launch
            themeController.updateTheme(updated.theme)
        }
    }

    fun getUnreadChatsCount(callback: Callback<Int>) {
        // With no customer, or with a blocked user, this reports success with 0 instead of an
        // error.
        if (!isCustomerInitialized || isUserBlocked) {
            logger.warning("HCLog", "Can't get unread chats count. User is not created or blocked. Returns 0")
            callback.onSuccess(0)
            return
        }

        launch {
            try {
                val unreadChatsCount = unreadChatsCountUseCase.getUnreadChatsCount()
                callback.onSuccess(unreadChatsCount)
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    fun updateUserAsync(
        user: HCUser?,
        relogin: Boolean,
        clearPushToken: Boolean,
        callback: Callback<Any?>?,
    ) {
        // With NonCancellable as the launch context, the job is not a child of the scope's Job. It
        // keeps running even if the scope is cancelled.
        launch(NonCancellable) {
            try {
                // Logout runs only when a customer already exists. Otherwise only the update is
                // performed.
                if (relogin && isCustomerInitialized) {
                    context.cancelNotifications()
                    setSdkState(SyneVik.State.LOADING)
                    // No callback is passed here, so the outer callback hears only the final
                    // update result.
                    logoutAsync(clearPushToken)
                }
                val updatedUser = updateUser(user, forceReload = false)
                callback?.onSuccess(updatedUser)
            } catch (error: Exception) {
                callback?.onError(error.localizedMessage ?: "unknown error")
            }
        }
    }

    fun logout(clearPushToken: Boolean, callback: Callback<Any?>?) {
        context.cancelNotifications()
        setSdkState(SyneVik.State.LOADING)
        launch(NonCancellable) {
            logoutAsync(clearPushToken, callback)
        }
    }

    private suspend fun logoutAsync(
        clearPushToken: Boolean = true,
        callback: Callback<Any?>? = null
    ) {
        var failed = false
        try {
            logoutUseCase.logout()

            if (clearPushToken) {
                val helper = FirebaseServiceHelper()
                helper.clearPushToken()
            }
        } catch (e: Exception) {
            logger.error("logout", e)
            failed = true
            callback?.onError(e.localizedMessage ?: "unknown error")
        } finally {
            pingJob?.cancel()
            pingJob = null
            setSdkState(if (chatsConfig.isVisible) SyneVik.State.READY else SyneVik.State.HIDDEN)
            if (!failed) {
                callback?.onSuccess(null)
            }
        }
    }

    fun trackEvent(
        eventName: String,
        params: Map<String, Any?>?,
        callback: Callback<Any?>?,
    ) {
        // This returns without invoking the callback when no customer exists.
        if (isCustomerInitialized.not()) return
        launch(NonCancellable) {
            try {
                val success = sendCustomerEventUseCase.sendEvent(eventName, params)
                callback?.onSuccess(success)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onError(e.localizedMessage ?: "Can't track event. Something went wrong.")
            }
        }
    }

    fun sendMessage(message: String?, newChat: Boolean, callback: Callback<Any?>?) {
        // The callback is held weakly, so if the caller drops it, the results are silently lost.
        // callbackRef is overwritten on each call, so sender events report only to the most recent
        // sendMessage callback.
        val ref = WeakReference(callback)
        callbackRef = ref
        if (message == null) {
            ref.get()?.onError("error_empty_message")
            return
        }
        launch {
            try {
                if (isCustomerInitialized.not()) {
                    // If no customer exists yet, one is created or updated before sending. If that
                    // fails, it lands in the catch below.
                    updateUser()
                }

                val chatId = getLastChatModelUseCase.getLastScreenModel().chatId
                // Passing null means no existing chat is reused. This happens when newChat is set
                // or the last chat id is not valid.
                val existingChatId= if (isValidId(chatId) && newChat.not()) chatId else null

                messagesSender.sendText(
                    position = existingChatId,
                    text = message,
                )
            } catch (e: Exception) {
                logger.error("sendMessage", e)
                callbackRef?.get()?.onError("error_message_sending")
            }
        }
    }

    private suspend fun updateUser(
        user: HCUser? = null,
        forceReload: Boolean = false,
    ): HCUser {
        val updatedUser = updateUserUseCase.updateUser(user, forceReload)
            ?: throw Exception("Can't update user. User data is null.")

        // This reads the stored user through getUserUseCase, not updatedUser, so it relies on
        // updateUserUseCase having saved the new user before returning.
        if (isUserBlocked) {
            setSdkState(SyneVik.State.ERROR_BLOCKED_USER)
            throw Exception("user_blocked")
        }

        // A successful update clears any earlier error state, such as a previous blocked state,
        // back to READY.
        if (getSdkStateUseCase.getState().state.isError()) {
            setSdkState(SyneVik.State.READY)
        }

        return updatedUser
    }

    companion object {
        /**
         * This is 30,000 ms, or 30 seconds. The delay is counted from the end of each ping, so the
         * interval is 30 s plus the ping duration.
         */
        private const val PING_EVERY = 30000L
        private const val HC_BROADCAST_ACTION = "HC_BROADCAST"
        private const val HC_EVENT_TYPE = "type"
    }
}
