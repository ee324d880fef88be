/*
 * Handles messages that answer a bot prompt. It posts the bot parameters through BotApi and builds
 * an NMessage from the response, or a fresh one if the response has none. It fills that message
 * with the uuid, text and position of the outgoing message and emits it as MessagesSent, keyed by
 * the local position. Messages that are not bot answers pass to the next handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NChatBotParameters
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BotAnswerHandler(
    private val botApi: BotApi,
    private val messageMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        if (model.isBotAnswered) {
            logger.log("BaseMessageHandler", "bot answer")
            // Both the botAnswer parameters and a Bot part are required; if either is missing,
            // IllegalArgumentException is thrown out of the chain instead of an error event being
            // emitted.
            val messageBotParameters = model.botAnswer ?: throw IllegalArgumentException("Bot answer is null")
            val response = botApi.sendResponse(
                params = messageBotParameters
            )

            val botAnswer = model.parts.firstOrNull { it is MessagePart.Bot } as? MessagePart.Bot
                ?: throw IllegalArgumentException("Bot answer is null")

            // Local fields overwrite whatever the server returned, so the emitted message carries
            // the client's uuid, text and position.
            val newNMessage = (response.message ?: NMessage())
                .apply {
                    uuid(model.uuid)
                    body(botAnswer.text)
                    guarded(false)
                    action("optionSelectionReply")
                    context(
                        NChatBotParameters(
                            type = "dataCollectionReply",
                            dataCollectionReply = messageBotParameters.variables?.reply?.value
                        )
                    )
                    userType("customer")
                    position(model.position)
                    // The update time comes from TimeData.anchor, not from the response.
                    updatedTs(TimeData.anchor.toMillis())
                }

            flow.emit(
                value = MessagesSender.SendEvent.MessagesSent(
                    localId = model.position,
                    message = messageMapper.map(
                        value = newNMessage
                    )
                )
            )
            // Returning true stops the chain, so later handlers never see this message.
            return true
        }
        return super.handle(model, flow, owner)
    }
}
