/*
 * A FrameLayout holds one TextView whose touch listener runs before LinkMovementMethod.
 * ACTION_DOWN records the link under the finger, the long-click listener marks the press as long,
 * and ACTION_UP then cancels the gesture, reports a tapped link or falls through to normal
 * handling. lastLink, written by linkAt on each hit test, carries the link found at ACTION_DOWN to
 * the long-click handler. Colors come from the message theme for author and isPrivate.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link

/**
 * A text part of a message. Links in it open through the listener; a long press on a link is
 * reported as a link long press, not as one on the message.
 */
internal class HcTextPartView(
    context: Context,
    private val listener: HcMessageView.Listener?,
) : FrameLayout(context), ThemeController.Listener {

    var author = false
    var isPrivate = false

    /** True when the last long press landed on a link. */
    var wasLongPressRegisteredOnLink = false
        /**
         * Set on each ACTION_DOWN, so after any press it tells whether that press started on a
         * link; only this class writes it.
         */
        private set

    /**
     * Reset on ACTION_DOWN and set by the long-click listener, so the next ACTION_UP knows the
     * press was long.
     */
    private var longPressed = false

    val textView: TextView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
        linksClickable = true
    }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        textView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                wasLongPressRegisteredOnLink = linkAt(event) != null
                longPressed = false
            }
            if (event.action == MotionEvent.ACTION_UP && longPressed) {
                val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                // After a long press, the UP is replaced by a copy marked ACTION_CANCEL, so
                // LinkMovementMethod does not also treat the release as a click on the link. The
                // copy is recycled after use.
                return@setOnTouchListener view.onTouchEvent(cancel).also { cancel.recycle() }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                val span = linkAt(event)
                if (span != null && listener != null) {
                    // The link text is the span's own range, for example "here" in "tap here".
                    // Returning true keeps the event from the TextView, so the link opens only
                    // through the listener.
                    listener.onLink(Link(span.url, (textView.text as Spanned).let { it.subSequence(it.getSpanStart(span), it.getSpanEnd(span)).toString() }))
                    return@setOnTouchListener true
                }
            }
            // Every other event, including an UP off a link or with no listener, gets the
            // TextView's usual handling, where LinkMovementMethod acts.
            view.onTouchEvent(event)
        }
        textView.setOnLongClickListener {
            longPressed = true
            val span = lastLink
            // span is the link found by the latest hit test, normally the one at ACTION_DOWN. The
            // Link passed here carries the view's whole text, not the span's range.
            if (wasLongPressRegisteredOnLink && span != null) {
                listener?.onLinkLongClick(Link(span.url, textView.text.toString()))
            }
            // The frame's own long-click handling then runs, and its result tells whether the
            // press was consumed.
            performLongClick()
        }
    }

    private var lastLink: URLSpan? = null

    private fun linkAt(event: MotionEvent): URLSpan? {
        val text = textView.text as? Spanned ?: return null
        val layout = textView.layout ?: return null
        // Touch coordinates are relative to the view; subtracting padding and adding scroll turns
        // them into text coordinates. For example, x 120 with 16 px left padding and no scroll
        // gives 104.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        // Looks up the spans covering that offset; the first one, or null, is also stored in
        // lastLink.
        return text.getSpans(offset, offset, URLSpan::class.java).firstOrNull().also { lastLink = it }
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val theme = themeController.getMessageTheme(author, isPrivate)
        textView.setTextColor(theme.textColor)
        textView.setLinkTextColor(theme.linkTextColor)
    }
}
