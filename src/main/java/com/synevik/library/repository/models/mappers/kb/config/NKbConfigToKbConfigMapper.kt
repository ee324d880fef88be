/*
 * Builds the UI knowledge-base config from its network form, copying key, enabled and
 * languageLocalized directly and turning each network language into a config language by its
 * locale string.
 */
package com.synevik.library.repository.models.mappers.kb.config

import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigData
import com.synevik.library.repository.models.remote.knowledge_base.config.NKbConfigLanguage
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.Mapper

internal class NKbConfigToKbConfigMapper : Mapper<NKbConfigData, KbConfigData> {
    override suspend fun map(data: NKbConfigData): KbConfigData = KbConfigData(
        key = data.key,
        enabled = data.enabled,
        languageLocalized = data.languageLocalized,
        availableLanguages = mapLanguages(data.languages)
    )

    private suspend fun mapLanguages(list: List<NKbConfigLanguage>):  List<KbConfigData.Language> {
        // One language mapper serves the whole list; order and duplicates are kept, and an empty
        // list gives an empty result.
        val langMapper = NKbConfigLanguageMapper()
        return list.map { langMapper.map(it.locale) }
    }
}
