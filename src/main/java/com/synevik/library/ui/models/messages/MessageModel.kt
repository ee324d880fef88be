package com.synevik.library.ui.models.messages

import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.uri.SUri

/**
 * A chat message as the chat screen shows it. Messages still being sent have no server id yet and
 * are matched by [tempId].
 */
data class MessageModel(
    val id: Int = -1,
    val tempId: String = "",
    val chatId: Int = -1,
    val userId: Int = -1,
    val uuid: String = "",
    var time: Long = 0L,
    val type: String = "message",
    val text: String? = null,
    val parts: List<MessagePart> = emptyList(),
    val from: From = From.CUSTOMER,
    val agent: HcUserModel? = null,
    val position: HCPosition = HCPosition.SINGLE,
    val showDateHeader: Boolean = false,
    val isRead: Boolean = false,
    val failed: Boolean = false,
    val isNewMessage: Boolean = false,
    val isBotMessage: Boolean = false,
    val botOfferType: BotParameters? = null,
    val sendAsBot: Int? = null,
    val meta: Meta? = null,
    val broadcast: Broadcast? = null,
) {
    val isOutgoing: Boolean get() = from == From.CUSTOMER

    /**
     * The stored message updated by a newer copy of it (the server's answer to a sent message, or
     * an edit): the newer values win, the server id and time are kept once known.
     */
    fun mergeWith(newer: MessageModel): MessageModel = newer.copy(
        id = if (newer.id > 0) newer.id else id,
        tempId = newer.tempId.ifBlank { tempId },
        time = if (newer.time > 0) newer.time else time,
        showDateHeader = showDateHeader,
        position = position,
        isRead = newer.isRead || isRead,
    )

    enum class From {
        CUSTOMER,
        AGENT,
        SYSTEM,
    }

    data class Meta(
        val grade: Int? = null,
        val enabled: Boolean? = null,
    )

    data class Broadcast(
        val id: Int = -1,
        val type: Type? = null,
    ) {
        enum class Type {
            TARGETED,
            MANUAL_CHAT,
        }
    }

    /**
     * What a bot asks for: its workflow, the interaction to answer and the kind of input.
     */
    data class BotParameters(
        val workflow: String? = null,
        val interaction: String? = null,
        val fieldType: FieldType = FieldType.TEXT,
        val answers: List<AnswerVariant> = emptyList(),
    ) {
        /** Workflow id. */
        fun a(): String? = workflow

        /** Interaction id. */
        fun h(): String? = interaction

        enum class FieldType {
            TEXT,
            INT,
            FLOAT,
            DATE,
            EMAIL,
            PHONE,
        }
    }

    data class AnswerVariant(
        val id: String? = null,
        val text: String? = null,
    ) {
        /** Option id. */
        fun a(): String? = id

        /** Option text. */
        fun b(): String? = text
    }

    data class Article(
        var id: Int = 0,
        var title: String? = null,
        var url: String? = null,
        var langTag: String? = null,
    )

    data class File(
        val name: String? = null,
        val size: String? = null,
        val uri: SUri? = null,
        val url: String? = null,
    )

    data class Location(
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val title: String? = null,
    )
}
