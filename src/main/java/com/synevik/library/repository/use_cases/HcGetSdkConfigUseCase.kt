/*
 * Builds the chat configuration from the in-memory state and stored settings, falling back to
 * defaults where settings are absent.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.organization.HcChatsConfig

internal class HcGetSdkConfigUseCase(
    private val settingsRepository: SettingsRepository,
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    /**
     * With no application stored under key 0, which HcLoadApplicationUseCase writes, online status
     * counts as visible; missing options become HCOptions.createDefault().
     */
    fun getConfig(): HcChatsConfig = HcChatsConfig(
        isVisible = memoryRepository.isVisible(),
        isOnlineStatusVisible = settingsRepository.getApplication(0)?.onlineStatusVisible ?: true,
        isBrandingVisible = settingsRepository.isBranding(),
        chatViewType = memoryRepository.getChatViewType(),
        options = settingsRepository.getOptions() ?: HCOptions.createDefault(),
    )

    /**
     * Gives the same result as getConfig; each call builds a fresh config.
     */
    fun getChatsConfig(): HcChatsConfig = getConfig()
}
