/*
 * Sets in memory whether the chat is visible, handing the flag straight to the in-memory
 * repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetChatVisibilityUseCase(
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    fun setVisibility(isVisible: Boolean) = memoryRepository.setVisible(isVisible)
}
