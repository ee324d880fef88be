/*
 * Models one chat message and assembles it through MessageOutModel.Builder. The builder either
 * starts from defaults (sender agent, type message, position, status code and id of -1) or copies
 * an existing model so it can be edited. Its setters store values, and some also change the type
 * or the failed and bot-answered flags, so the order of calls matters. build() hands the builder
 * to a private constructor that copies its values and derives formattedTime from the timestamp.
 * File and BotAnswer have their own builders plus invoke operators for lambda-style construction,
 * and Department, File and BotAnswer carry Gson keys.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.toIsoTimestamp
import com.synevik.library.utils.uri.SUri
import java.util.UUID

/**
 * The -1 defaults mean "unset" for status code, position and id, and each instance gets a fresh
 * random uuid unless one is passed.
 */
class MessageOutModel private constructor(
    initSubject: String? = null,
    initParts: List<Any> = emptyList(),
    initType: String = "",
    initSender: String = "agent",
    initFormattedTime: String? = "",
    initFiles: List<File>? = null,
    initDepartment: Department? = null,
    initArticle: KbOutModel? = null,
    initBotAnswer: BotAnswer? = null,
    initTimestamp: Long = 0L,
    initStatusCode: Int = -1,
    initPosition: Int = -1,
    initMessageId: Int = -1,
    initFailed: Boolean = false,
    initBotAnswered: Boolean = false,
    initRead: Boolean = false,
    initHidden: Boolean = false,
    initUuid: String = UUID.randomUUID().toString(),
    initAssigneeId: Int? = null
) {

    /**
     * Only parts, files, isFailed and uuid can be set from outside; every other property changes
     * only through the constructors.
     */
    var subject: String? = initSubject
        private set
    var parts: List<Any> = initParts
    var type: String = initType
        private set
    var sender: String = initSender
        private set
    var formattedTime: String? = initFormattedTime
        private set
    var files: List<File>? = initFiles
    var department: Department? = initDepartment
        private set
    var article: KbOutModel? = initArticle
        private set
    var botAnswer: BotAnswer? = initBotAnswer
        private set
    var timestamp: Long = initTimestamp
        private set
    var statusCode: Int = initStatusCode
        private set
    var position: Int = initPosition
        private set
    var messageId: Int = initMessageId
        private set
    var isFailed: Boolean = initFailed
    var isBotAnswered: Boolean = initBotAnswered
        private set
    var isRead: Boolean = initRead
        private set
    private var hidden: Boolean = initHidden
    var uuid: String = initUuid
    var assigneeId: Int? = initAssigneeId
        private set

    /**
     * Delegating to this() first gives uuid and hidden their defaults, so a model rebuilt from
     * Builder(existing) gets a new uuid rather than the old one.
     */
    private constructor(builder: Builder, id: Int?) : this() {
        // A null id becomes -1, which is the value hasMessageId() treats as absent.
        messageId = id ?: -1
        position = builder.getPosition()
        timestamp = builder.getTimestamp()
        statusCode = builder.getStatusCode()
        assigneeId = builder.getAssigneeId()
        isRead = builder.isRead()
        department = builder.getDepartment()
        subject = builder.getSubject()
        isFailed = builder.isFailed()
        isBotAnswered = builder.isBotAnswered()
        type = builder.getType()
        sender = builder.getSender()
        // formattedTime is never taken from the builder; it is always recomputed from the
        // timestamp, including the default 0.
        formattedTime = toIsoTimestamp(builder.getTimestamp())
        article = builder.getArticle()
        files = builder.getFiles()
        botAnswer = builder.getBotAnswer()
        parts = builder.getParts()
    }

    /**
     * Image parts come first, then attached files, and entries with a null uri are dropped. For
     * example, two image parts (one with a null uri) and one file with a uri give two URIs, the
     * image's first.
     */
    fun getAttachmentUris(): List<SUri> {
        val intrinsicContent = parts.filterIsInstance<MessagePart.Image>().mapNotNull { it.uri }
        val attachedFiles = files?.mapNotNull { it.uri } ?: emptyList()
        return intrinsicContent + attachedFiles
    }

    /**
     * True for any id of 0 or more; the constructor turns a missing id into -1.
     */
    fun hasMessageId() = messageId >= 0

    val isEmail: Boolean
        get() = type == "email"

    /**
     * Both fields are private, so a Department is only written out as JSON; Builder.setDepartment
     * supplies "online" or "offline" as the type.
     */
    class Department(
        @SerializedName("id")
        private val id: Int,
        @SerializedName("type")
        private val type: String
    )

    class File(
        @SerializedName("cdn_name")
        val cdnName: String?,
        @SerializedName("extension")
        val extension: String?,
        @SerializedName("original_filename")
        val originalName: String?,
        @SerializedName("size")
        val size: Long?,
        @SerializedName("resource_type")
        val resourceType: String?
    ) {

        /**
         * Not among the constructor parameters; only the builder path sets it.
         */
        var uri: SUri? = null
            private set

        /**
         * Passes the five metadata values to the primary constructor and then adds the uri the
         * builder holds.
         */
        private constructor(builder: Builder) : this(
            builder.getCdnName(), builder.getExtension(),
            builder.getOriginalName(), builder.getSize(),
            builder.getResourceType()
        ) {
            uri = builder.getUri()
        }

        class Builder {

            private var cdnName: String? = null
            private var extension: String? = null
            private var originalName: String? = null
            private var size: Long? = null
            private var resourceType: String? = null
            private var uri: SUri? = null

            /**
             * Returns null when all five metadata fields are null; uri alone does not count. For
             * example, setUri(x) with nothing else set builds null.
             */
            fun build(): File? {
                if (cdnName != null || extension != null
                    || originalName != null || size != null || resourceType != null
                ) {
                    return File(this)
                }
                return null
            }

            fun setUri(uri: SUri?): Builder {
                this.uri = uri
                return this
            }

            fun setSize(size: Long?): Builder {
                this.size = size
                return this
            }

            fun getCdnName(): String? = cdnName


            fun getExtension(): String? = extension

            fun getOriginalName(): String? = originalName

            fun getResourceType(): String? = resourceType

            fun getSize(): Long? = size

            fun getUri(): SUri? = uri

            fun setCdnName(cdnName: String?): Builder {
                this.cdnName = cdnName
                return this
            }

            fun setOriginalName(originalName: String?): Builder {
                this.originalName = originalName
                return this
            }

            fun setExtension(extension: String?): Builder {
                this.extension = extension
                return this
            }

            fun setResourceType(resourceType: String?): Builder {
                this.resourceType = resourceType
                return this
            }
        }

        companion object {
            /**
             * Lets callers write File { setCdnName(name) }; the result is nullable because build()
             * may return null.
             */
            operator fun invoke(block: Builder.() -> Unit): File? = Builder().apply(block).build()
        }
    }

    /**
     * Passing an existing model copies most of its fields so they can be changed; passing nothing
     * starts from the defaults set in init.
     */
    class Builder(messageOutModel: MessageOutModel? = null) {

        private var parts: MutableList<Any>
        private var messageId: Int? = null
        private var subject: String? = null
        private var sender: String
        private var timestamp: Long = 0L
        private var files: List<File>? = null
        private var statusCode: Int
        private var position: Int
        private var failed: Boolean = false
        private var botAnswered = false
        private var read = false
        private var article: KbOutModel? = null
        private var department: Department? = null
        private var type: String
        private var assigneeId: Int? = null
        private var botAnswer: BotAnswer? = null

        /**
         * Replaces any parts added so far with a mutable copy, so later addText calls never change
         * the caller's list; null gives an empty list.
         */
        fun setParts(list: List<Any>?): MessageOutModel.Builder {
            parts = list?.toMutableList() ?: mutableListOf()
            return this
        }

        /**
         * A null id leaves any earlier department in place instead of clearing it.
         */
        fun setDepartment(departmentId: Int?, isOnline: Boolean): Builder {
            if (departmentId != null) {
                department = Department(departmentId, if (isOnline) "online" else "offline")
            }
            return this
        }

        /**
         * Parts are appended in call order, so text added after an article follows it.
         */
        fun addText(text: String?): Builder {
            if (text != null) {
                parts.add(MessagePart.Text(text))
            }
            return this
        }

        /**
         * Only appends an article part; the builder's article property is left as it was.
         */
        fun addArticle(model: KbOutModel?): Builder {
            if (model != null) {
                parts.add(
                    MessagePart.Article(
                        MessageModel.Article(
                            model.id,
                            model.title,
                            model.url,
                            model.langTag
                        )
                    )
                )
                // Forces type "message", overriding an earlier setSubject ("email") or
                // setPrivate(true).
                type = "message"
            }
            return this
        }

        /**
         * A null or negative position keeps the previous value and marks the message failed. For
         * example, setPosition(-3) on a fresh builder leaves position at -1 with failed true, and
         * a later valid call does not clear failed.
         */
        fun setPosition(position: Int?): Builder {
            if (position != null && position >= 0) {
                this.position = position
            } else {
                failed = true
            }
            return this
        }

        fun setTimestamp(timestamp: Long?): Builder {
            // Null becomes 0, and build() formats that same value into formattedTime.
            this.timestamp = timestamp ?: 0
            return this
        }

        /**
         * Each added file produces a new list, so a list copied from an existing model is never
         * mutated in place.
         */
        fun addFile(file: File?): Builder {
            if (file != null) {
                if (files == null) {
                    files = listOf(file)
                } else {
                    files = files!! + file
                }
            }
            return this
        }

        fun build(): MessageOutModel {
            // messageId goes in as a separate argument because the builder has no getter for it; a
            // null id ends up as -1.
            return MessageOutModel(this, messageId)
        }

        fun setStatusCode(statusCode: Int): Builder {
            this.statusCode = statusCode
            return this
        }

        /**
         * A non-null answer sets botAnswered, but passing null keeps the flag as it was.
         */
        fun setBotAnswer(botAnswer: BotAnswer?): Builder {
            this.botAnswer = botAnswer
            if (botAnswer != null) {
                botAnswered = true
            }
            return this
        }

        fun setSubject(subject: String?): Builder {
            this.subject = subject
            // Only a non-null subject switches the type to "email"; null clears the subject but
            // keeps the current type.
            if (subject != null) {
                type = "email"
            }
            return this
        }

        fun setRead(read: Boolean): Builder {
            this.read = read
            return this
        }

        fun setAssigneeId(assigneeId: Int?): Builder {
            this.assigneeId = assigneeId
            return this
        }

        fun setSender(sender: String?): Builder {
            // Null falls back to the agent sender, the same default init uses.
            this.sender = sender ?: AGENT_SENDER
            return this
        }

        fun setPrivate(isPrivate: Boolean): Builder {
            // Passing false resets the type to "message", which also undoes an "email" type set by
            // setSubject.
            type = if (isPrivate) "private" else MESSAGE
            return this
        }

        fun setMessageId(messageId: Int?): Builder {
            this.messageId = messageId
            return this
        }

        /**
         * Overrides the flag setBotAnswer sets, so whichever of the two runs last decides the
         * value.
         */
        fun setBotAnswered(botAnswered: Boolean): Builder {
            this.botAnswered = botAnswered
            return this
        }

        fun getStatusCode() = statusCode

        fun getBotAnswer() = botAnswer

        fun getArticle() = article

        fun getPosition() = position

        fun getParts() = parts

        fun getAssigneeId() = assigneeId

        fun getDepartment() = department

        fun getSubject() = subject

        fun getFiles() = files

        fun isBotAnswered() = botAnswered

        fun isFailed() = failed

        fun getSender() = sender

        fun getTimestamp() = timestamp

        fun getType() = type

        fun isRead() = read

        /**
         * This block must stay below the property declarations: initializers run in textual order,
         * and ones placed after it would overwrite the copied values. Department is not copied, so
         * it stays null until setDepartment is called.
         */
        init {
            // Defaults first, then the values of the given model
            parts = mutableListOf()
            sender = AGENT_SENDER
            statusCode = -1
            position = -1
            type = MESSAGE
            if (messageOutModel != null) {
                subject = messageOutModel.subject
                position = messageOutModel.position
                messageId = messageOutModel.messageId
                timestamp = messageOutModel.timestamp
                statusCode = messageOutModel.statusCode
                assigneeId = messageOutModel.assigneeId
                read = messageOutModel.isRead
                failed = messageOutModel.isFailed
                botAnswered = messageOutModel.isBotAnswered
                type = messageOutModel.type
                sender = messageOutModel.sender
                article = messageOutModel.article
                files = messageOutModel.files
                botAnswer = messageOutModel.botAnswer
                // Copied into a new mutable list so that addText and addArticle do not change the
                // source model's parts.
                parts = messageOutModel.parts.toMutableList()
            }
        }
    }

    /**
     * The builder fills one BotAnswer whose variables hold a reply with option, value, reply id
     * and workflow id.
     */
    class BotAnswer private constructor(
        @SerializedName("query")
        var query: String? = null,
        @SerializedName("variables")
        var variables: Variables? = null
    ) {

        class Builder {

            /**
             * These three objects are created once per builder, so every build() call returns and
             * rewires the same BotAnswer instance.
             */
            private val answer = BotAnswer()
            private val variables = Variables()
            private val reply = Variables.Reply()

            fun withOption(option: String?): Builder {
                reply.option = option
                return this
            }

            fun withQuery(query: String?): Builder {
                answer.query = query
                return this
            }

            fun withReplyId(replyId: String?): Builder {
                reply.replyId = replyId
                return this
            }

            fun withValue(value: String?): Builder {
                reply.value = value
                return this
            }

            fun withWorkflowId(workflowId: String?): Builder {
                reply.workflowId = workflowId
                return this
            }

            /**
             * Links variables into the answer first and then the reply into those variables, so
             * the reply set by the with-methods appears under variables.reply.
             */
            fun build(): BotAnswer {
                answer.variables = variables
                answer.variables?.reply = reply
                return answer
            }
        }

        companion object {
            /**
             * Lets callers write BotAnswer { withQuery(q) }.
             */
            operator fun invoke(block: Builder.() -> Unit): BotAnswer = Builder().apply(block).build()
        }

        data class Variables(
            @SerializedName("reply")
            var reply: Reply? = null
        ) {

            data class Reply(
                @SerializedName("option")
                var option: String? = null,
                @SerializedName("value")
                var value: String? = null,
                @SerializedName("replyId")
                var replyId: String? = null,
                @SerializedName("workflowId")
                var workflowId: String? = null
            )
        }
    }

    companion object {

        /**
         * These are the defaults for type and sender used by Builder's init, setPrivate and
         * setSender.
         */
        private const val MESSAGE: String = "message"
        private const val AGENT_SENDER: String = "agent"
    }
}

/**
 * Builds a message to send: `MessageOutModel { addText(text); setPosition(chatId) }`.
 */
fun MessageOutModel(block: MessageOutModel.Builder.() -> Unit): MessageOutModel =
    MessageOutModel.Builder().apply(block).build()
