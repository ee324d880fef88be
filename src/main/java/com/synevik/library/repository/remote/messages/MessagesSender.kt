/*
 * Queues outgoing chat messages and sends them one at a time through SendMessageChain on the main
 * dispatcher; the messages are split text, files and bot workflow replies. Each send path builds a
 * MessageOutModel, adds it to the MessageSenderCache and then pulls a message back out, so the
 * cache is the hand-off point between callers, retries and the network wait. When the device is
 * offline, the message goes back into the cache and a single polling job waits for connectivity
 * before sending resumes. Results are published as SendEvent values on events, and stop cancels
 * the whole scope.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessageModel.AnswerVariant
import com.synevik.library.ui.models.messages.MessageModel.BotParameters
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.isNetworkConnected
import com.synevik.library.utils.extensions.isBadRequest
import com.synevik.library.utils.extensions.isFileException
import com.synevik.library.utils.extensions.isNotFound
import com.synevik.library.utils.extensions.isServerError
import com.synevik.library.utils.extensions.isUnauthorized
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import kotlin.coroutines.CoroutineContext

/**
 * Acts as the coroutine scope for every send and network wait, and as the lifecycle owner handed
 * to the send chain; sender is stamped on every built message and decides whether statusCode is
 * applied.
 */
internal class MessagesSender(
    private val context: Context,
    private val sender: String = "customer",
    private val sendMessageChain: SendMessageChain,
    private val senderCache: MessageSenderCache = MessageSenderCacheImpl(),
    private val logger: HcLogger,
) : CoroutineScope, LifecycleOwner {

    /**
     * Non-null while a network-polling job exists; waitForNetwork checks it so that only one
     * poller runs at a time.
     */
    private var listenerJob: Job? = null
    /**
     * When true, sendNextMessage treats the message exactly as if the network were down.
     */
    private var paused = false
    /**
     * Passed to senderCache.takeMessage, which is tried before the cache's plain takeNext.
     */
    private var chatId: Int? = null

    /**
     * The lifecycle is moved to STARTED when the object is created and nothing shown moves it
     * further, so lifecycle-aware work in the chain sees it as active for the sender's whole life.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.CREATED
        currentState = Lifecycle.State.STARTED
    }

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and events
     * emitted while nobody collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<SendEvent>()
    val events: SharedFlow<SendEvent> = eventFlow.asSharedFlow()

    /**
     * Keyed by uuid string; each value is either a Pair of text and nullable subject or an SUri,
     * and sendPendingByUuid branches on that type.
     */
    private val pendingData = mutableMapOf<String, Any>()

    // Built once, so cancelling it stops every coroutine launched in this scope
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    private fun isNetworkAvailable(): Boolean = context.isNetworkConnected()

    /**
     * Takes one message from the cache and either sends it or parks it again; the finally block
     * chains to the next cached message, so one call can drain the queue.
     */
    private fun sendNextMessage() {
        val message = senderCache.takeMessage(chatId) ?: senderCache.takeNext() ?: return

        // Re-adding before waiting keeps the message from being lost while offline.
        if (!isNetworkAvailable() || paused) {
            senderCache.addMessage(message)
            waitForNetwork()
            return
        }

        // Each message runs in its own child coroutine; under the SupervisorJob, one failure does
        // not cancel the others.
        launch(Dispatchers.Main) {
            try {
                sendMessageChain.run(message, eventFlow, this@MessagesSender)
            } catch (e: Exception) {
                logger.error("HCMessagesSender", e)
                // A not-found error re-caches the message marked as failed, without emitting an
                // error event.
                if (e.isNotFound()) {
                    message.isFailed = true
                    senderCache.addMessage(message)
                } else {
                    // Only errors outside these four classes (for example, a dropped connection)
                    // count as transient, so the message is re-cached and retried; rejected
                    // requests are dropped but still reported.
                    if (!e.isUnauthorized() &&
                        !e.isFileException() &&
                        !e.isBadRequest() &&
                        !e.isServerError()
                    ) {
                        senderCache.addMessage(message)
                        retryCachedMessage()
                    }
                    // Reports failures for every non-not-found error, including retried ones; the
                    // message's position must be set here.
                    eventFlow.emit(SendEvent.MessageError(message.position!!, message.uuid, e))
                    e.printStackTrace()
                }
            } finally {
                // Runs after success and failure alike, so the next queued message is tried once
                // this one finishes.
                retryCachedMessage()
            }
        }
    }

    /**
     * Takes the message out and immediately re-adds it through cacheAndSend, so sendNextMessage
     * finds it in the cache again.
     */
    private fun retryCachedMessage() {
        senderCache.takeMessage(chatId)?.let { message ->
            cacheAndSend(message)
        }
    }

    /**
     * Every send goes through the cache first, so a message is held there until sendNextMessage
     * takes it.
     */
    private fun cacheAndSend(message: MessageOutModel) {
        senderCache.addMessage(message)
        sendNextMessage()
    }

    fun addPendingData(
        uuid: String,
        text: String?,
        subject: String?,
        uri: SUri?,
    ) {
        // When both text and uri are given, the uri assignment below overwrites the pair, so the
        // file wins for that uuid.
        text?.let { textData ->
            pendingData[uuid] = Pair(textData, subject)
        }
        uri?.let {
            pendingData[uuid] = it
        }
    }

    /**
     * Polls every 200 ms until connectivity returns, then resumes from the cache and clears the
     * job so a later outage can start a new poller.
     */
    private fun waitForNetwork() {
        if (listenerJob != null) return
        listenerJob = launch(Dispatchers.Main) {
            startNetworkListener(retryInterval = 200L) {
                retryCachedMessage()
                listenerJob?.cancel()
                listenerJob = null
            }
        }
    }

    /**
     * A null message is ignored.
     */
    fun send(message: MessageOutModel?) {
        message ?: return

        cacheAndSend(message)
    }

    fun sendPendingByUuid(
        position: Int?,
        uuid: UUID,
        department: String? = null,
        isDepartmentPrivate: Boolean = false,
        assigneeId: Int? = null,
        statusCode: Int? = null
    ) {
        // An unknown uuid sends nothing; the stored entry is read but left in the map.
        val dataDirty = pendingData[uuid.toString()] ?: return

        // A text pair is sent with the routing arguments, while a stored file ignores department,
        // assigneeId and statusCode.
        if (dataDirty is Pair<*, *>) sendText(
            position = position,
            text = dataDirty.first as String,
            subject = dataDirty.second as String?,
            department = department,
            isDepartmentPrivate = isDepartmentPrivate,
            assigneeId = assigneeId,
            statusCode = statusCode
        )
        if (dataDirty is SUri) sendFile(
            position = position,
            uri = dataDirty
        )
    }

    fun sendText(
        position: Int?,
        text: String?,
        subject: String? = null,
        department: String? = null,
        isDepartmentPrivate: Boolean = false,
        isBotAnswered: Boolean = false,
        assigneeId: Int? = null,
        statusCode: Int? = null,
        isPrivate: Boolean = false,
    ) {
        // For example, a 12000-char text gives three messages of 5000, 5000 and 2000 chars stamped
        // t, t+10 and t+20; an empty string chunks to nothing, so nothing is sent.
        text ?: return
        val sendTime = System.currentTimeMillis()
        // Long texts go out in parts of 5000 chars, each stamped 10 ms after the previous one
        text.chunked(5000).mapIndexed { idx, chunk ->
            buildMessage(
                position = position,
                department = department,
                isDepartmentPrivate = isDepartmentPrivate,
                isPrivate = isPrivate,
                isBotAnswered = isBotAnswered,
                text = chunk,
                subject = subject,
                assigneeId = assigneeId,
                statusCode = statusCode,
                timestamp = sendTime + (10L * idx)
            )
        }.forEach { cacheAndSend(it) }
    }

    fun sendFile(
        position: Int?,
        uri: SUri?,
        statusCode: Int? = null,
        isBotAnswered: Boolean = false,
        assigneeId: Int? = null,
    ) {
        // A file message carries no text; its metadata comes from the SUri in buildMessage.
        uri ?: return
        buildMessage(
            position = position,
            text = null,
            uri = uri,
            isBotAnswered = isBotAnswered,
            assigneeId = assigneeId,
            statusCode = statusCode,
        ).let {
            cacheAndSend(it)
        }
    }

    fun sendBotAnswer(
        position: Int?,
        parameters: BotParameters? = null,
        variant: AnswerVariant? = null,
        value: String? = null,
        text: String? = null,
        assigneeId: Int? = null,
    ) = buildMessage(
        position = position,
        parameters = parameters,
        variant = variant,
        value = value,
        assigneeId = assigneeId
    ).apply {
        // Shown text falls back from the explicit text to the variant's b(), then to value, and
        // the uuid is chosen from a similar chain starting at variant.a().
        val msg = text ?: variant?.b() ?: value ?: ""
        parts = listOf(MessagePart.Bot(text = msg))
        uuid = variant?.a() ?: variant?.b() ?: value ?: ""
    }.let { cacheAndSend(it) }

    /**
     * Assembles one outgoing model; a file part is added only when uri is set, and a bot answer
     * only when parameters exist together with a variant or a value.
     */
    private fun buildMessage(
        position: Int? = null,
        department: String? = null,
        isDepartmentPrivate: Boolean = false,
        text: String? = null,
        subject: String? = null,
        uri: SUri? = null,
        messageId: Int? = null,
        isBotAnswered: Boolean = false,
        isPrivate: Boolean = false,
        article: KbOutModel? = null,
        timestamp: Long = System.currentTimeMillis(),
        parameters: BotParameters? = null,
        variant: AnswerVariant? = null,
        value: String? = null,
        assigneeId: Int? = null,
        statusCode: Int? = null,
    ): MessageOutModel {

        val file = uri?.let { file ->
            MessageOutModel.File {
                setExtension(file.a())
                setOriginalName(file.c())
                setSize(file.e())
                setUri(file)
                setResourceType(file.d())
            }
        }

        // A chosen variant yields an optionSelectionReply GraphQL mutation, while a bare value
        // yields a dataCollectionReply.
        val answer: MessageOutModel.BotAnswer? = parameters.takeIf { variant != null || value != null }
            ?.let { params ->
                val query = if (variant != null) {
                    """
      
      mutation(${'$'}reply: WorkflowOptionSelectionReply!) {
        optionSelectionReply(reply: ${'$'}reply){
          state
        }
      }
    """
                } else {
                    """
      
      mutation(${'$'}reply: WorkflowDataCollectionReply!) {
        dataCollectionReply(reply: ${'$'}reply){
          state
        }
      }
    """
                }
                MessageOutModel.BotAnswer {
                    withQuery(query)
                    withReplyId(params.h())
                    withValue(value)
                    withOption(variant?.a())
                    withWorkflowId(params.a())
                }
            }

        logger.log("MESSAGE_SEND","time: $timestamp")
        return MessageOutModel {
            setMessageId(messageId)
            setPosition(position)
            setDepartment(department?.toIntOrNull(), isDepartmentPrivate)
            addText(text)
            setTimestamp(timestamp)
            setSender(this@MessagesSender.sender)
            setBotAnswered(isBotAnswered)
            addFile(file)
            setBotAnswer(answer)
            setPrivate(isPrivate)
            setAssigneeId(assigneeId)
            addArticle(article)
            setSubject(subject)
            // statusCode is applied only for the "agent" sender, so with the default "customer" it
            // is ignored.
            if(this@MessagesSender.sender == "agent"){
                statusCode?.let { setStatusCode(it) }
            }
        }
    }

    /**
     * Waits delayTime first; a non-positive retryInterval fires the callback at once, and
     * otherwise it polls connectivity at that interval with no upper bound.
     */
    private suspend fun startNetworkListener(
        delayTime: Long = 0L,
        retryInterval: Long = 0L,
        onTimeout: () -> Unit,
    ) = coroutineScope {
        delay(delayTime)

        if (retryInterval <= 0L) {
            onTimeout()
            return@coroutineScope
        }

        while (true) {
            if (isNetworkAvailable()) break

            delay(retryInterval)
        }

        onTimeout()

    }

    /**
     * Cancelling the SupervisorJob ends running sends and the poller, and any launch made
     * afterwards in this scope does not run, so the instance cannot be restarted.
     */
    fun stop() {
        this@MessagesSender.listenerJob = null
        pendingData.clear()
        cancel()
    }

    /**
     * Outcomes published on events; each subclass overrides toString for logging.
     */
    sealed class SendEvent {
        class MessagesSent(
            val chatId: Int,
            val message: MessageModel,
        ) : SendEvent() {
            override fun toString(): String = "MessagesSent(chatId=$chatId, message=$message)"
        }

        class TempMessageDataCreated(
            val chatId: Int,
            val message: MessageModel,
        ) : SendEvent() {
            override fun toString(): String = "TempMessageDataCreated(chatId=$chatId, message=$message)"
        }

        class ChatCreated(
            private val chatId: Int,
            val chatData: NChatData,
        ) : SendEvent() {
            override fun toString(): String = "ChatCreated(chatId=$chatId, chatData=$chatData)"
        }

        /**
         * Its chatId is filled from the message's position by sendNextMessage, and messageCid is
         * the message uuid.
         */
        class MessageError(
            val chatId: Int,
            val messageCid: String,
            val exception: Exception,
        ) : SendEvent() {
            override fun toString(): String = "MessageError(chatId=$chatId, exception=$exception)"
        }
    }

    companion object
}
