/*
 * Keeps one socket.io connection for the messaging client, subscribes it to user-scoped and
 * organization-scoped server events, and republishes each parsed payload as a SocketEvent on
 * eventFlow, while statusFlow mirrors connection and subscription state. The path starts in
 * initialize, which reads the domain, applicationId and userId from storage and calls
 * initMessagingSocket. The new socket's connect and reconnect handlers call subscribeToEvents,
 * which registers credentials and then attaches the user and organization listeners. Each listener
 * turns the first callback argument into a Gson model and either emits it or first writes to the
 * customer, settings or in-memory repositories. Typing subscriptions are per chat and made on
 * demand, and disconnect drops the socket and resets the status so the next initialize starts from
 * scratch.
 */
package com.synevik.library.repository.socket

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.di.domainSuffix
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.SocketTyping
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.repository.remote.helpers.ReadMessagesHandler
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.socket.HcSocketStatus
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.logger.HcLogger
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope so that socket callbacks, which are plain non-suspending lambdas, can
 * launch coroutines to emit into the shared flow. Implements ReadMessagesHandler.Listener so that
 * read receipts passed to readMessagesHandler come back through onMessagesRead.
 */
internal class SocketRepository(
    private val gson: Gson,
    private val customerRepository: CustomerRepository,
    private val memoryRepository: InMemoryRepository,
    private val settingsRepository: SettingsRepository,
    private val secureRepository: SecureRepository,
    private val domainRepository: DomainRepository,
    private val logger: HcLogger,
) : CoroutineScope, ReadMessagesHandler.Listener {

    /**
     * The getter runs on each access, so every launch gets a context built on Dispatchers.IO with
     * a new SupervisorJob, and coroutines from separate launches share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Set only in initialize and embedded in every event name and in the register payload.
     */
    private var domain: String? = null
    /**
     * Refreshed from the stored token on each initSocketAuth call. Its value is sent only in the
     * register payload; logSocketStatus prints just "good" or "bad".
     */
    private var secret: String? = null

    /**
     * Null until initMessagingSocket builds a socket, and set back to null by disconnect or when
     * building the socket throws.
     */
    private var socket: Socket? = null

    /**
     * Counts every initialize call, skipped ones included, and is published in the status.
     * disconnect sets it back to 0.
     */
    private var initCount = 0
    /**
     * These two fields are written by the setters, but isInitialized and the logging read the
     * matching flags from mutableStatusFlow instead.
     */
    private var isUserEventsSubscribed: Boolean = false
    private var isOrganizationEventsSubscribed: Boolean = false

    /**
     * -1 marks a missing value from storage. Both ids pass through isValidId before any event name
     * that needs them is built.
     */
    private var applicationId: Int = -1
    private var userId: Int = -1

    /**
     * A StateFlow, so collectors always get the latest HcSocketStatus. It is rewritten through
     * copy on each state change and replaced with a default instance on disconnect.
     */
    private val mutableStatusFlow = MutableStateFlow(HcSocketStatus())
    val statusFlow = mutableStatusFlow.asStateFlow()

    /**
     * Has no replay and no extra buffer, so an event emitted while nobody collects is dropped, and
     * emit suspends until current collectors take it. emitEvent therefore calls it from a launched
     * coroutine.
     */
    private val mutableEventFlow = MutableSharedFlow<SocketEvent>()
    val eventFlow = mutableEventFlow.asSharedFlow()

    /**
     * Receives the chat id and message ids of read-flagged message change events and reports them
     * back through onMessagesRead.
     */
    private val readMessagesHandler = ReadMessagesHandler(
        listener = this,
    )

    companion object {

        private const val TAG = "HCSocketRepository"

        // Envelope event name for outgoing client messages, whose body carries event_id and
        // event_data.
        private const val SOCKET_EVENT_MESSAGE = "message"
        // Sent with {"event_id": name} before a listener for that name is attached, so the server
        // knows which channel to deliver.
        private const val SOCKET_EVENT_SUBSCRIBE = "subscribe"
        // Carries organization, user id, secret and type, and is sent before any subscribe on each
        // connect.
        private const val SOCKET_EVENT_REGISTER = "register"

    }

    /**
     * Entry point for starting or refreshing the connection. With force=false a connected socket
     * that already has both subscription groups is left alone. Otherwise ids are reloaded and
     * initMessagingSocket either resubscribes on the live socket or builds a new one.
     */
    fun initialize(
        force: Boolean = false,
    ) {
        // Incremented before the skip check so the status shows how often initialization was asked
        // for, not how often it ran.
        initCount++
        mutableStatusFlow.update { status ->
            status.copy(
                connected = isSocketConnected(socket),
                initCount = initCount,
            )
        }

        // already initialized and subscribed to events
        if (isInitialized()) {

            // Skip only when both subscription flags are set, the socket is connected and force is
            // false. Example: force=true on a connected, subscribed socket falls through, reloads
            // the ids and resubscribes everything on the same socket.
            if (isSocketConnected(socket) && !force) {
                logger.log(TAG, "Initializing: skip init. Initializations count: $initCount")
                logSocketStatus()
                return
            }
        }

        // Read again on every non-skipped call, so a changed domain or user in storage takes
        // effect on the next initialize.
        domain = domainRepository.get()
        applicationId = secureRepository.getRegistrationData()?.applicationId ?: -1
        userId = customerRepository.getUserId() ?: -1

        // applicationId must be valid
        if (applicationId.isValidId().not()) {
            // Returns before any socket work, so the status keeps its previous connection fields
            // apart from the new initCount. userId is not checked here; subscribeOnMessageEvents
            // rejects it later.
            logger.warn(TAG, "Initializing: applicationId is invalid. applicationId: $applicationId")
            return
        }

        // When a socket is built, subscriptions happen later in its connect handler. This call
        // only starts connecting.
        initMessagingSocket()

        logger.log(TAG, "Initializing...")
        logSocketStatus()
    }

    /**
     * True only when both the user group and the organization group have completed a subscription
     * pass since the last reset.
     */
    private fun isInitialized() = isUserEventsSubscribed() && isOrganizationEventsSubscribed()

    private fun isUserEventsSubscribed() = mutableStatusFlow.value.userEventsSubscribed

    private fun isOrganizationEventsSubscribed() = mutableStatusFlow.value.organizationEventsSubscribed

    /**
     * Writes the blocked flag into the stored user, saves it, and passes the same flag to
     * setAgentsLoaded. With no stored user it returns before either write.
     */
    private fun setCustomerBlocked(state: Boolean) {
        val user = customerRepository.getUser() ?: return
        user.blocked = state
        customerRepository.setUser(user)
        memoryRepository.setAgentsLoaded(state)
    }

    /**
     * Diagnostic dump of ids, connection and subscription flags. The secret is reduced to "good"
     * or "bad".
     */
    private fun logSocketStatus() {
        logger.run {
            log(TAG, "-------- Socket status ---------")
            log(
                TAG,
                "userId: $userId\n" +
                        "domain: $domain\n" +
                        "applicationId: $applicationId\n" +
                        "secret: ${if (secret.isNullOrBlank()) "bad" else "good"}\n"
            )
            log(TAG, "---------------------------------")
            log(
                TAG,
                "- isConnected: $isConnected\n" +
                        "- init count: $initCount\n" +
                        "- isInitialized: ${isInitialized()}\n" +
                        "- isUserEventsSubscribed: ${isUserEventsSubscribed()}\n" +
                        "- isOrganizationEventsSubscribed: ${isOrganizationEventsSubscribed()}\n"
            )
            log(TAG, "---------------------------------")
        }
    }

    /**
     * A null socket counts as not connected.
     */
    private fun isSocketConnected(socket: Socket?) = socket?.connected() == true

    /**
     * Evaluated on each access, so it reflects the socket's live state rather than a cached value.
     */
    private val isConnected get() = isSocketConnected(socket)

    /**
     * Each update also refreshes the connected field, so the published status matches the socket
     * at the moment of subscribing.
     */
    private fun setUserEventsSubscribed(state: Boolean) {
        isUserEventsSubscribed = state
        mutableStatusFlow.update { status ->
            status.copy(
                connected = isConnected,
                userEventsSubscribed = state,
            )
        }
    }

    /**
     * Same pattern as setUserEventsSubscribed, for the organization-wide group.
     */
    private fun setOrganizationEventsSubscribed(state: Boolean) {
        isOrganizationEventsSubscribed = state
        mutableStatusFlow.update { status ->
            status.copy(
                connected = isConnected,
                organizationEventsSubscribed = state,
            )
        }
    }

    /**
     * Enables automatic reconnection, uses a custom server path, and allows only the WebSocket
     * transport, so no HTTP polling fallback is used.
     */
    private fun createSocketOptions(): IO.Options {
        val opts = IO.Options().apply {
            reconnection = true
            path = "/service-socket.io"
            transports = arrayOf(WebSocket.NAME)
        }
        return opts
    }

    /**
     * Builds and connects a new socket unless one is already connected. Subscription is deferred
     * to the connect handler because subscribe calls bail out while disconnected.
     */
    private fun initMessagingSocket() {
        // socket already connected
        if (isConnected) {
            // A live socket is reused as is; only the auth and event subscriptions are sent again.
            logger.log(TAG, "initMessagingSocket: socket is already connected")
            subscribeToEvents()
            return
        }

        // Strips every listener from the old socket before disconnecting it, so its handlers
        // cannot fire events after it is replaced.
        socket?.off()
        socket?.disconnect()
        // Any exception while creating the socket is logged and leaves socket null, so isConnected
        // stays false and later subscribe calls return early.
        socket = try {
            // The host is built from the stored domain and domainSuffix(), combined with the path
            // from createSocketOptions.
            IO.socket(
                "https://${domain}.synevik.${domainSuffix()}",
                createSocketOptions()
            ).also { socket ->
                socket.on(Socket.EVENT_CONNECT) { args ->
                    logger.log(TAG, "messaging connected")
                    // Runs on every successful connect: registers auth, then attaches all user and
                    // organization listeners, then logs the result.
                    subscribeToEvents()
                    logSocketStatus()
                }
                // Resubscribes after a reconnect, since the connection state changed and the
                // subscribe emits must be sent again on it.
                socket.on("reconnect") { args ->
                    logger.log(TAG, "messaging reconnected")
                    subscribeToEvents()
                    logSocketStatus()
                }
                // Only logs the error arguments. Retries are left to the reconnection option.
                socket.on(Socket.EVENT_CONNECT_ERROR) { args ->
                    logger.log(TAG, "messaging connect error ${args.joinToString()}")
                }
                // Connecting is asynchronous; the EVENT_CONNECT handler continues the setup.
                socket.connect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.log(TAG, "error", e)
            null
        }
    }

    /**
     * Order matters: register is sent before the subscribe messages, so credentials reach the
     * server first. Each callee checks the connection on its own.
     */
    private fun subscribeToEvents() {
        initSocketAuth()
        subscribeOnMessageEvents()
        subscribeForOrganizationEvents()
    }

    /**
     * Subscribes to the user's channels. Each block builds an event name from domain and userId,
     * drops any previous local listener for it, sends a subscribe request, and attaches a handler
     * that parses the first argument with Gson and dispatches it.
     */
    private fun subscribeOnMessageEvents() {
        // userId must be valid
        if (userId.isValidId().not()) {
            // Both early returns leave userEventsSubscribed untouched, so isInitialized stays
            // false and the next initialize does not skip.
            logger.error(TAG, "subscribeOnMessageEvents: userId is invalid.\nuserId: $userId")
            return
        }

        // socket not connected
        if (isConnected.not()) {
            logger.error(TAG, "subscribeOnMessageEvents: socket is not connected")
            return
        }

        socket?.let { socket ->
            // user
            run {
                // Changes to the signed-in customer; routed to onCustomerChanged, which may also
                // update the stored blocked flag.
                val event = "customer[${domain}][${userId}].changed"
                if (socket.hasListeners(event)) {
                    // Removing the old handler first keeps repeated connect or reconnect passes
                    // from stacking handlers that would each emit the same event.
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    // The socket hands JSON objects as arguments; toString turns the first one
                    // into the JSON text that Gson parses below.
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    // With dataField null the unwrapping block is skipped, so the whole payload
                    // text goes to Gson. The typing handler sets a field name instead.
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    // The anonymous TypeToken gives Gson the target type for the payload text.
                    val changed = gson.fromJson<SUserChanged>(message, object : TypeToken<SUserChanged>() {}.type)
                    onCustomerChanged(changed)
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Unread message count for the user; routed to updateUnreadMessagesCount, which
                // decides whether to emit.
                val event = "chat[${domain}][${userId}].unreadMessagesCount"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val data = gson.fromJson<SUnreadMessagesCount>(message, object : TypeToken<SUnreadMessagesCount>() {}.type)
                    updateUnreadMessagesCount(data)
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Navigation counter changes are parsed as an unread chats count and passed to
                // updateUnreadChatsCount.
                val event = "navCounters[${domain}][${userId}].changed"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val data = gson.fromJson<SUnreadChatsCount>(message, object : TypeToken<SUnreadChatsCount>() {}.type)
                    updateUnreadChatsCount(data)
                }
                logger.log(TAG, "subscribed: $event")
            }

            run {
                // A new message in one of the user's chats becomes a NewMessage event.
                val event = "message[${domain}][${userId}].added"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val newMessage = gson.fromJson<NMessage>(message, object : TypeToken<NMessage>() {}.type)
                    emitEvent(SocketEvent.NewMessage(newMessage))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Message updates carry a read flag that decides between a read receipt and a
                // content change.
                val event = "message[${domain}][${userId}].changed"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val data = gson.fromJson<MessageSocketEdit>(message, object : TypeToken<MessageSocketEdit>() {}.type)
                    // Read updates go to readMessagesHandler, which reports them back through
                    // onMessagesRead as MessagesRead. All other updates are emitted directly as
                    // MessageChanged.
                    if (data.read) {
                        readMessagesHandler.handleMessagesRead(data.chatId, data.messageIds)
                    } else {
                        emitEvent(SocketEvent.MessageChanged(data))
                    }
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Deleted messages are passed through as MessageDeleted with the parsed payload.
                val event = "message[${domain}][${userId}].deleted"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val data = gson.fromJson<MessagesSocketDeleted>(message, object : TypeToken<MessagesSocketDeleted>() {}.type)
                    emitEvent(SocketEvent.MessageDeleted(data))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // A chat newly assigned to the user becomes GotNewChat.
                val event = "chat[${domain}][${userId}].added"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val chat = gson.fromJson<NChatData>(message, object : TypeToken<NChatData>() {}.type)
                    emitEvent(SocketEvent.GotNewChat(chat))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Chat updates become ChatChanged events.
                val event = "chat[${domain}][${userId}].changed"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val changed = gson.fromJson<SChatChanged>(message, object : TypeToken<SChatChanged>() {}.type)
                    emitEvent(SocketEvent.ChatChanged(changed))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // The deletion payload is parsed as NChatData, the same type handleChatEvent
                // builds from just an id for local removals.
                val event = "chat[${domain}][${userId}].deleted"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val chatId = gson.fromJson<NChatData>(message, object : TypeToken<NChatData>() {}.type)
                    emitEvent(SocketEvent.ChatDeleted(chatId))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Broadcast messages produce the same NewMessage event as direct ones, so
                // collectors see no difference.
                val event = "broadcastMessage[${domain}][${userId}].added"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val newMessage = gson.fromJson<NMessage>(message, object : TypeToken<NMessage>() {}.type)
                    emitEvent(SocketEvent.NewMessage(newMessage))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Broadcast chat changes reuse the ChatChanged mapping of the direct chat channel.
                val event = "broadcastChat[${domain}][${userId}].changed"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val changed = gson.fromJson<SChatChanged>(message, object : TypeToken<SChatChanged>() {}.type)
                    emitEvent(SocketEvent.ChatChanged(changed))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Broadcast chat additions reuse the GotNewChat mapping.
                val event = "broadcastChat[${domain}][${userId}].added"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val chat = gson.fromJson<NChatData>(message, object : TypeToken<NChatData>() {}.type)
                    emitEvent(SocketEvent.GotNewChat(chat))
                }
                logger.log(TAG, "subscribed: $event")
            }
            run {
                // Broadcast chat deletions reuse the ChatDeleted mapping.
                val event = "broadcastChat[${domain}][${userId}].deleted"
                if (socket.hasListeners(event)) {
                    socket.off(event)
                }
                socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                socket.on(event) { os ->
                    if (os.size == 0) {
                        logger.log(TAG, "$event: can't retrieve message")
                    }
                    var message: String? = os[0].toString()
                    logger.log(TAG, "$event: $message")
                    val dataField = null
                    if (dataField != null) {
                        val json = JsonParser.parseString(message).asJsonObject
                        message = if (json != null && json.has(dataField)) {
                            json.toString()
                        } else {
                            null
                        }
                    }
                    if (message == null) return@on

                    val chatId = gson.fromJson<NChatData>(message, object : TypeToken<NChatData>() {}.type)
                    emitEvent(SocketEvent.ChatDeleted(chatId))
                }
                logger.log(TAG, "subscribed: $event")
            }
        }

        // Set once every block has run. The subscribe emits use no acknowledgement, so this flag
        // records that requests were sent, not that the server accepted them.
        setUserEventsSubscribed(true)
    }

    /**
     * Subscribes to organization-wide channels. Unlike the user group it requires a non-blank
     * domain and a valid applicationId; userId is not needed here.
     */
    private fun subscribeForOrganizationEvents() {
        // applicationId must be valid
        if (applicationId.isValidId().not() || domain.isNullOrBlank()) {
            logger.error(
                TAG, "subscribeForOrganizationEvents: applicationId or domain is invalid." +
                        "\napplicationId: $applicationId, domain: $domain"
            )
            return
        }

        // socket not connected
        if (isConnected.not()) {
            logger.error(TAG, "subscribeForOrganizationEvents: socket is not connected")
            return
        }

        socket?.let { socket ->
            // messaging
            run {
                run {
                    // Chat-enabled changes become TeamEnabled. The handler launches a coroutine
                    // that calls emitEvent, which launches again to emit.
                    val event = "organization[${domain}].chat_enabled.changed"
                    if (socket.hasListeners(event)) {
                        socket.off(event)
                    }
                    socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                    socket.on(event) { os ->
                        if (os.size == 0) {
                            logger.log(TAG, "$event: can't retrieve message")
                        }
                        var message: String? = os[0].toString()
                        logger.log(TAG, "$event: $message")
                        val dataField = null
                        if (dataField != null) {
                            val json = JsonParser.parseString(message).asJsonObject
                            message = if (json != null && json.has(dataField)) {
                                json.toString()
                            } else {
                                null
                            }
                        }
                        if (message == null) return@on

                        val data = gson.fromJson<SSettings>(message, object : TypeToken<SSettings>() {}.type)
                        launch {
                            emitEvent(SocketEvent.TeamEnabled(data))
                        }
                    }
                    logger.log(TAG, "subscribed: $event")
                }
                run {
                    // Team online status is written to memory by updateTeamOnline before
                    // TeamOnline is emitted.
                    val event = "organization[${domain}].team_online.changed"
                    if (socket.hasListeners(event)) {
                        socket.off(event)
                    }
                    socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                    socket.on(event) { os ->
                        if (os.size == 0) {
                            logger.log(TAG, "$event: can't retrieve message")
                        }
                        var message: String? = os[0].toString()
                        logger.log(TAG, "$event: $message")
                        val dataField = null
                        if (dataField != null) {
                            val json = JsonParser.parseString(message).asJsonObject
                            message = if (json != null && json.has(dataField)) {
                                json.toString()
                            } else {
                                null
                            }
                        }
                        if (message == null) return@on

                        val data = gson.fromJson<SSettings>(message, object : TypeToken<SSettings>() {}.type)
                        updateTeamOnline(data)
                    }
                    logger.log(TAG, "subscribed: $event")
                }
            }

            // other
            run {
                run {
                    // Application settings channel for the Android platform and this
                    // applicationId; updates are emitted and then applied to the repositories.
                    val event = "application[${domain}][android][${applicationId}].changed"
                    if (socket.hasListeners(event)) {
                        socket.off(event)
                    }
                    socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                    socket.on(event) { os ->
                        if (os.size == 0) {
                            logger.log(TAG, "$event: can't retrieve message")
                        }
                        var message: String? = os[0].toString()
                        logger.log(TAG, "$event: $message")
                        val dataField = null
                        if (dataField != null) {
                            val json = JsonParser.parseString(message).asJsonObject
                            message = if (json != null && json.has(dataField)) {
                                json.toString()
                            } else {
                                null
                            }
                        }
                        if (message == null) return@on

                        val data = gson.fromJson<SApplicationSettings>(message, object : TypeToken<SApplicationSettings>() {}.type)
                        updateApplicationSettings(data)
                    }
                    logger.log(TAG, "subscribed: $event")
                }
                run {
                    // Agent changes for the whole domain update the agent's online flag in memory
                    // and are emitted as AgentOnline.
                    val event = "agent[${domain}].changed"
                    if (socket.hasListeners(event)) {
                        socket.off(event)
                    }
                    socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
                    socket.on(event) { os ->
                        if (os.size == 0) {
                            logger.log(TAG, "$event: can't retrieve message")
                        }
                        var message: String? = os[0].toString()
                        logger.log(TAG, "$event: $message")
                        val dataField = null
                        if (dataField != null) {
                            val json = JsonParser.parseString(message).asJsonObject
                            message = if (json != null && json.has(dataField)) {
                                json.toString()
                            } else {
                                null
                            }
                        }
                        if (message == null) return@on

                        val data = gson.fromJson<SUserChanged>(message, object : TypeToken<SUserChanged>() {}.type)
                        updateAgentOnline(data)
                    }
                    logger.log(TAG, "subscribed: $event")
                }
            }
        }

        // Marks the organization group as subscribed; together with the user flag this lets a
        // later initialize skip.
        setOrganizationEventsSubscribed(true)
    }

    /**
     * Per-chat typing subscription, made by callers when needed. Returns without logging when
     * disconnected. subscribeToEvents does not send it, so the connect and reconnect handlers
     * never repeat it.
     */
    fun subscribeForTypingEvents(chatId: Int) {
        // socket not connected
        if (isConnected.not()) {
            return
        }

        logger.log(TAG, "subscribeForTypingEvents: $chatId")
        socket?.let { socket ->
            val event = "typingInsight[${domain}][${chatId}]"
            if (socket.hasListeners(event)) {
                socket.off(event)
            }
            socket.emit(SOCKET_EVENT_SUBSCRIBE, event.createEventJson())
            socket.on(event) { os ->
                if (os.size == 0) {
                    logger.log(TAG, "$event: can't retrieve message")
                }
                var message: String? = os[0].toString()
                logger.log(TAG, "$event: $message")
                // The payload must have a top-level "user" key, otherwise message becomes null and
                // the event is dropped. When the key is present the same object is serialized
                // again, so Gson still gets the whole payload.
                val dataField = "user"
                if (dataField != null) {
                    val json = JsonParser.parseString(message).asJsonObject
                    message = if (json != null && json.has(dataField)) {
                        json.toString()
                    } else {
                        null
                    }
                }
                if (message == null) return@on

                val parsed = gson.fromJson<SocketTyping>(message, object : TypeToken<SocketTyping>() {}.type)
                val customer = parsed.customer
                // Drops typing reports without a customer and the user's own echoes. Example: with
                // userId 42, a payload whose customer id is 42 emits nothing, while id 7 emits
                // TypingMessage.
                if (customer != null && customer.id != userId) {
                    emitEvent(SocketEvent.TypingMessage(customer))
                }
            }
            logger.log(TAG, "subscribed: $event")
        }
    }

    /**
     * Removes only the local listeners for the chat's typing event; no unsubscribe message is sent
     * to the server.
     */
    fun unsubscribeFromTypingEvents(chatId: Int) {
        // socket not connected
        if (!isConnected) {
            return
        }

        logger.log(TAG, "unsubscribeFromTypingEvents: $chatId")
        socket?.let { socket ->
            val event = "typingInsight[${domain}][${chatId}]"
            socket.unsubscribeFromEvent(event)
        }
    }

    /**
     * Tears the connection down and resets state so the next initialize builds a new socket and
     * subscribes again.
     */
    fun disconnect() {
        logger.log(TAG, "Disconnected from events")
        logger.log(TAG, "---------------------------------")
        socket?.disconnect()
        socket = null

        initCount = 0
        // Replacing the status with a default instance clears both subscription flags that
        // isInitialized reads. The private boolean fields are left unchanged.
        mutableStatusFlow.value.let { status ->
            mutableStatusFlow.value = HcSocketStatus()
        }
        logSocketStatus()
    }

    // EVENTS
    fun handleChatEvent(event: String, chatId: Int) {
        // Only "removeChat" is handled: it emits ChatDeleted carrying an NChatData built from the
        // chat id alone. Any other string is ignored.
        when (event) {
            "removeChat" -> {
                emitEvent(
                    SocketEvent.ChatDeleted(
                        NChatData(chatId)
                    )
                )
            }
            else -> {

            }
        }
    }

    /**
     * Announces that the user is typing. It sends a typing insight with user details and text,
     * then a typing-changed notice for the chat. With no socket nothing is sent.
     */
    fun notifyTyping(
        chatId: Int,
        name: String?,
        customerId: Int,
        avatar: String?,
        text: String?,
    ) {
        // Insight first, then the changed notice; both go out as "message" envelopes.
        emitTypingInsight(chatId, customerId, name, avatar, text)
        emitTypingChanged(chatId)
    }

    /**
     * Callback from readMessagesHandler; turns a reported read batch into a MessagesRead event for
     * collectors.
     */
    override fun onMessagesRead(chatId: Int, ids: List<*>) {
        // messages read
        emitEvent(SocketEvent.MessagesRead(chatId, ids))
    }

    private fun emitTypingInsight(
        chatId: Int,
        customerId: Int,
        name: String?,
        avatar: String?,
        text: String?,
    ) {
        // Matches the name subscribeForTypingEvents listens on for the same domain and chat.
        val eventId = "typingInsight[${domain}][${chatId}]"

        // JSONObject(Map) turns nested maps into nested JSON objects, giving {event_id,
        // event_data: {user: {type, id, name, avatar}, messageText}}.
        val body = mapOf(
            "event_id" to eventId,
            "event_data" to mapOf(
                "user" to mapOf(
                    "type" to "customer",
                    "id" to customerId,
                    "name" to name,
                    "avatar" to avatar,
                ),
                "messageText" to text,
            )
        )

        // Uses a literal "message" event name with the same value as SOCKET_EVENT_MESSAGE. The
        // body is logged even when socket is null and nothing was sent.
        socket?.emit("message", JSONObject(body))
        logger.log(TAG, "you are typing: $body")
    }

    /**
     * Domain-level typing notice that carries only the chat id.
     */
    private fun emitTypingChanged(chatId: Int) {
        val map = mapOf(
            "event_id" to "typingInsight[${domain}].changed",
            "event_data" to mapOf(
                "chat" to chatId,
            )
        )
        socket?.emit(SOCKET_EVENT_MESSAGE, JSONObject(map))
    }

    /**
     * Registers the user's credentials on the current connection. It reads the token again on
     * every call, so a token stored since the last connect is used on reconnect.
     */
    private fun initSocketAuth() {
        // socket not connected
        if (isConnected.not()) {
            return
        }

        secret = secureRepository.getToken()?.token

        // secret must be valid
        if (secret.isNullOrBlank()) {
            // A blank secret is only logged; the register message is still sent with it.
            logger.warn(TAG, "Initializing: secret is invalid.")
        }

        val params = hashMapOf(
            "organization" to domain,
            "id" to userId,
            "secret" to secret,
            "type" to "users",
        )
        // The cast selects the JSONObject constructor that takes a Map.
        socket?.emit(SOCKET_EVENT_REGISTER, JSONObject(params as Map<*, *>?))
        logger.log(TAG, "emitOnline")
    }

    /**
     * Copies application settings into storage. The threshold start is cleared on every call;
     * every other field is written only when present, so null fields keep their stored values.
     */
    private fun applySettings(settings: SApplicationSettings) {
        settingsRepository.setChatsCreationThresholdTimeStart(null)

        settings.chatScreen?.let { i ->
            memoryRepository.setChatScreen(i)
        }

        settings.attachments?.let { i ->
            settingsRepository.setAttachments(i)
        }

        // Inverted flag: brandingHidden=true stores branding as false.
        settings.brandingHidden?.let { i ->
            settingsRepository.setBranding(i.not())
        }

        settings.chatsLoaded?.let { i ->
            memoryRepository.setChatsLoaded(i)
        }

        // Inverted flag: loadingHidden=true stores loading as false.
        settings.loadingHidden?.let { i ->
            memoryRepository.setLoading(i.not())
        }
    }

    /**
     * Each call launches its own coroutine on Dispatchers.IO, so the socket callback never blocks.
     * Two events fired in quick succession can reach collectors in either order.
     */
    private fun emitEvent(event: SocketEvent) {
        launch {
            logger.log(TAG, "emitEvent: " + event::class.java.simpleName)
            mutableEventFlow.emit(event)
        }
    }

    /**
     * Emits the change first. Only payloads with hasSettings update the stored customer's blocked
     * flag and the agents-loaded flag.
     */
    private fun onCustomerChanged(userChangedData: SUserChanged) {
        launch {
            emitEvent(SocketEvent.CustomerChanged(userChangedData))
            if (userChangedData.hasSettings) {
                setCustomerBlocked(userChangedData.blocked)
            }
        }
    }

    /**
     * Stores the agent's online flag under its user id in memory, then emits AgentOnline.
     */
    private fun updateAgentOnline(userChangedData: SUserChanged) {
        memoryRepository.setUserFlag(userChangedData.userId, userChangedData.isOnline)
        emitEvent(SocketEvent.AgentOnline(userChangedData))
    }

    /**
     * Writes the team's online flag as the show-agents setting, then emits TeamOnline.
     */
    private fun updateTeamOnline(settings: SSettings) {
        memoryRepository.setShowAgents(settings.online)
        emitEvent(SocketEvent.TeamOnline(settings))
    }

    /**
     * Acts only when the value from customerRepository.getLastChatId() is null or differs from the
     * incoming count. In that case the in-memory chat count is set to 1 and the change is emitted.
     * Example: stored 5 and incoming 5 do nothing; stored 5 and incoming 0 set 1 and emit.
     */
    private fun updateUnreadMessagesCount(unreadMessagesData: SUnreadMessagesCount) {
        val currentCount = customerRepository.getLastChatId()

        if (currentCount == null || currentCount != unreadMessagesData.count) {
            memoryRepository.setChatCount(1)
            emitEvent(SocketEvent.ChatMessagesUnreadChanged(unreadMessagesData))
        }
    }

    private fun updateUnreadChatsCount(unreadChatsData: SUnreadChatsCount) {
        // Only a zero count has any effect: it clears the in-memory chat count and emits. Any
        // other count, such as 3, is ignored.
        if (unreadChatsData.count == 0) {
            memoryRepository.setChatCount(0)
            emitEvent(SocketEvent.ChatsUnreadChanged(unreadChatsData))
        }
    }

    /**
     * The emit is launched while applySettings runs at once on the caller's thread, so a collector
     * may see the event before or after storage is updated.
     */
    private fun updateApplicationSettings(settings: SApplicationSettings) {
        emitEvent(SocketEvent.SettingsChanged(settings))
        applySettings(settings)
    }

    /**
     * Removes each listener for the event one by one, then calls off for the name, leaving none
     * registered.
     */
    private fun Socket.unsubscribeFromEvent(eventName: String) {
        if (hasListeners(eventName)) {
            for (listener in listeners(eventName)) {
                off(eventName, listener)
            }
        }
        off(eventName)
    }

    /**
     * Builds the {"event_id": name} body used by every subscribe request.
     */
    private fun String.createEventJson(): JSONObject {
        val body = hashMapOf(
            "event_id" to this,
        )
        return JSONObject(body)
    }

    /**
     * Closed set of events published on eventFlow, so a when over it can be exhaustive.
     */
    sealed class SocketEvent {

        class NewMessage(
            val message: NMessage,
        ) : SocketEvent()

        class MessageChanged(
            val changed: MessageSocketEdit
        ) : SocketEvent()

        class MessageDeleted(
            val deleted: MessagesSocketDeleted
        ) : SocketEvent()

        class GotNewChat(
            val new: NChatData,
        ) : SocketEvent()

        class ChatChanged(
            val changed: SChatChanged,
        ) : SocketEvent()

        class ChatDeleted(
            val deleted: NChatData,
        ) : SocketEvent()

        class TypingMessage(
            val typingItem: NCustomer,
        ) : SocketEvent()

        /**
         * messagesIds is passed through untyped exactly as ReadMessagesHandler supplied it.
         */
        class MessagesRead(
            val chatId: Int,
            val messagesIds: List<*>,
        ) : SocketEvent()

        class AgentOnline(
            val userChangedData: SUserChanged,
        ) : SocketEvent()

        class CustomerChanged(
            val userChangedData: SUserChanged,
        ) : SocketEvent()

        class TeamOnline(
            val settings: SSettings,
        ) : SocketEvent()

        class TeamEnabled(
            val settings: SSettings,
        ) : SocketEvent()

        class ChatMessagesUnreadChanged(
            val data: SUnreadMessagesCount,
        ) : SocketEvent()

        class ChatsUnreadChanged(
            val data: SUnreadChatsCount,
        ) : SocketEvent()

        /**
         * The payload is private, so code outside SocketEvent can match on this type but cannot
         * read the settings it carries.
         */
        class SettingsChanged(
            private val message: SApplicationSettings,
        ) : SocketEvent()

        /**
         * A payload-free singleton.
         */
        data object Idle : SocketEvent()

    }

}
