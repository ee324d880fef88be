package com.synevik.library.ui.screens.chat

import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegate
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One chat: its messages from the server, the customer's messages as they are sent, and the
 * agents' messages as the socket brings them. A chat without an id is created by its first
 * message.
 */
internal class HcChatViewModel(
    private val messagesDelegate: MessagesDelegate,
    private val messagesSender: MessagesSender,
    private val remoteRepository: HcRemoteRepository,
    private val messageMapper: NMessageToMessageItemMapper,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
) : BaseViewModel() {

    private val state = MutableStateFlow<ChatViewState>(ChatViewState.Loading)
    private val messagesState = MutableStateFlow<MessageViewState>(MessageViewState.Idle)
    private var started = false

    var chatId: Int = -1
        private set

    val viewState: StateFlow<ChatViewState> get() = state
    val messageViewState: StateFlow<MessageViewState> get() = messagesState
    val messages: Flow<List<MessageModel>> get() = messagesDelegate.filteredMessages

    init {
        messagesDelegate.enabled = true
    }

    fun start(chatId: Int) {
        if (started) return
        started = true
        this.chatId = chatId
        observeSender()
        observeSocket()
        if (isValidId(chatId)) loadMessages() else state.value = ChatViewState.NewChat
    }

    fun sendMessage(text: String) {
        if (text.isBlank()) return
        messagesSender.sendText(position = chatId.takeIf { isValidId(it) }, text = text.trim())
    }

    private fun loadMessages() {
        if (!customerInitializedUseCase.isInitialized()) {
            state.value = ChatViewState.ChatUnavailable
            return
        }
        messagesState.value = MessageViewState.InitialLoading
        launch {
            try {
                val response = remoteRepository.getChatMessages(chatId, hashMapOf("limit" to PAGE_SIZE))
                messagesDelegate.appendMessages(response.messages.map { messageMapper.map(it) })
                messagesState.value = MessageViewState.InitialLoaded
                state.value = ChatViewState.ChatCreated(chatId)
                markRead()
            } catch (e: Exception) {
                messagesState.value = MessageViewState.Error(e)
                state.value = ChatViewState.Error(e)
            }
        }
    }

    private fun observeSender() {
        launch {
            messagesSender.events.collect { event ->
                when (event) {
                    is MessagesSender.SendEvent.TempMessageDataCreated ->
                        if (event.chatId == chatId || !isValidId(event.chatId)) messagesDelegate.handleMessageAdded(event.message)
                    is MessagesSender.SendEvent.MessagesSent ->
                        if (event.chatId == chatId || !isValidId(event.chatId)) messagesDelegate.handleMessageAdded(event.message)
                    is MessagesSender.SendEvent.ChatCreated -> onChatCreated(event)
                    is MessagesSender.SendEvent.MessageError -> state.value = ChatViewState.Error(event.exception)
                }
            }
        }
    }

    private suspend fun onChatCreated(event: MessagesSender.SendEvent.ChatCreated) {
        if (isValidId(chatId)) return
        chatId = event.chatData.id
        saveLastChatIdUseCase.saveLastChatId(chatId, event.chatData.hasAgent)
        event.chatData.lastMessage?.let { messagesDelegate.handleMessageAdded(messageMapper.map(it)) }
        state.value = ChatViewState.ChatCreated(chatId)
    }

    private fun observeSocket() {
        launch {
            observeSocketEventsUseCase.observeEvents().collect { event ->
                when (event) {
                    is SocketRepository.SocketEvent.NewMessage -> if (event.message.chat == chatId) {
                        messagesDelegate.handleMessageAdded(messageMapper.map(event.message))
                        markRead()
                    }
                    is SocketRepository.SocketEvent.MessageDeleted -> if (event.deleted.chatId == chatId) {
                        messagesDelegate.handleMessageDeleted(event.deleted)
                    }
                    is SocketRepository.SocketEvent.MessagesRead -> if (event.chatId == chatId) {
                        messagesDelegate.markMessagesRead(event.messagesIds.filterIsInstance<Number>().map { it.toInt() })
                    }
                    is SocketRepository.SocketEvent.ChatDeleted -> if (event.deleted.id == chatId) {
                        state.value = ChatViewState.ChatDeleted
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The customer has the chat open, so its messages are read.
     */
    private suspend fun markRead() {
        try {
            remoteRepository.readChat(chatId, false)
        } catch (e: Exception) {
            // Unread marks stay on the server until the chat is opened again.
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
