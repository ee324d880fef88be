/*
 * Stores the SDK state in memory, wrapping the given state in a new SdkStateHandlerModel on each
 * call to the in-memory repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcSetSdkStateUseCase(
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    fun setState(state: SyneVik.State) = memoryRepository.setSdkState(SdkStateHandlerModel(state))
}
