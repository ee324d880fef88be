/*
 * Decides whether the customer has created too many chats within a configured time window and, if
 * so, how long until another may be created. Settings supply the on flag, max count, window length
 * and a persisted window start. The first call with a valid setup stores the given timestamp as
 * the start. A call after the window has passed clears the start, so the next call opens a new
 * window.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.chat.ChatCreationThreshold
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.logger.HcLogger

internal class HcGetChatsCreationThresholdUseCase(
    private val settingsRepository: SettingsRepository,
    private val logger: HcLogger
) : UseCase {

    fun getChatCreationThreshold(
        timestamp: Long,
        customerChatsCreationTime: List<Long>
    ): ChatCreationThreshold {
        val defaultModel = ChatCreationThreshold.empty()

        // Each of these yields the empty model: the feature is disabled, the timestamp is
        // negative, there are no creation times, or the count or window is not positive.
        if (!settingsRepository.isChatsCreationThresholdEnabled()) return defaultModel
        if (timestamp < 0L) return defaultModel
        if (customerChatsCreationTime.isEmpty()) return defaultModel

        val maxChatsCount = settingsRepository.getChatsCreationThresholdCount()
        val chatsCreationThresholdTime = settingsRepository.getChatsCreationThresholdTime()

        if (chatsCreationThresholdTime <= 0L) return defaultModel // threshold not set
        if (maxChatsCount <= 0) return defaultModel // threshold not set

        logger.log("ChatsThresholdWarden", "maxChatsCount = $maxChatsCount, chatsCreationThresholdTime = ${chatsCreationThresholdTime / 1000}s")

        // A missing stored start (zero or below) is replaced by timestamp and persisted, so the
        // window begins at this call.
        val chatsCreationThresholdTimeStart = settingsRepository.getChatsCreationThresholdTimeStart()
            .also {
                if (it <= 0L) settingsRepository.setChatsCreationThresholdTimeStart(timestamp)
            }
            .let {
                if (it <= 0L) timestamp
                else it
            }

        // Elapsed time is measured against the system clock, not the timestamp argument.
        val chatsCreationDiff = System.currentTimeMillis() - chatsCreationThresholdTimeStart

        // clear: verify new chats relevance to current chatsCreationThresholdTime
        val customerChatsCreationTimeFiltered = customerChatsCreationTime
            .filter {
                // Only chats created at or after the window start count toward the limit.
                it >= chatsCreationThresholdTimeStart
            }
            .also { chats -> // log only
                val msg = StringBuilder()
                    .append("diff: ").append(chatsCreationDiff / 1000).append("s, chats count: ").append(chats.count()).append(", time: [")
                    .append(customerChatsCreationTime.joinToString { formatDate(it, "hh:mm:ss dd:MM ") }).append(']')
                    .toString()
                logger.log("ChatsThresholdWarden", msg)
            }

        val customerChatsCreationTimeFilteredCount = customerChatsCreationTimeFiltered.count()
        val withinTimeFrame = chatsCreationDiff < chatsCreationThresholdTime

        // check threshold
        if (withinTimeFrame && customerChatsCreationTimeFilteredCount >= maxChatsCount) {
            // Example: a 60000 ms window with 20000 ms elapsed, max 3 and 4 counted chats gives
            // 40000 ms left and an extra count of 1.
            val leftInChatCreateTime = (chatsCreationThresholdTime - chatsCreationDiff)
            logger.log("ChatsThresholdWarden", "timer stared for ${leftInChatCreateTime / 1000}s")
            return ChatCreationThreshold(leftInChatCreateTime, customerChatsCreationTimeFilteredCount - maxChatsCount)
        } else if (chatsCreationDiff > chatsCreationThresholdTime) { // reset counters
            logger.log("ChatsThresholdWarden", "threshold cleared 'cause creationDiffMillis = ${(chatsCreationDiff / 1000)}s and chatsCreationThresholdTime = ${(chatsCreationThresholdTime / 1000)}s")
            settingsRepository.setChatsCreationThresholdTimeStart(null)
        }
        return defaultModel
    }
}
