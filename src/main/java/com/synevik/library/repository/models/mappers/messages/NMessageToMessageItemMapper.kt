/*
 * Turns a server message into the chat's message model. The sender string decides the role, and
 * the text is split into parts by PatternPartsBuilder using TextParsingTools. Both chat mappers
 * call this one for a chat's newest message.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.text.PatternPartsBuilder
import java.util.regex.Pattern

/**
 * A server message as the chat shows it: its markdown split into text, code and image parts.
 */
internal class NMessageToMessageItemMapper(
    private val textParsingTools: TextParsingTools,
) : Mapper<NMessage, MessageModel> {

    override suspend fun map(value: NMessage): MessageModel {
        // Any other value, null included, counts as an agent.
        val from = when (value.from) {
            "customer" -> MessageModel.From.CUSTOMER
            "system" -> MessageModel.From.SYSTEM
            else -> MessageModel.From.AGENT
        }
        // Null text becomes empty; blank text, such as only spaces, skips parsing and yields no
        // parts.
        val text = value.text.orEmpty()
        // Image matches are registered to become Image parts and code matches as plain patterns;
        // the role is passed on so rendering can pick the sender's colors.
        val parts = if (text.isBlank()) emptyList() else PatternPartsBuilder(textParsingTools)
            .addPartPattern(IMAGE_PATTERN, MessagePart.Image::class.java)
            .addPattern(CODE_PATTERN)
            .parseParts(text, from)
        // A missing author gives userId -1 and no agent. An author becomes the agent only on agent
        // messages, so a system message's author is dropped. A missing uuid leaves tempId and uuid
        // empty, and a null type falls back to message.
        return MessageModel(
            id = value.id,
            tempId = value.uuid.orEmpty(),
            chatId = value.chat,
            userId = value.author?.id ?: -1,
            uuid = value.uuid.orEmpty(),
            time = value.createdAt,
            type = value.type ?: "message",
            text = text,
            parts = parts,
            from = from,
            agent = value.author?.takeIf { from == MessageModel.From.AGENT }
                ?.let { HcUserModel(id = it.id, name = it.name, avatarUrl = it.avatar) },
            isRead = value.read,
        )
    }

    /**
     * Both patterns are compiled once and shared by every instance.
     */
    private companion object {
        /** A markdown image: ![title](address). */
        val IMAGE_PATTERN: Pattern = Pattern.compile("!\\[[^\\]]*\\]\\([^)\\s]+[^)]*\\)")

        /** Code spans and blocks, which hold no image parts. */
        val CODE_PATTERN: Pattern = Pattern.compile("```[\\s\\S]*?```|`[^`]*`")
    }
}
