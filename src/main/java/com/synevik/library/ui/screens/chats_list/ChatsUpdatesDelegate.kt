/*
 * Keeps a map of chats keyed by chat id and batches incoming chat changes before reporting them to
 * a Listener. Each upsert switches to the main thread. There, one NewChatUpdateWait per chat id
 * collects the merged chat data and is posted to a main-looper Handler with a 500 ms delay. When
 * the waiter runs, it stores the merged chat and reports it as created or updated, depending on
 * whether the id is already in the map. Creations, removals and bulk adds recompute the creation
 * times of customer-started chats and pass them to onChatsCountChanged.
 */
package com.synevik.library.ui.screens.chats_list

import android.os.Handler
import android.os.Looper
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.logger.HcLogger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatsUpdatesDelegate(
    private val listener: Listener,
    private val logger: HcLogger
) : CoroutineScope {
    /**
     * Default is only the base context; handleChatUpdate launches its work on Main explicitly.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default

    interface Listener {
        fun onChatCreated(chat: ChatData)
        fun onChatUpdated(chat: ChatData)
        fun onChatRemoved(chat: ChatData)
        fun onChatsCountChanged(lastChatTime: Long, creationTimes: List<Long>)
    }

    /**
     * Holds chats that have been reported or bulk-added; a chat id absent here counts as new.
     */
    private val chats = ConcurrentHashMap<Int, ChatData>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most one waiter per chat id while its delayed run is pending, so later updates for
     * that id go into the same waiter.
     */
    private val pendingWaits = ConcurrentHashMap<Int, NewChatUpdateWait>()

    /**
     * Holds the chat being assembled; run hands the latest held chat to the callback given at
     * construction.
     */
    inner class NewChatUpdateWait(
        private var chatItem: ChatData,
        private val onMessageOrTimeOut: ((chat: ChatData) -> Unit)
    ) : Runnable {
        override fun run() {
            onMessageOrTimeOut(chatItem)
        }

        fun applyMessage(message: MessageModel) {
            chatItem.addMessage(message)
        }

        fun updateChat(chat: ChatData) {
            // Keeps whatever merge returns, so repeated updates within the delay accumulate in one
            // chat.
            chatItem = chatItem.merge(chat)
        }
    }

    private fun notifyChatsCountChanged() {
        //    Time of the most recently created chat is needed for chats threshold
        val creationTimes = chats.values.asSequence()
            .filter { it.createdWith() == ChatData.CreatedWith.CUSTOMER_MESSAGE }
            .mapNotNull { it.creationTime() }
            .toList()

        // For example, creation times 1000 and 3000 give 3000, and no customer-started chats give
        // -1.
        val lastChatTime = creationTimes.maxOrNull() ?: -1

        logger.log(
            TAG_SERVICE,
            "last chat created time: ${
                formatDate(lastChatTime, "hh:mm:ss dd:MM ")
            }"
        )

        listener.onChatsCountChanged(
            lastChatTime,
            creationTimes
        )
    }

    /**
     * Empties the map without notifying the listener, so later upserts of the same ids are
     * reported as created.
     */
    fun clearChats() {
        chats.clear()
    }

    @Synchronized
    fun upsertChat(chat: ChatData) {
        // Both branches go through handleChatUpdate; whether the chat is new is decided again when
        // its waiter runs.
        if (isNewChatId(chat.chatId())) {
            handleNewChat(chat)
        } else {
            handleExistingChat(chat)
        }
    }

    @Synchronized
    fun removeChat(chat: ChatData) {
        // The listener hears of the removal before the map entry goes, and the count notification
        // afterwards no longer includes this chat.
        listener.onChatRemoved(chat)
        chats.remove(chat.chatId())

        notifyChatsCountChanged()
    }

    private fun handleExistingChat(chat: ChatData) {
        handleChatUpdate(
            chat = chat
        )
    }

    private fun handleNewChat(chat: ChatData) {
        handleChatUpdate(
            chat = chat
        )
    }

    private fun handleChatUpdate(
        chat: ChatData? = null,
        chatWithMessage: ChatData? = null
    ) {
        // Returns without doing anything when neither argument is given.
        val chatId = chat?.chatId() ?: chatWithMessage?.chatId() ?: return

        launch(Dispatchers.Main) {
            var waiter = pendingWaits[chatId]
            if (waiter == null) {
                // Seeds the waiter from the stored chat when there is one, otherwise from the
                // incoming chat.
                val existing = chats[chatId] ?: chat
                if (existing != null) {
                    waiter = NewChatUpdateWait(existing) {
                        // Checked at run time, so an id added by addChats during the delay is
                        // reported as updated.
                        if (isNewChatId(it.chatId())) {
                            // A zero creation time is replaced with the current time, a missing one stays missing
                            val createdAt = it.creationTime()
                                .let { time -> if (time == 0L) System.currentTimeMillis() else time }
                            it.setCreationTime(createdAt)

                            chats[it.chatId()] = it
                            listener.onChatCreated(it)

                            notifyChatsCountChanged()
                        } else {
                            chats[it.chatId()] = it
                            listener.onChatUpdated(it)
                        }

                        // Each update posted the same waiter again. The first post fires 500 ms
                        // after the first update, and this line drops the later posts, so a batch
                        // is reported once.
                        pendingWaits[it.chatId()]?.let { handler.removeCallbacks(it) }
                        pendingWaits.remove(it.chatId())
                    }
                }
            }
            if (chat != null) {
                waiter?.updateChat(chat)
            } else {
                chatWithMessage?.lastMessage()?.let { message ->
                    waiter?.applyMessage(message)
                }
            }

            if (waiter != null) {
                pendingWaits[chatId] = waiter
                // Runs on the main looper, as this block does, so waiters are made and run one at a time.
                handler.postDelayed(waiter, 500)
            }
        }
    }

    private fun isNewChatId(id: Int): Boolean {
        return !chats.containsKey(id)
    }

    fun addChats(newChats: List<ChatData>) {
        // Entries with an existing id are replaced, and no created or updated callbacks are sent
        // for these chats.
        chats += newChats.map {
            it.chatId() to it
        }

        notifyChatsCountChanged()
    }

    companion object {
        private const val TAG_SERVICE = "ChatsThresholdWarden"
    }
}
