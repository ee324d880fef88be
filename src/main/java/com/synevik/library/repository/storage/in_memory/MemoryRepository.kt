/*
 * Implements InMemoryRepository with plain fields and three MutableStateFlows. Chats and SDK state
 * are replaced as whole values, chats through copy, so collectors see each change. Adding agents
 * also swaps in a new map. Setting a flag on one user changes that user object in place and emits
 * nothing. The adapter lists are owned ArrayLists whose contents are replaced while their
 * references stay the same.
 */
package com.synevik.library.repository.storage.in_memory

import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.ChatViewType
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class MemoryRepository : InMemoryRepository {

    // Loading state
    private var chatsLoaded: Boolean = false
    private var agentsLoaded: Boolean = false
    private var isLoading: Boolean = false
    private var agentListReady: Boolean = false
    private var chatListReady: Boolean = false

    private val _sdkState = MutableStateFlow(SdkStateHandlerModel())
    private val _chatsState = MutableStateFlow(ChatsStateModel())
    private val _agentsState = MutableStateFlow<Map<Int, HcUserModel>>(emptyMap())

    /**
     * Read-only views returned by the getters, so callers can collect values but cannot set them.
     */
    private val _sdkStateFlow = _sdkState.asStateFlow()
    private val _chatsStateFlow = _chatsState.asStateFlow()
    private val _agentsStateFlow = _agentsState.asStateFlow()


    // Chat state
    private var gdprModel: GdprModel? = null

    // Other
    private var showAgents = true
    private var isVisible = true

    // Chat screen state
    private var chatViewType: ChatViewType = ChatViewType.CHAT_ONLY
    /**
     * Empty until setChatScreen is called. Unlike the chat screen persisted by CustomerRepository,
     * this one is never null.
     */
    private var chatScreen: String = ""

    // Adapter item list
    private var chatList: ArrayList<Any> = ArrayList()
    /**
     * getAgentList and getChatList return these lists directly, so callers hold a live view that
     * later set or clear calls change.
     */
    private var agentList: ArrayList<Any> = ArrayList()

    override fun clearAgents() {
        agentList.clear()
    }

    override fun isChatsOpen(): Boolean {
        return _chatsState.value.isOpen
    }

    override fun setChatsOpen(isOpen: Boolean) {
        // copy keeps chatCount and the other fields. The new value makes the flow emit unless it
        // equals the current one.
        _chatsState.value = _chatsState.value.copy(isOpen = isOpen)
    }

    /**
     * Only closes chats and marks agents unloaded. The lists, ready flags, agents map and other
     * fields keep their values.
     */
    override fun reset() {
        setChatsOpen(false)
        setAgentsLoaded(false)
    }

    override fun clearChats() {
        chatList.clear()
    }

    override fun getSdkStateFlow(): StateFlow<SdkStateHandlerModel> = _sdkStateFlow

    override fun getChatsStateFlow(): StateFlow<ChatsStateModel> = _chatsStateFlow

    override fun getAgentsStateFlow(): StateFlow<Map<Int, HcUserModel>> = _agentsStateFlow

    /**
     * Example: with showAgents true and agentListReady false, the result is empty even if
     * agentList holds items. With showAgents false and chatListReady true, the result is chatList.
     */
    override fun getVisibleItems(): List<Any> {
        return if (isShowingAgents()) {
            if (isAgentListReady()) getAgentList() else emptyList()
        } else {
            if (isChatListReady()) getChatList() else emptyList()
        }
    }

    fun isAgentListReady(): Boolean {
        return agentListReady
    }

    fun getAgentList(): List<Any> {
        return agentList
    }

    /**
     * Contents are replaced in place. If the list from getAgentList itself is passed in, clear
     * empties it before addAll reads it.
     */
    override fun setAgentList(data: List<Any>) {
        this.agentList.clear()
        this.agentList.addAll(data)
    }

    fun getChatList(): List<Any> {
        return chatList
    }

    override fun setChatList(data: List<Any>) {
        this.chatList.clear()
        this.chatList.addAll(data)
    }

    override fun addAgents(agents: Map<Int, HcUserModel>) {
        // plus builds a new map in which entries from agents override the same ids. The new
        // reference makes the flow emit.
        _agentsState.value += agents
    }

    override fun getUserById(userId: Int?): HcUserModel? {
        // Keys are non-null Ints, so a null id finds nothing and returns null.
        return _agentsState.value[userId]
    }

    override fun setUserFlag(userId: Int, flag: Boolean?) {
        // Changes the stored user object in place, so the map value stays the same and collectors
        // of the agents flow are not notified. Unknown ids are ignored, and a null flag is stored
        // as false.
        _agentsState.value[userId]?.setFlag(flag ?: false)
    }

    override fun setSdkState(state: SdkStateHandlerModel) {
        _sdkState.value = state
    }

    override fun setChatCount(chatCount: Int) {
        _chatsState.value = _chatsState.value.copy(chatCount = chatCount)
    }

    override fun setGdprModel(gdprModel: GdprModel?) {
        this.gdprModel = gdprModel
    }

    override fun setChatViewType(chatViewType: ChatViewType) {
        this.chatViewType = chatViewType
    }

    override fun setChatScreen(chatScreen: String) {
        this.chatScreen = chatScreen
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setAgentsLoaded(loaded: Boolean) {
        agentsLoaded = loaded
    }

    override fun isVisible(): Boolean {
        return isVisible
    }

    override fun getChatViewType(): ChatViewType {
        return chatViewType
    }

    override fun setChatsLoaded(loaded: Boolean) {
        this.chatsLoaded = loaded
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun isChatListReady(): Boolean {
        return chatListReady
    }

    override fun setChatListReady(ready: Boolean) {
        chatListReady = ready
    }

    override fun getGdprModel(): GdprModel? = gdprModel

    override fun setAgentListReady(ready: Boolean) {
        agentListReady = ready
    }

    override fun setShowAgents(showAgents: Boolean) {
        this.showAgents = showAgents
    }

    override fun isChatsLoaded(): Boolean {
        return chatsLoaded
    }

    override fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    override fun getChatScreen(): String {
        return chatScreen
    }

    override fun isAgentsLoaded(): Boolean {
        return agentsLoaded
    }

    override fun isShowingAgents(): Boolean {
        return showAgents
    }
}
