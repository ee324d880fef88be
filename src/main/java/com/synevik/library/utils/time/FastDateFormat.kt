/*
 * Each instance wraps a factory, and a ThreadLocal calls it once per thread, so no DateFormat,
 * which keeps mutable state, is used by two threads at once. The companion's map keeps one
 * instance per key, so repeated lookups reuse the same per-thread copies.
 */
package com.synevik.library.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * A date format safe to share between threads: each thread formats and parses with its own copy,
 * and formats are cached by pattern, zone and locale.
 */
internal class FastDateFormat private constructor(private val factory: () -> DateFormat) {

    private val local = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat = factory()
    }

    /**
     * A null time is formatted as 0 millis, the epoch.
     */
    fun format(millis: Long?): String = local.get()!!.format(Date(millis ?: 0L))

    fun format(date: Date): String = local.get()!!.format(date)

    /**
     * Null in gives null out, while text the format cannot read makes DateFormat.parse throw
     * ParseException.
     */
    fun parse(source: String?): Date? = source?.let { local.get()!!.parse(it) }

    companion object {
        private val cache = ConcurrentHashMap<String, FastDateFormat>()

        fun getInstance(pattern: String, locale: Locale): FastDateFormat =
            getInstance(pattern, TimeZone.getDefault(), locale)

        fun getInstance(pattern: String, timeZone: TimeZone?, locale: Locale): FastDateFormat {
            // A null zone means the default zone at the time of this call. It is fixed into both
            // the key and the formats, so a later change of the default does not reach cached
            // entries.
            val zone = timeZone ?: TimeZone.getDefault()
            // For example, "HH:mm" with zone UTC and locale en_US gives the key
            // "p|HH:mm|UTC|en_US". The "p|" and "d|" prefixes keep pattern entries and style
            // entries apart.
            return cache.getOrPut("p|$pattern|${zone.id}|$locale") {
                FastDateFormat { SimpleDateFormat(pattern, locale).apply { this.timeZone = zone } }
            }
        }

        /**
         * The zone is not part of this key; each thread's copy takes the default zone current when
         * that copy is first made.
         */
        fun getDateInstance(style: Int, locale: Locale): FastDateFormat =
            cache.getOrPut("d|$style|$locale") { FastDateFormat { DateFormat.getDateInstance(style, locale) } }
    }
}
