/*
 * Helpers that derive initials, turn blank strings into null, add a protocol to URLs, capitalize
 * text, and build Spanned text from format resources. Both formatting functions first format the
 * resource with plain arguments. They then find each argument's text in the result and swap in the
 * original CharSequence, so its spans survive. formatWithBoldArgs also applies a semi-bold
 * typeface to each swapped argument.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import com.synevik.library.R
import io.noties.markwon.core.spans.CustomTypefaceSpan
import java.util.Locale

internal fun getInitials(str: String?, uppercase: Boolean = true): String {
    val result = if (str.isNullOrBlank())
        "?"
    else {
        val words = str.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
        // Takes the first letters of the first two space-separated words, or the first two letters
        // of a single word: "ann lee" gives "AL" and "ann" gives "AN". A leading space leaves
        // words[0] empty, so " bob" gives "B". Blank input, or an empty result, gives "?".
        val firstLetter = if (words[0].isNotEmpty()) words[0][0].toString() else ""
        val secondLetter = if (words.size > 1) {
            if (words[1].isNotEmpty()) words[1][0].toString() else ""
        } else {
            if (words[0].length > 1) words[0][1].toString() else ""
        }
        (firstLetter + secondLetter).ifEmpty { "?" }
    }
    return if (uppercase) result.uppercase(Locale.getDefault()) else result
}

internal fun String?.nullIfBlank(): String? =
    if (this.isNullOrBlank()) null else this

internal fun Context.formatWithBoldArgs(@StringRes resId: Int, vararg formatArgs: Any): Spanned {
    val boldFont = loadFont(this, R.font.open_sans_semi_bold)
    return SpannableStringBuilder(getString(resId, *formatArgs)).also { result ->
        formatArgs.forEach { arg ->
            val substitution = arg.toString()
            // Each search starts from the beginning, so an argument whose text also appears
            // earlier in the string is matched at that earlier spot.
            val substitutionIndex = result.indexOf(substitution)
            if (substitutionIndex == -1) return@forEach
            (arg as? CharSequence)?.let {
                val endIndex = substitutionIndex + substitution.length
                val substitutionWithSpan = SpannableString(it)
                if (boldFont != null) {
                    substitutionWithSpan.setSpan(
                        CustomTypefaceSpan.create(boldFont),
                        0,
                        it.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                result.replace(substitutionIndex, endIndex, substitutionWithSpan)
            }
        }
    }
}

internal fun ensureProtocol(url: String?, protocol: String = "http://"): String? = url?.let {
    return if (url.matches(Regex("^(http[s]?://).+"))) {
        url
    } else {
        if (url.matches(Regex("(/*).*"))) {
            val match = "(/*).*".toRegex().find(url)
            match?.groups?.get(1)?.let { group ->
                protocol + url.substring(group.range.last + 1)
            } ?: "$protocol$url"
        } else {
            "$protocol$url"
        }
    }
}

internal fun String.capitalize(): String =
    if (this.isBlank()) this
    else buildString {
        val firstChar = this@capitalize.first()
        val formattedChar = firstChar.uppercaseChar()
        append(formattedChar)
        append(this@capitalize.substring(1))
    }

internal fun Context.formatWithSpans(@StringRes resId: Int, vararg formatArgs: Any): Spanned =
    SpannableStringBuilder(getString(resId, *formatArgs)).also { result ->
        var startIndex = 0
        formatArgs.forEach { arg ->
            val substitution = arg.toString()
            // Each search starts after the previous substitution, so identical repeated arguments
            // match successive occurrences rather than the same one.
            startIndex = result.indexOf(substitution, startIndex)
            if (startIndex == -1) return@forEach
            (arg as? CharSequence)?.let { result.replace(startIndex, startIndex + substitution.length, it) }
            startIndex += substitution.length
        }
    }
