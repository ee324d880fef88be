/*
 * Converts every Coil result into a BitmapDrawable that is size pixels wide, via toBitmapDrawable,
 * before calling callback. callback and context must be assigned, and size set positive, before
 * the request finishes. A null error drawable calls nothing.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable

import coil.target.Target

//==============================================================================
// Image target that passes loaded drawables on as bitmap drawables of the given width
//==============================================================================
class LoadImageToDrawableTarget : Target {
    lateinit var callback: (Drawable) -> Unit
    lateinit var context: Context
    var size = 0

    override fun onError(error: Drawable?) {
        error ?: return
        callback(context.toBitmapDrawable(error, size))
    }

    override fun onSuccess(result: Drawable) {
        callback(context.toBitmapDrawable(result, size))
    }
}
