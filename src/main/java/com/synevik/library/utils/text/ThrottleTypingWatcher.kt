/*
 * Turns edits in a text field into typing start and stop reports, plus blank and non-blank
 * transitions. Each change cancels the pending idle callback and posts a new one, so only the last
 * change can end typing.
 */
package com.synevik.library.utils.text

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

class ThrottleTypingWatcher(
    private val callbackDelay: Long = 1000,
    private val sessionWindow: Long = 2000,
    private val listener: Listener
) : TextWatcher {

    interface Listener {
        fun onTypingStateChanged(isTyping: Boolean)
        fun onEmptyStateChanged(isEmpty: Boolean)
    }

    private var typing = false
    private var lastChangeTime = 0L
    private var typingStartTime = 0L
    /**
     * Bound to the main looper, so idleCallback, and with it onTypingStateChanged(false), runs on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var hadText = false

    private val idleCallback = Runnable {
        // reports the end of typing only if no change happened within the delay (with 500 ms tolerance)
        if (System.currentTimeMillis() > lastChangeTime + callbackDelay - 500) {
            typing = false
            listener.onTypingStateChanged(false)
        }
    }

    init {
        // The argument is false once text becomes non-blank and true once it becomes blank; the
        // first call reports true.
        listener.onEmptyStateChanged(true)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        handler.removeCallbacks(idleCallback)
    }

    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty() && !typing) {
            listener.onTypingStateChanged(true)
        }
        if (!typing) {
            typingStartTime = System.currentTimeMillis()
        }
        // While typing continues, true is reported again once the session is older than
        // sessionWindow minus 500 ms, which is 1500 ms with the defaults. The session then
        // restarts.
        if (System.currentTimeMillis() > typingStartTime + sessionWindow - 500) {
            typingStartTime = System.currentTimeMillis()
            listener.onTypingStateChanged(true)
        }
        typing = true
        lastChangeTime = System.currentTimeMillis()

        handler.postDelayed(idleCallback, callbackDelay)

        if (editable.isBlank() && hadText) {
            hadText = false
            listener.onEmptyStateChanged(true)
        } else if (!editable.isBlank() && !hadText) {
            hadText = true
            listener.onEmptyStateChanged(false)
        }
    }

    /**
     * Drops the pending idle report without resetting typing, so no false is sent for the current
     * session.
     */
    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object
}
