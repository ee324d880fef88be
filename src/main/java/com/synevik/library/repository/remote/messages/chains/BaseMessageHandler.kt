/*
 * Base of a chain of responsibility: each handler either consumes a message or forwards it to the
 * next handler, which is wired in advance with setNextHandler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import kotlinx.coroutines.flow.MutableSharedFlow

internal abstract class BaseMessageHandler : SendMessageHandler {

    private var nextHandler: BaseMessageHandler? = null

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        // With no next handler the chain ends and reports false, meaning no handler consumed the
        // message.
        return nextHandler?.handle(model, flow, owner) ?: false
    }

    fun setNextHandler(handler: BaseMessageHandler) {
        nextHandler = handler
    }
}
