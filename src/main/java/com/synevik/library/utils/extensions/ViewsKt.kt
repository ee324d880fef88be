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
