/*
 * Reports replied, clicked and opened events for broadcast messages by sending each to a use case
 * chosen by broadcast type: TARGETED goes to the auto-message use cases, MANUAL_CHAT to the manual
 * ones, and any other type sends nothing. Reply and open reports read the broadcast stored by
 * setBroadcast, so setBroadcast should be called first, or the default Broadcast() is used. Click
 * reports take type and id from the caller instead. Each report runs fire-and-forget in a
 * coroutine, and failures are only printed.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MetricsDelegateImpl(
    private val setManualMessageClickedUseCase: HcSetManualMessageClickedUseCase,
    private val setAutoMessageClickedUseCase: HcSetAutoMessageClickedUseCase,
    private val setManualMessageOpenedUseCase: HcSetManualMessageOpenedUseCase,
    private val setAutoMessageOpenedUseCase: HcSetAutoMessageOpenedUseCase,
    private val setManualMessageRepliedUseCase: HcSetManualMessageRepliedUseCase,
    private val setAutoMessageRepliedUseCase: HcSetAutoMessageRepliedUseCase,
) : MetricDelegate, CoroutineScope {

    /**
     * The context holds no Job, so each launched coroutine has no parent and runs on its own on
     * the Default pool.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default

    /**
     * Read when each launched coroutine runs, not when the report method is called, so it reflects
     * the latest setBroadcast at that moment.
     */
    private var broadcast: MessageModel.Broadcast = MessageModel.Broadcast()

    override fun setBroadcastMessageReplied() {
        launch {
            try {
                when (broadcast.type) {
                    MessageModel.Broadcast.Type.TARGETED -> {
                        setAutoMessageRepliedUseCase.execute(broadcast.id)
                    }
                    MessageModel.Broadcast.Type.MANUAL_CHAT -> {
                        setManualMessageRepliedUseCase.execute(broadcast.id)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed, so the caller never learns that the
                // report failed.
                e.printStackTrace()
            }
        }
    }

    override fun setBroadcastMessageClicked(type: MessageModel.Broadcast.Type?, modelId: Int?) {
        // If either value is missing, nothing is reported and no coroutine is launched.
        if (modelId == null || type == null) return
        launch {
            try {
                when (type) {
                    MessageModel.Broadcast.Type.TARGETED -> {
                        setAutoMessageClickedUseCase.execute(modelId)
                    }
                    MessageModel.Broadcast.Type.MANUAL_CHAT -> {
                        setManualMessageClickedUseCase.execute(modelId)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setBroadcastChatOpened() {
        launch {
            try {
                when (broadcast.type) {
                    MessageModel.Broadcast.Type.TARGETED -> {
                        setAutoMessageOpenedUseCase.execute(broadcast.id)
                    }
                    MessageModel.Broadcast.Type.MANUAL_CHAT -> {
                        setManualMessageOpenedUseCase.execute(broadcast.id)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setBroadcast(broadcastData: MessageModel.Broadcast) {
        broadcast = broadcastData
    }
}
