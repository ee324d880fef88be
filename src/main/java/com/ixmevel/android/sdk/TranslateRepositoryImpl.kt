/*
 * Answers lookups straight from the maps in PhraseData, returning null for unknown keys; plurals
 * take two lookups, first the key and then the quantity name, and the locale comes from the bundle
 * given at creation.
 */
package com.ixmevel.android.sdk

import com.ixmevel.android.sdk.repo.PhraseData
import java.util.Locale

internal class TranslateRepositoryImpl(private val data: PhraseData,
                              private val localeBundle: LocaleBundle) : TranslateRepository {

    override fun getString(key: String): String? {
        return this.data.strings[key]
    }

    override fun getArray(key: String): List<String>? {
        return this.data.arrays[key]
    }

    override fun getPlural(key: String, quantityName: String): String? {
        val pluralMap = this.data.plurals[key] ?: return null
        return pluralMap[quantityName]
    }

    override fun getLocale(): Locale {
        return localeBundle.locale
    }
}
