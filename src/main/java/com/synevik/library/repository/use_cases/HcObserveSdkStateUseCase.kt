/*
 * Exposes the in-memory SDK state flow itself, so collectors get the current state first and then
 * every change, unlike a one-off read.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import kotlinx.coroutines.flow.StateFlow

internal class HcObserveSdkStateUseCase(
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    fun observeState(): StateFlow<SdkStateHandlerModel> = memoryRepository.getSdkStateFlow()
}
