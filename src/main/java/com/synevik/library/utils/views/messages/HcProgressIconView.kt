/*
 * The frame stacks two children: the icon fills it, and the indeterminate ring, added second, is
 * drawn over it and hidden until setLoading(true). The ring's visibility is the only loading
 * state; the click handler reads it and setProgress can clear it. onThemeChanged reads author,
 * isPrivate and cancellable, so these must be set before the theme is applied for the colors and
 * ripple to match.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * The round icon of a file, article or location part, and the image previewer's share button (its
 * icon from android:src): shows a progress ring while loading, and cancels the load when tapped
 * then (if cancellable).
 */
internal class HcProgressIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ThemeController.Listener {

    /**
     * Together with isPrivate, this picks which file colors onThemeChanged asks the
     * ThemeController for. A change takes effect only at the next theme change.
     */
    var author = false
    var isPrivate = false

    private val icon = ImageView(context).apply {
        val padding = context.dpToPxInt(8)
        setPadding(padding, padding, padding, padding)
    }
    private val progressBar = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
    }
    private var cancellable = true
    private var onCancel: (() -> Unit)? = null

    init {
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Reads android:src from the XML attributes. Without it, getDrawable gives null and the
        // icon stays empty until setImageResource is called. The TypedArray is recycled right
        // after.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
            icon.setImageDrawable(getDrawable(0))
            recycle()
        }
        // A tap calls onCancel only while the ring is showing and cancelling is allowed; at any
        // other time it does nothing here.
        setOnClickListener {
            if (cancellable && progressBar.visibility == View.VISIBLE) onCancel?.invoke()
        }
    }

    fun setImageResource(@DrawableRes resId: Int) = icon.setImageResource(resId)

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Loaded share, 0..1; a finished load hides the ring.
     */
    fun setProgress(progress: Float) {
        // Values below 1 change nothing, since the ring is indeterminate; 1f or more hides it.
        if (progress >= 1f) setLoading(false)
    }

    fun setCancellable(cancellable: Boolean) {
        // The click check reads this, and so does onThemeChanged when it decides the ripple, so
        // the background reflects a change only after the next theme change.
        this.cancellable = cancellable
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    override fun onThemeChanged(themeController: ThemeController) {
        icon.setColorFilter(themeController.getFileIconColor(author, isPrivate))
        // The oval has a transparent fill, with the file background color as both its outline and
        // its ripple; the ripple is on only when cancellable.
        background = themeController.createOvalDrawable(
            strokeColor = themeController.getFileBackgroundColor(author, isPrivate),
            solidColor = android.graphics.Color.TRANSPARENT,
            rippleColor = themeController.getFileBackgroundColor(author, isPrivate),
            ripple = cancellable,
        )
    }
}
