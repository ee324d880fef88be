/*
 * Gathers what the chat screen host needs: the SDK state flow straight from its use case, the
 * chats config read on each access, and an unread count posted to LiveData. Starting the socket
 * and loading the unread count both do nothing until a customer is initialized; disconnecting has
 * no such check. The screen to restore is read from the last-chat use case and saved by tag
 * through the customer repository.
 */
package com.synevik.library.ui.screens.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.ui.models.chat.LastScreenModel
import com.synevik.library.ui.models.organization.HcChatsConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The chat screen's host: SDK state, unread count, the socket while the screen is open, and the
 * screen to restore.
 */
internal class SyneVikMainViewModel(
    observeSdkStateUseCase: HcObserveSdkStateUseCase,
    private val sdkConfigUseCase: HcGetSdkConfigUseCase,
    private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
    private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val socketRepository: SocketRepository,
    private val customerRepository: CustomerRepository,
) : BaseViewModel() {

    val sdkState: StateFlow<SdkStateHandlerModel> = observeSdkStateUseCase.observeState()

    private val unreadChats = MutableLiveData<Int>()
    val unreadChatsLiveData: LiveData<Int> get() = unreadChats

    /**
     * A getter, so each read asks the use case again.
     */
    val chatsConfig: HcChatsConfig get() = sdkConfigUseCase.getChatsConfig()

    fun initSocket() {
        // With no customer yet the socket stays off; a later call starts it once the customer
        // exists.
        if (customerInitializedUseCase.isInitialized()) socketRepository.initialize()
    }

    fun disconnectSocket() = socketRepository.disconnect()

    fun loadUnreadChatsCount() {
        if (!customerInitializedUseCase.isInitialized()) return
        launch {
            try {
                unreadChats.value = unreadChatsCountUseCase.getUnreadChatsCount()
            } catch (e: Exception) {
                // Without the count the indicator keeps its last state.
            }
        }
    }

    /**
     * Both values go to the use case unchanged, nulls included.
     */
    fun getLastScreenModel(chatId: Int?, isBroadcast: Boolean?): LastScreenModel =
        getLastChatModelUseCase.getLastScreenModel(chatId = chatId, broadcast = isBroadcast)

    /**
     * Remembers which screen was on top when the chat screen closed.
     */
    fun saveScreenTag(tag: String) = customerRepository.setChatScreen(tag)
}
