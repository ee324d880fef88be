/*
 * Loads a font resource through ResourcesCompat, returning null when the context is null or
 * loading throws any exception.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

internal fun loadFont(context: Context?, resId: Int): Typeface? {
    context ?: return null
    return try {
        ResourcesCompat.getFont(context, resId)
    } catch (ex: Exception) {
        null
    }
}
