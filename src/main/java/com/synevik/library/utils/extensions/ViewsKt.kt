package com.synevik.library.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The lifecycle of the screen this view is shown in.
 */
internal fun View.lifecycleOwner(): LifecycleOwner =
    findViewTreeLifecycleOwner() ?: context.findLifecycleOwner()
        ?: throw IllegalStateException("View is not in a screen with a lifecycle")

private tailrec fun Context.findLifecycleOwner(): LifecycleOwner? = when (this) {
    is LifecycleOwner -> this
    is ContextWrapper -> baseContext.findLifecycleOwner()
    else -> null
}

/**
 * Shows the view and brings its alpha up to 1 over the duration.
 */
internal fun View.fadeIn(duration: Long) {
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}

/**
 * Takes the view's alpha down to 0 over the duration, then hides it.
 */
internal fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }
}
