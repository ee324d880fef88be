/*
 * Fetches one category by id for the current locale and maps it. Nothing here converts exceptions,
 * so every failure reaches the caller as thrown.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcGetKbCategoryUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun getCategory(id: Int) = run {
        val locale = kbLocaleUseCase.getLocale()
        val nCategory = remoteRepository.getKbCategory(id, locale.code)
        KbCategoryMapper(locale).map(nCategory)
    }
}
