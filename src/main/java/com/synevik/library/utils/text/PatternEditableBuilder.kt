/*
 * Defines clickable, styleable spans whose click reports the exact text they cover to a listener.
 * A SpannablePatternItem holds the optional click and style listeners, and StyledClickableSpan
 * consults it both on click and when drawing.
 */
package com.synevik.library.utils.text

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

internal class PatternEditableBuilder {
    private var bold = false
    private var underlined = false

    internal interface SpannableClickedListener {
        fun onSpanClicked(text: String)
    }

    internal inner class StyledClickableSpan(private val spannableItem: SpannablePatternItem) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            if (spannableItem.clickListener != null) {
                // Assumes the clicked view is a TextView whose text is Spanned and holds this
                // span, otherwise the casts throw. The span looks up its own start and end to cut
                // out the clicked text.
                val tv = widget as TextView
                val s = tv.text
                val stringSpan = s as Spanned
                val textClicked = stringSpan.subSequence(
                    stringSpan.getSpanStart(this),
                    stringSpan.getSpanEnd(this)
                )
                spannableItem.clickListener?.onSpanClicked(textClicked.toString())
            }
            widget.invalidate()
        }

        /**
         * super is not called, so without a style listener the paint is left unchanged instead of
         * getting the default link color and underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            if (spannableItem.styleListener != null) {
                spannableItem.styleListener?.applyStyle(ds)
            }
        }
    }

    internal inner class SpannablePatternItem {
        var clickListener: SpannableClickedListener? = null
        var styleListener: SpannableStyleListener? = null
    }

    internal abstract class SpannableStyleListener {
        val flags: Int = 0

        /**
         * Use this method to specify your styling.
         *
         * @param mutableTextPaint mutable TextPaint to apply the style to
         */
        abstract fun applyStyle(mutableTextPaint: TextPaint)
    }

}
