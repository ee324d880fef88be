/*
 * Fetches the knowledge-base config and keeps the stored locale in line with the languages it
 * offers. It records the default language as the primary locale, then returns the mapped config.
 * The settings writes come before the mapping, so they stay saved even if the mapping then fails.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.config.NKbConfigToKbConfigMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.extensions.toAppException

internal class HcGetKbConfigUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val settingsRepository: SettingsRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun getConfig() = try {
        val nConfig = remoteRepository.getKnowledgeBaseConfig()
        // first throws when no language is flagged as default; that happens before any setting
        // changes and is caught below.
        val defaultLocale = nConfig.languages.first { it.isDefault }.code

        val locale = kbLocaleUseCase.getLocale()

        // check the current locale
        when {
            locale.code.isBlank() -> {
                settingsRepository.setLocale(defaultLocale)
            }

            // Example: with languages en and de and current locale fr, fr is not offered, so the
            // stored locale becomes the default; a supported locale is left as it is.
            nConfig.languages.map { it.code }
                .contains(locale.code).not() -> {
                settingsRepository.setLocale(defaultLocale)
            }
        }

        // update the primary locale
        settingsRepository.setLocalePrimary(defaultLocale)

        // return new knowledge base config
        NKbConfigToKbConfigMapper().map(nConfig)
    } catch (e: Exception) {
        // Exceptions from the request, the settings writes and the mapping are all rethrown
        // through toAppException.
        throw e.toAppException()
    }
}
