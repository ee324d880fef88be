/*
 * Immutable snapshot of a chat's bot state: lock flag, optional bot parameters, agent id and
 * rating display settings, all unset by default.
 */
package com.synevik.library.ui.screens.chat.bot_warden

import com.synevik.library.ui.models.messages.MessageModel

data class BotWardenState(
    val isBotLockedChat: Boolean = false,
    val botParameters: MessageModel.BotParameters? = null,
    val botAgent: Int? = null,
    val rating: Rating? = null
) {

    /**
     * False for a default-constructed state; true only once botParameters is supplied.
     */
    val hasBotParameters get() = botParameters != null

    data class Rating(
        val isVisible: Boolean,
        val ratingType: Int,
        val isInverted: Boolean
    )
}
