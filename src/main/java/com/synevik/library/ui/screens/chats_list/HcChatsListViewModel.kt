/*
 * Drives a chats-list screen: pages of chats are fetched through the page use case, and each page
 * and each socket-driven change is handed to the updates delegate, which holds the chat list. This
 * class keeps only the load status, the unread-chats counter and the subscription jobs.
 * startListening starts the socket collector, and the first non-Idle event seen while the view is
 * still Idle triggers a reload of page zero. loadChats drops calls that overlap a running load and
 * switches to NotInitialized when the customer is not initialized. The overridden ChatsDelegate
 * members forward straight to ChatsUpdatesDelegate, and cancelJobs stops the socket subscriptions.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.socket.SocketRepository.SocketEvent
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.ui.models.chat.ChatCreationThreshold
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.organization.HcChatsConfig
import com.synevik.library.ui.models.socket.HcSocketStatus
import com.synevik.library.ui.screens.chats_list.delegates.ChatsDelegate
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.extensions.tickerFlow
import com.synevik.library.utils.logger.HcLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class HcChatsListViewModel(
    observeAgentsUseCase: HcObserveAgentsUseCase,
    observeAllDraftMessagesUseCase: HcObserveAllDraftMessagesUseCase,
    private val chatDataMapper: NChatDataToChatInfoMapper,
    private val messageMapper: NMessageToChatInfoMapper,
    private val chatChangedMapper: SChatChangedToChatInfoMapper,
    private val chatsPageUseCase: HcChatsPageUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val sdkConfigUseCase: HcGetSdkConfigUseCase,
    private val getUserUseCase: HcGetUserModelUseCase,
    private val chatsCreationThresholdUseCase: HcGetChatsCreationThresholdUseCase,
    private val observeSocketStatusUseCase: HcObserveSocketStatusUseCase,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    private val chatsUpdatesDelegate: ChatsUpdatesDelegate,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val logger: HcLogger
) : BaseViewModel(), ChatsDelegate {

    /**
     * Set before a load is launched and cleared in its finally block, so a reload or loadPage made
     * while a load runs is dropped rather than queued.
     */
    private var loadingChats = false
    /**
     * Only socket subscription jobs are added here; coroutines launched by loadChats and the other
     * helpers are not tracked, so cancelJobs leaves them running.
     */
    private val jobs = mutableListOf<Job>()
    private val agents = observeAgentsUseCase.observeAgents()
    private val viewState = MutableStateFlow<ChatsListViewState>(ChatsListViewState.Idle)
    /**
     * Recomputed on each emission of the delegate's threshold data; with Lazily the upstream
     * starts at the first collector, and the state reads null until then.
     */
    private val creationThresholdState =
        chatsUpdatesDelegate.thresholdCheckData()
            .map { thresholdData ->
                when {
                    // Checked before the null case, so an uninitialized customer gets the default
                    // threshold even when no threshold data has arrived.
                    !isCustomerInitialized() -> ChatCreationThreshold.default()
                    thresholdData == null -> null
                    else -> chatsCreationThresholdUseCase.getChatCreationThreshold(
                        thresholdData.timestamp,
                        thresholdData.chats,
                    )
                }
            }
            .stateIn(this, SharingStarted.Lazily, null)
    private val draftMessagesState = observeAllDraftMessagesUseCase.observeDrafts()
        .stateIn(this, SharingStarted.Lazily, emptyList())

    val ticker = tickerFlow(period = 60.toDuration(DurationUnit.SECONDS))

    val viewStateFlow: StateFlow<ChatsListViewState> = viewState.asStateFlow()

    val creationThreshold: StateFlow<ChatCreationThreshold?>
        get() = creationThresholdState

    val draftMessages: StateFlow<List<String>>
        get() = draftMessagesState

    /**
     * Set to the first page's count of unread chats when it loads, then overwritten by each
     * ChatsUnreadChanged socket event.
     */
    var unreadChatsCount = 0
        private set

    val chatsConfig: HcChatsConfig
        get() = sdkConfigUseCase.getChatsConfig()

    /**
     * Reads the status flow's current value on each access instead of collecting it.
     */
    private val socketStatus: HcSocketStatus
        get() = observeSocketStatusUseCase.observeStatus().value

    override val chatsState: StateFlow<ChatsListViewState>
        get() = chatsUpdatesDelegate.chatsState

    /**
     * The setter writes into the delegate, so the page stored by loadChats after a successful load
     * is the query the delegate sees.
     */
    override var chatsQuery: ChatsQuery
        get() = chatsUpdatesDelegate.chatsQuery
        set(value) {
            chatsUpdatesDelegate.chatsQuery = value
        }

    private fun isCustomerInitialized(): Boolean = customerInitializedUseCase.isInitialized()

    private fun subscribeOnEvents() {
        // Each call launches a new collector, so calling startListening twice makes every event
        // handled twice.
        launch {
            observeSocketEventsUseCase.observeEvents().collect { event ->
                logger.debug("ChatsList", "Received socket event: $event")

                // After the first reload, loadingChats drops repeat reloads until it finishes, and
                // a NotInitialized or Loaded state stops this branch from firing again.
                if (event !is SocketEvent.Idle && viewState.value is ChatsListViewState.Idle) {
                    reloadChats()
                }

                when (event) {
                    is SocketEvent.GotNewChat -> {
                        // New and deleted chats share the chat-data mapper, while new messages and
                        // chat changes have their own mappers.
                        saveChat(chatDataMapper.map(event.new))
                    }

                    is SocketEvent.NewMessage -> {
                        updateChatStatus(messageMapper.map(event.message))
                    }

                    is SocketEvent.ChatChanged -> updateChat(chatChangedMapper.map(event.changed))

                    is SocketEvent.ChatDeleted -> removeChat(chatDataMapper.map(event.deleted))

                    is SocketEvent.ChatMessagesUnreadChanged -> {
                        onChatMessagesUnreadChanged(event.data)
                    }

                    is SocketEvent.ChatsUnreadChanged -> {
                        unreadChatsCount = event.data.count
                    }

                    is SocketEvent.Idle -> logger.debug("ChatsList", "Subscribed on socket events")

                    else -> Unit
                }
            }
        }.also(jobs::add)
    }

    override suspend fun fetchChats() {
        chatsUpdatesDelegate.fetchChats()
    }

    override suspend fun updateChat(data: ChatData) {
        chatsUpdatesDelegate.updateChat(data)
    }

    fun reloadChats() {
        // Page 0 takes the first-page path in loadChats, which also calls fetchChats and recounts
        // unread chats.
        loadChats(query = chatsQuery.copy(page = 0))
    }

    fun startListening() {
        subscribeOnEvents()
    }

    fun reloadIfDisconnected() {
        // Reloads only when the socket is neither connected nor connecting, so an ongoing
        // reconnect does not start a duplicate load.
        if (socketStatus.isConnected().not() && socketStatus.isConnecting().not()) {
            reloadChats()
        }
    }

    override suspend fun saveChat(data: ChatData) {
        chatsUpdatesDelegate.saveChat(data)
    }

    override suspend fun removeChat(data: ChatData) {
        chatsUpdatesDelegate.removeChat(data)
    }

    override suspend fun updateChatStatus(data: ChatData) {
        chatsUpdatesDelegate.updateChatStatus(data)
    }

    override suspend fun markChatsRead(chatId: Int) {
        chatsUpdatesDelegate.markChatsRead(chatId)
    }

    override suspend fun updateChatList(list: List<ChatData>) {
        chatsUpdatesDelegate.updateChatList(list)
    }

    fun loadPage(page: Int) {
        loadChats(query = chatsQuery.copy(page = page))
    }

    /**
     * Builds a partial ChatData carrying only the id and unread fields for the delegate to apply;
     * e.g. unreadCount 3 gives isRead false and isUnread true, while 0 or a negative count gives
     * isRead true and isUnread false.
     */
    private fun onChatMessagesUnreadChanged(data: SUnreadMessagesCount) {
        launch {
            updateChat(
                data = ChatData(
                    id = data.chatId,
                    unreadMessagesCount = data.unreadCount,
                    isRead = data.unreadCount <= 0,
                    isUnread = data.unreadCount > 0,
                )
            )
        }
    }

    private fun loadChats(query: ChatsQuery) {
        if (loadingChats) {
            return
        }

        if (isCustomerInitialized().not()) {
            viewState.value = ChatsListViewState.NotInitialized
            return
        }

        val isFirstPage = query.page == 0

        loadingChats = true

        launch {
            // Loading is set inside the coroutine, so the view can stay Idle briefly after
            // loadChats returns.
            viewState.value = ChatsListViewState.Loading

            try {
                val chats =
                    chatsPageUseCase.fetchChatsPage(
                        reqPage = query.page,
                    )

                // For the first page fetchChats runs before updateChatList receives the page.
                if (isFirstPage) {
                    fetchChats()
                    // Counts only chats on this page; e.g. a page of 5 chats with 2 flagged
                    // hasUnread gives 2, until a ChatsUnreadChanged event replaces it.
                    unreadChatsCount = chats.filter { it.hasUnread }.size
                }

                updateChatList(chats)

                // Stored only after a successful fetch, so a failed loadPage keeps the previous
                // page number in the query.
                chatsQuery = query

                viewState.value = ChatsListViewState.Loaded
            } catch (e: Exception) {
                logger.error(e)
                viewState.value = ChatsListViewState.Error(e)
            } finally {
                // Runs on success, on error and on cancellation, so a cancelled load never leaves
                // later loads blocked.
                loadingChats = false
            }
        }
    }

    fun getUserModel(id: Int?): HcUserModel? = getAgentUseCase.getAgent(id)

    /**
     * Launched without waiting, so the caller returns before the delegate has marked the chat
     * read.
     */
    fun emulateReadChat(chatId: Int) {
        launch {
            markChatsRead(chatId)
        }
    }

    fun cancelJobs() {
        jobs.forEach(Job::cancel)
    }

    fun isUserAvailable(id: Int): Boolean {
        // An agent missing from the map counts as offline; an online agent is reported available
        // only when the chats config makes online status visible.
        val isAvailable = agents.value[id]?.isOnline ?: false

        return isAvailable && chatsConfig.isOnlineStatusVisible
    }
}
