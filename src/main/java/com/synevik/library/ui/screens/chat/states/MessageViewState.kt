/*
 * Tracks message loading as a sealed hierarchy with Idle, initial and continuous loading and
 * loaded states, an error and a debug message. Unlike the other state hierarchies, it does not
 * implement BaseViewState.
 */
package com.synevik.library.ui.screens.chat.states

import com.synevik.library.base.BaseErrorState
import com.synevik.library.ui.models.messages.MessageModel

sealed class MessageViewState {

    data object Idle : MessageViewState()

    data object InitialLoading : MessageViewState()

    data object InitialLoaded : MessageViewState()

    data object ContinuousLoading : MessageViewState()

    data object ContinuousLoaded : MessageViewState()

    /**
     * As a data class, it compares by its exception value.
     */
    data class Error(override val exception: Exception?) : MessageViewState(), BaseErrorState

    data class DebugMessage(val message: MessageModel) : MessageViewState()
}
