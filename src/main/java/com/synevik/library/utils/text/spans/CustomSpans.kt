package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

// Styles a customer gives the text of a message; the message's markdown, html and content blocks
// are built from them.

/** Bold text. */
class CustomBoldSpan : StyleSpan(Typeface.BOLD)

/** Italic text. */
class CustomItalicSpan : StyleSpan(Typeface.ITALIC)

/** Bold italic text. */
class CustomBoldItalicSpan : StyleSpan(Typeface.BOLD_ITALIC)

/** Underlined text. */
class CustomUnderlineSpan : UnderlineSpan()

/** Struck-through text. */
class CustomStrikethroughSpan : StrikethroughSpan()

/** Inline code. */
class CustomCodeSpan : TypefaceSpan("monospace")

/** A link: [href] is where it leads. */
class CustomUrlSpan(val href: String) : URLSpan(href) {
    val targetUrl: String get() = href
}
