/*
 * Defines the state store the SDK keeps in memory while it runs. Three observable StateFlows carry
 * SDK state, chats state and the agents map keyed by user id. Plain getters and setters hold UI
 * flags, the chat screen, the GDPR model and the item lists behind the agents and chats adapters.
 * getVisibleItems uses the show-agents flag and the two ready flags to pick which adapter list it
 * exposes. Items appear only after setAgentList or setChatList and the matching ready setter have
 * both been called.
 */
package com.synevik.library.repository.storage.in_memory

import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.ChatViewType
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.StateFlow

internal interface InMemoryRepository {

    /**
     * Sdk state handling
     */
    fun getSdkStateFlow(): StateFlow<SdkStateHandlerModel>
    fun setSdkState(state: SdkStateHandlerModel)


    /**
     * Chat
     */
    fun getChatsStateFlow(): StateFlow<ChatsStateModel>
    fun setChatsOpen(isOpen: Boolean)
    fun isChatsOpen(): Boolean
    fun setChatCount(chatCount: Int)
    fun setGdprModel(gdprModel: GdprModel?)
    fun getGdprModel(): GdprModel?

    fun getChatViewType(): ChatViewType
    fun setChatViewType(chatViewType: ChatViewType)

    fun setChatScreen(chatScreen: String)
    fun getChatScreen(): String

    fun clearChats()

    fun setLoading(isLoading: Boolean)
    fun isLoading(): Boolean

    /**
     * Misc
     */
    fun reset()
    fun setShowAgents(showAgents: Boolean)
    fun isShowingAgents(): Boolean
    fun setVisible(visible: Boolean)
    fun isVisible(): Boolean



    /**
     * Agents
     */
    fun getAgentsStateFlow(): StateFlow<Map<Int, HcUserModel>>
    /**
     * Merges into the agents map. In MemoryRepository an id that is already present is replaced by
     * the incoming entry.
     */
    fun addAgents(agents: Map<Int, HcUserModel>)
    fun getUserById(userId: Int?): HcUserModel?
    fun setUserFlag(userId: Int, flag: Boolean?)

    /**
     * Agents adapter
     */
    fun getVisibleItems(): List<Any>
    fun isAgentsLoaded(): Boolean
    fun setAgentsLoaded(loaded: Boolean)

    fun setAgentList(data: List<Any>)

    fun clearAgents()

    fun setChatListReady(ready: Boolean)

    fun setAgentListReady(ready: Boolean)

    /**
     * Chats adapter
     */
    fun isChatsLoaded(): Boolean
    fun setChatsLoaded(loaded: Boolean)

    fun setChatList(data: List<Any>)
}
