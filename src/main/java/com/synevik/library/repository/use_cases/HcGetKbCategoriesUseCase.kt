/*
 * Fetches the knowledge-base categories for the current locale and maps them with that same
 * locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.utils.extensions.toAppException

internal class HcGetKbCategoriesUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun getCategories() = run {
        val locale = kbLocaleUseCase.getLocale()
        // only the remote request is mapped to an app exception
        val nCategories = try {
            remoteRepository.getKbCategories(locale.code)
        } catch (e: Exception) {
            throw e.toAppException()
        }
        // Errors from the mapper, and from getLocale above, are not converted and reach the caller
        // unchanged.
        KbCategoryMapper(locale).map(nCategories)
    }
}
