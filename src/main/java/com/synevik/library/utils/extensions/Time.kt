/*
 * Date and time helpers built on FastDateFormat. They parse strings to epoch millis, format millis
 * by pattern or style, compare days, produce relative time-ago text, and build a seconds.millis
 * timestamp. A file-level flag, set through setUse24HourFormat, picks the clock pattern that
 * formatTime uses, so it must be set before formatting. Failed parses return 0, and formatting
 * treats a null time as 0.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.text.format.DateUtils
import com.synevik.library.utils.time.FastDateFormat
import com.synevik.library.utils.time.TimeAgo
import java.text.ParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private var use24HourFormat = false

internal fun currentTimeMillis(): Long = System.currentTimeMillis()

/**
 * Returns 0 for null input, for unparseable input, and when parse yields null, so 0 doubles as the
 * failure value that parseWithAnyPattern checks.
 */
internal fun parseToMillis(dateString: String?, pattern: String = "yyyy-MM-dd", localeCode: String = "en"): Long {
    return dateString?.run {
        try {
            FastDateFormat.getInstance(pattern, TimeZone.getDefault(), Locale(localeCode)).parse(this)?.time
        } catch (e: ParseException) {
            null
        } ?: 0
    } ?: 0
}

internal fun getTimePattern(): String = if (use24HourFormat) "HH:mm" else "h:mm a"

internal fun formatTime(millis: Long?): String =
    formatDate(millis, getTimePattern())

internal fun isToday(millis: Long): Boolean = DateUtils.isToday(millis)

// Splits the timestamp into seconds and milliseconds, e.g. 1700000000123 -> "1700000000.123"
internal fun toIsoTimestamp(sourceTimestamp: Long): String {
    val millisString = sourceTimestamp.toString()
    var dateStr: String? = null
    var millisStr: String? = null
    // The first group takes up to ten digits before the last three. A value below 100, such as 42,
    // has fewer than three digits and does not match, so the pattern-formatted fallback is used
    // instead; 123 gives ".123".
    Regex("(\\d{0,10})(\\d{3})").find(millisString)?.apply {
        dateStr = groups[1]?.value
        millisStr = groups[2]?.value
    }
    return dateStr?.let {
        if (millisStr != null) "$it.$millisStr"
        else formatDate(sourceTimestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "en")
    } ?: formatDate(sourceTimestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "en")
}

internal fun parseWithAnyPattern(dateString: String?, vararg patterns: String): Long =
    dateString?.run {
        for (pattern in patterns) {
            val millis = parseToMillis(this, pattern)
            // Tries the patterns in order and returns the first positive result. A date that
            // parses to epoch 0 or earlier counts as a failure.
            if (millis > 0) return millis
        }
        0L
    } ?: 0L

private const val MILLIS_IN_DAY = 86_400_000L

internal fun setUse24HourFormat(value: Boolean) {
    use24HourFormat = value
}

internal fun isYesterday(millis: Long?): Boolean {
    return millis?.let {
        val dateFormat = FastDateFormat.getInstance("yyyyMMdd", Locale.ENGLISH)
        val sentDate = dateFormat.format(millis)
        // Yesterday is taken as the calendar day 24 hours before now, and the two days are
        // compared as yyyyMMdd strings.
        val yesterdayDate = dateFormat.format(System.currentTimeMillis() - MILLIS_IN_DAY)
        sentDate == yesterdayDate
    } ?: false
}

internal fun isSameDay(millisA: Long?, millisB: Long?): Boolean {
    return if (millisA == null || millisB == null) false
    else {
        val dateFormat = FastDateFormat.getInstance("yyyyMMdd", Locale.ENGLISH)
        dateFormat.format(millisA) == dateFormat.format(millisB)
    }
}

fun formatDate(
    millis: Long?,
    pattern: String = "yyyy-MM-dd",
    localeCode: String = Locale.getDefault().language,
    timezone: TimeZone = TimeZone.getDefault()
): String {
    return FastDateFormat.getInstance(pattern, timezone, Locale(localeCode)).format(millis ?: 0L)
}

fun formatDateStyled(millis: Long?, style: Int = 0, locale: Locale = Locale.getDefault()): String =
    FastDateFormat.getDateInstance(style, locale).format(millis).capitalize()

fun formatTimeAgo(millis: Long?, context: Context?): String {
    return try {
        TimeAgo().setContext(context).formatTimeAgo(Date(millis ?: 0))
    } catch (e: Exception) {
        // Any exception from TimeAgo is printed and turned into an empty string. A null time is
        // formatted as the epoch.
        e.printStackTrace()
        ""
    }
}
