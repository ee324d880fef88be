package com.synevik.library.repository.use_cases

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.storage.local.settings.SettingsRepository

internal class HcSaveOptionsUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {

    /**
     * Stores the options the host app passed; returns them, or null when there were none.
     */
    fun saveOptions(options: HCOptions?): HCOptions? {
        options ?: return null
        settingsRepository.setOptions(options)
        return options
    }
}
