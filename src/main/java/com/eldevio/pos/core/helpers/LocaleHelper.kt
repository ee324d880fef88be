/*
 * Chooses the locale used for number formatting and builds decimal format symbols from it:
 * getNumericLocale looks the locale up in the table below, falling back to Locale.US, and both
 * symbol accessors build from its result.
 */
package com.eldevio.pos.core.helpers

import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.JvmStatic

class LocaleHelper {
    companion object {
        /**
         * Keys are language-only locales; several languages, such as Arabic, Hindi, Japanese and
         * Chinese, format numbers with English, while the rest use their own.
         */
        private val numericLocaleDefaultsMap = mapOf(
            Locale("en") to Locale("en"),
            Locale("ar") to Locale("en"),
            Locale("fr") to Locale("fr"),
            Locale("es") to Locale("es"),
            Locale("hi") to Locale("en"),
            Locale("hn") to Locale("en"),
            Locale("bn") to Locale("en"),
            Locale("fil") to Locale("fil"),
            Locale("ms") to Locale("ms"),
            Locale("pt") to Locale("pt"),
            Locale("ru") to Locale("ru"),
            Locale("kn") to Locale("en"),
            Locale("te") to Locale("en"),
            Locale("ta") to Locale("en"),
            Locale("mr") to Locale("en"),
            Locale("ja") to Locale("en"),
            Locale("zh") to Locale("en"),
            Locale("de") to Locale("de"),
            Locale("in") to Locale("in")
        )

        @JvmStatic
        fun getNumericLocale(): Locale {
            return numericLocaleDefaultsMap[Locale.US] ?: Locale.US
        }

        @JvmStatic
        fun getDecimalFormatSymbols(): DecimalFormatSymbols {
            return DecimalFormatSymbols(getNumericLocale())
        }

        /**
         * Each read builds fresh symbols, and the JvmName keeps this getter from clashing in Java
         * with the getDecimalFormatSymbols function.
         */
        val decimalFormatSymbols: DecimalFormatSymbols @JvmName("decimalFormatSymbols") get() = getDecimalFormatSymbols()
    }
}
