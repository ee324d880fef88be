/*
 * Loads one knowledge-base article by id in the current knowledge-base locale. The remote article
 * is mapped with that locale, and the stored rating history then fills in the user's rating.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.utils.extensions.toAppException

internal class HcGetKbArticleUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val storageRepository: HcStorageRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun getArticle(id: Int): KbArticle {
        try {
            val locale = kbLocaleUseCase.getLocale()
            val nArticle = remoteRepository.getKbArticle(id, locale.code)
            val article = KbArticleMapper(locale).map(nArticle)
            // The history is looked up by the mapped article's currentLocale code, not by
            // locale.code directly.
            val history =
                storageRepository.getRatingHistory(id, article.currentLocale.code)

            // Without stored history, userRating is null.
            return article.copy(userRating = history?.rating)
        } catch (e: Exception) {
            // Any Exception from the locale lookup, the request, the mapping or the storage read
            // is rethrown as the result of toAppException.
            throw e.toAppException()
        }
    }
}
