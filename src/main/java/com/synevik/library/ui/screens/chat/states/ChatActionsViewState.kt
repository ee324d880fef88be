/*
 * Lists the states of chat-side actions as a sealed hierarchy. Rating, waiting-form and
 * chatbot-answer requests each have a visible and a gone state. There is also a pre-chat form
 * request, a None state and an error state.
 */
package com.synevik.library.ui.screens.chat.states

import com.synevik.library.base.BaseErrorState
import com.synevik.library.base.view_state.BaseViewState
import com.synevik.library.ui.models.messages.MessageModel

sealed class ChatActionsViewState : BaseViewState {

    data object None : ChatActionsViewState()

    /**
     * This is a plain class rather than a data class, so equality is by reference. Two instances
     * with the same rating and showRating are not equal.
     */
    class RatingRequestVisible(
        val rating: Int,
        val showRating: Boolean,
    ) : ChatActionsViewState()

    data object RatingRequestGone : ChatActionsViewState()

    data object WaitingFormRequestVisible : ChatActionsViewState()

    data object WaitingFormRequestGone : ChatActionsViewState()

    data object PreChatFormRequest : ChatActionsViewState()

    /**
     * This also compares by reference. answerOrder may be null.
     */
    class ChatBotAnswerRequestVisible(
        val parameters: MessageModel.BotParameters,
        val answerOrder: Int?,
    ) : ChatActionsViewState()

    data object ChatBotAnswerRequestGone : ChatActionsViewState()

    class Error protected constructor() : ChatActionsViewState(), BaseErrorState {
        override var exception: Exception? = null
            private set
    }
}
