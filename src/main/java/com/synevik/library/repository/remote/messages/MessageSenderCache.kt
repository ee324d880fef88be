/*
 * Queue of outgoing messages: saving adds one, taking removes one by position or the next;
 * addMessage simply delegates to saveMessage.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

interface MessageSenderCache {
    fun saveMessage(message: MessageOutModel)
    fun takeMessage(position: Int?): MessageOutModel?
    fun takeNext(): MessageOutModel?

    fun addMessage(message: MessageOutModel) = saveMessage(message)
}
