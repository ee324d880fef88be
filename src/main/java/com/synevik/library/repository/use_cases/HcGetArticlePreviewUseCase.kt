/*
 * Loads a knowledge-base article's title and description in a locale chosen from SDK settings, and
 * wraps them with the article id.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.model.KbOutModel

internal class HcGetArticlePreviewUseCase(
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val remoteRepository: HcRemoteRepository
) : UseCase {

    suspend fun getArticlePreview(articleId: Int): KbOutModel {
        val isPreviewEnabled = getSdkConfigUseCase.getConfig().settings.isArticlesLocalizedPreviewEnabled
        val locales = getKbLocaleUseCase.getLocale()
        // When localized preview is enabled, the user's locale is used; otherwise the default
        // knowledge-base locale is used.
        val loc = if (isPreviewEnabled) locales.userLocale else locales.defaultLocale
        val preview = remoteRepository.getKbArticlePreview(articleId, loc)
        return KbOutModel(
            articleId,
            preview.title,
            preview.description,
        )
    }
}
