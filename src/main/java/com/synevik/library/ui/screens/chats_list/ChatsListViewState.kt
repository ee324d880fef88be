package com.synevik.library.ui.screens.chats_list

import com.synevik.library.base.BaseErrorState
import com.synevik.library.base.view_state.BaseViewState
import com.synevik.library.ui.models.chat.ChatData

/**
 * What the chats list shows: its loading state, or the chats.
 */
internal sealed class ChatsListViewState : BaseViewState {

    data object Idle : ChatsListViewState()

    /** No customer yet: nothing to load. */
    data object NotInitialized : ChatsListViewState()

    data object Loading : ChatsListViewState()

    data object Loaded : ChatsListViewState()

    class Chats(val chats: List<ChatData>) : ChatsListViewState()

    class Error(override val exception: Exception?) : ChatsListViewState(), BaseErrorState
}
