/*
 * Lists the overall states of a chat screen as a sealed hierarchy. Most states are singletons;
 * only ChatCreated and Error carry data.
 */
package com.synevik.library.ui.screens.chat.states

import com.synevik.library.base.BaseErrorState
import com.synevik.library.base.view_state.BaseViewState

sealed class ChatViewState : BaseViewState {

    data object Loading : ChatViewState()

    data object NewChat : ChatViewState()

    data object NewBroadcastChat : ChatViewState()

    data object ChatDeleted : ChatViewState()

    data object DepartmentsFormRequest : ChatViewState()

    data object TeamOnline : ChatViewState()

    data object TeamOffline : ChatViewState()

    data object ChatUnavailable : ChatViewState()

    /**
     * This is compared by reference, so two ChatCreated instances with the same chatId are not
     * equal.
     */
    class ChatCreated(val chatId: Int) : ChatViewState()

    class Error(override val exception: Exception?) : ChatViewState(), BaseErrorState
}
