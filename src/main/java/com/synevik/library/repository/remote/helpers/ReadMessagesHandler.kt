/*
 * Batches read reports per chat and hands each batch to the listener on the main looper.
 */
package com.synevik.library.repository.remote.helpers

import android.os.Handler
import android.os.Looper

/**
 * Gathers "messages read" reports that arrive in a burst and hands them on once per chat.
 */
internal class ReadMessagesHandler(
    private val listener: Listener,
    private val delayMillis: Long = 300L,
) {
    interface Listener {
        fun onMessagesRead(chatId: Int, ids: List<*>)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableMapOf<Int, MutableSet<Any?>>()

    fun handleMessagesRead(chatId: Int, ids: List<*>) {
        synchronized(pending) {
            // Only a chat's first report schedules a flush; [1,2] then [2,3] within the delay
            // reach the listener once as [1,2,3].
            val isFirst = pending[chatId] == null
            pending.getOrPut(chatId) { linkedSetOf() }.addAll(ids)
            if (!isFirst) return
        }
        handler.postDelayed({ flush(chatId) }, delayMillis)
    }

    private fun flush(chatId: Int) {
        // Removing the entry ends the batch, so the next report starts a new one.
        val ids = synchronized(pending) { pending.remove(chatId) } ?: return
        listener.onMessagesRead(chatId, ids.toList())
    }
}
