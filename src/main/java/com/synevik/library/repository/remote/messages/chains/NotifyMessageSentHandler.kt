/*
 * Turns a sent message into a local reply broadcast. The out model is mapped to its send form, and
 * a REPLY push payload built from both is broadcast through the context. Subclasses may override
 * showReplyNotification to change what gets broadcast.
 */
package com.synevik.library.repository.remote.messages.chains

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.R
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.utils.extensions.broadcastPushMessage
import kotlinx.coroutines.flow.MutableSharedFlow

internal abstract class NotifyMessageSentHandler(
    private val context: Context
) : BaseMessageHandler() {

    /**
     * Does not call super.handle, so the chain stops here and the result is whatever
     * showReplyNotification returns.
     */
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean =
        handleWithMapper(model, flow, owner)

    private suspend fun handleWithMapper(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner,
    ): Boolean {
        val mapper = MessageOutModelToSendModelMapper()
        val sendMessage = mapper.map(message)

        return showReplyNotification(message, sendMessage)
    }

    /**
     * Takes the text from the send model, and the message id and position from the out model; the
     * title is the localized notifications_you string.
     */
    open fun showReplyNotification(message: MessageOutModel, sentMessage: MessageSendModel): Boolean {
        val position = message.position
        val value = sentMessage.text
        val type = HCPushDataModel.PushType.REPLY
        val title = context.getString(R.string.notifications_you)
        val actionId = sentMessage.type
        // Sender type check; its result is not used
        sentMessage.type == "agent"

        // The model's position is used as the chat id of the push payload.
        val pushData = HCPushDataModel(
            action = type,
            title = title,
            value = value,
            recentMessageId = message.messageId,
            userName = "",
            chatId = position,
        )
        context.broadcastPushMessage(pushData)

        // Always reports success once the broadcast call returns.
        return true
    }

}
