/*
 * Lookups of translated strings, arrays and plurals for one locale; null means no entry.
 */
package com.ixmevel.android.sdk

import java.util.Locale

internal interface TranslateRepository {
    fun getString(key: String): String?
    fun getArray(key: String): List<String>?
    fun getPlural(key: String, quantityName: String): String?
    fun getLocale(): Locale
}
