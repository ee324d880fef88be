/*
 * Receives taps and long presses on a Link, optionally with a broadcast type and message id.
 */
package com.synevik.library.utils.extensions

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.uri.Link

interface LinkListener {
    fun onLinkClicked(link: Link, type: MessageModel.Broadcast.Type? = null, messageId: Int? = null)
    fun onLinkLongClicked(link: Link, type: MessageModel.Broadcast.Type? = null, messageId: Int? = null)
}
