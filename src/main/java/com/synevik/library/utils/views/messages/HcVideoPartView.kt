/*
 * The frame wraps one TextView showing the URL passed in. videoPreviewModel is exposed holding the
 * same URL and is not filled further here. onThemeChanged colors the text as a link.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * A video link in a message, shown as its address; a tap opens the video.
 */
internal class HcVideoPartView(
    context: Context,
    url: String,
    textSize: Float,
    private val listener: HcMessageView.Listener?,
) : FrameLayout(context), ThemeController.Listener {

    val videoPreviewModel: VideoPreviewModel = VideoPreviewModel().apply { this.url = url }

    val textView: TextView = TextView(context).apply {
        text = url
        // A size of 0 or below keeps the TextView's default size; a positive size is taken as raw
        // pixels.
        if (textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onThemeChanged(themeController: ThemeController) {
        // The color is the link color of getMessageTheme(false); this view has no author or
        // private flags to pass.
        textView.setTextColor(themeController.getMessageTheme(false).linkTextColor)
    }
}
