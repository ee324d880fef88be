/*
 * Wraps a bare locale string as a knowledge-base config language, keeping the string unchanged as
 * its locale.
 */
package com.synevik.library.repository.models.mappers.kb.config

import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.Mapper

internal class NKbConfigLanguageMapper : Mapper<String, KbConfigData.Language> {
    override suspend fun map(language: String): KbConfigData.Language = KbConfigData.Language(
        locale = language
    )
}
