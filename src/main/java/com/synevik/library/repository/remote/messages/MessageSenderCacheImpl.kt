/*
 * Keeps pending outgoing messages in one list that stays sorted by position, so takeNext removes
 * the message with the lowest position.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

class MessageSenderCacheImpl : MessageSenderCache {

    private val messages = mutableListOf<MessageOutModel>()

    override fun saveMessage(message: MessageOutModel) {
        messages.add(message)

        // Re-sorting after each add keeps the list ascending; sortBy is stable, so messages with
        // equal positions keep their insertion order.
        messages.sortBy { it.position }
    }

    override fun takeMessage(position: Int?): MessageOutModel? {
        if (position != null) {
            val checkedPosition = messages.indexOfFirst {
                it.position == position
            }
            // An unknown position returns null rather than falling back to the first message.
            return if (checkedPosition < 0) {
                null
            } else {
                messages.removeAt(checkedPosition)
            }
        }
        return messages.removeFirstOrNull()
    }

    override fun takeNext(): MessageOutModel? {
        return takeMessage(null)
    }
}
