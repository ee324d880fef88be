package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow

fun Context.buildIconText(@DrawableRes iconRes: Int, iconColor: Int, text: String, textSize: Float): SpannableString {
    val paint = Paint().apply {
        this.textSize = textSize
    }
    val fm = paint.fontMetricsInt
    // The leading character is covered by the icon span, so the text stays plain when the drawable
    // is missing.
    val newText = SpannableString("* $text")
    ResourcesCompat.getDrawable(resources, iconRes, null)?.let { ad ->
        ad.setBounds(0, fm.ascent, fm.bottom - fm.ascent, fm.bottom)
        // SRC_IN tints every opaque pixel with iconColor.
        ad.colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        newText.setSpan(ImageSpan(ad, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return newText
}

/**
 * Formats long value into human readable string value.
 * [si] - is a flag that indicates if values will be for "si" prefixes (e.g. kB, MB, GB...) or
 * ("i" e.g. KiB, MiB, GiB...), where "si" - 1 kB = 1000 bytes, "i" - 1 KiB = 1024 bytes.
 */
fun Long.formatByteSize(si: Boolean = true): String {
    val unit = if (si) 1000 else 1024
    // Values below one unit, including negatives, print as plain bytes.
    if (this < unit) return "$this B"
    // exp is the whole number of unit steps, e.g. 1,500,000 with si gives exp 2, "1.5 MB"; 2048
    // binary gives "2.0 KiB".
    val exp = (ln(toDouble()) / ln(unit.toDouble())).toInt()
    val pre: Char = (if (si) "kMGTPE" else "KMGTPE")[exp - 1]
    return String.format(
        Locale.ENGLISH,
        "%.1f %sB", this / unit.toDouble().pow(exp.toDouble()), pre + if (si) "" else "i"
    )
}
