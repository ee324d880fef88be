/*
 * Returns the cached user for an agent id, or builds a generic support-team user when none is
 * found.
 */
package com.synevik.library.repository.use_cases

import android.content.Context
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import com.synevik.library.R
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel

internal class HcGetAgentUseCase(
    private val context: Context,
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    fun getAgent(id: Int?): HcUserModel {
        // On a miss, the name is the hc_support_team string formatted with the chat screen value.
        // The user is shown online, with a fixed background colour and the group icon. A new model
        // is built on every miss.
        return memoryRepository.getUserById(id) ?: run {
            val name = context.getString(R.string.hc_support_team, memoryRepository.getChatScreen())
            val avatarBackgroundColor = Color.parseColor("#f3f3f3")
            val user = HcUserModel(
                name = name,
                avatarBackgroundColor = avatarBackgroundColor,
                isOnline = true
            )
            user.setAvatarDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_hc_group))
            user
        }
    }
}
