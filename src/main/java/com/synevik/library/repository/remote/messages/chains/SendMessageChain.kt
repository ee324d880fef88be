/*
 * Builds and runs a singly linked chain of message handlers. The builder links each added handler
 * to the one added before it, and running the chain hands the model only to the first handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SendMessageChain private constructor(
    private var handler: BaseMessageHandler?,
) {

    suspend fun run(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ) {
        // With no handlers added, the chain does nothing; the Boolean returned by handle is
        // dropped.
        handler?.handle(model, flow, owner)
    }

    class Builder {

        private var firstHandler: BaseMessageHandler? = null
        private var lastHandler: BaseMessageHandler? = null

        fun addHandler(handler: BaseMessageHandler): Builder {
            if (firstHandler == null) {
                firstHandler = handler
            }
            // For handlers A, B and C added in that order, A becomes first, A gets B as next and B
            // gets C, which leaves C last.
            when (val last = lastHandler) {
                null -> {
                    lastHandler = handler
                }
                else -> {
                    last.setNextHandler(handler)
                    lastHandler = handler
                }
            }

            return this
        }

        /**
         * Chains built from the same builder share its handler instances.
         */
        fun build(): SendMessageChain {
            return SendMessageChain(firstHandler)
        }
    }

}
