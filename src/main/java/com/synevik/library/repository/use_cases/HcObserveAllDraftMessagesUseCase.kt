package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.database.RoomRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class HcObserveAllDraftMessagesUseCase(
    private val roomRepository: RoomRepository,
) : UseCase {

    /**
     * The drafts typed in the chats and not sent yet.
     */
    fun observeDrafts(): Flow<List<String>> = roomRepository.watchDraftMessages().map { drafts ->
        drafts.orEmpty().map { it.message }
    }
}
