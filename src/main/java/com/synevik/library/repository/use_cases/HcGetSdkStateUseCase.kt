/*
 * Reads the SDK state once, as the current value of the in-memory state flow; later changes don't
 * reach the caller.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcGetSdkStateUseCase(
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    fun getState(): SdkStateHandlerModel = memoryRepository.getSdkStateFlow().value
}
