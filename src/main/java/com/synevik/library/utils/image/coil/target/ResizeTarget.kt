/*
 * Coil passes each stage of a load to this target. The placeholder and error drawables go straight
 * into the view, while a success first resizes the view's height and then sets the image.
 */
package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

/**
 * Shows the loaded image in [imageView], sizing the view's height to the image's proportions at
 * the view's width.
 */
internal class ResizeTarget(private val imageView: ImageView) : Target {

    override fun onStart(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        imageView.setImageDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        // The measured width comes first. Before layout it is 0, so a positive fixed layout width
        // is used instead; MATCH_PARENT or WRAP_CONTENT are negative, leave width null and leave
        // the height alone.
        val width = imageView.width.takeIf { it > 0 } ?: imageView.layoutParams?.width?.takeIf { it > 0 }
        if (width != null && result.intrinsicWidth > 0 && result.intrinsicHeight > 0) {
            imageView.layoutParams = imageView.layoutParams?.apply {
                // Integer math truncates: a 300 px wide view showing a 1200x800 image gets height
                // 300*800/1200 = 200.
                height = width * result.intrinsicHeight / result.intrinsicWidth
            }
        }
        imageView.setImageDrawable(result)
    }
}
