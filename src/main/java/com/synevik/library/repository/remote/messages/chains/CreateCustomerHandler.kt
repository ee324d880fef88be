/*
 * Runs the user update with no update model and keepSession false before every message, then
 * forwards the message to the next handler unless the update throws, so this step never ends the
 * chain on its own.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateCustomerHandler(
    private val updateUserUseCase: HcUpdateUserUseCase,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        // Makes sure the customer exists before the message goes further down the chain
        updateUserUseCase.updateUser(
            updateUserModel = null,
            keepSession = false,
        )
        // This handler returns exactly what the rest of the chain returns.
        return super.handle(model, flow, owner)
    }
}
