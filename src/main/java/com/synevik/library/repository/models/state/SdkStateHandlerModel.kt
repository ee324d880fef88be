package com.synevik.library.repository.models.state

import com.synevik.library.core.SyneVik

/**
 * The SDK's state, held in memory.
 */
data class SdkStateHandlerModel(
    val state: SyneVik.State = SyneVik.State.IDLE,
)
