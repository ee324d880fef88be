/*
 * The layout holds a single text view. Setting story updates its text, a tap sends the story to
 * textListener as a Link, and onThemeChanged colors the text and background by author and
 * isPrivate.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link

/**
 * A story in a message: its title and link; a tap opens the link.
 */
internal class HcStoryPartView(context: Context) : LinearLayout(context), ThemeController.Listener {

    /**
     * Read only in onThemeChanged, so set it and isPrivate before the theme is applied.
     */
    var author = false
    var isPrivate = false
    var textListener: HcMessageView.Listener? = null

    val textView: TextView = TextView(context)

    /**
     * Reads and writes the layout's minimumWidth, the least width measuring will give it.
     */
    var minWidth: Int
        get() = minimumWidth
        set(value) {
            minimumWidth = value
        }

    var story: MessagePart.StoryItem? = null
        set(value) {
            field = value
            // The title is shown when present, else the URL; a null story clears the text.
            textView.text = value?.title ?: value?.url
        }

    init {
        orientation = VERTICAL
        val padding = context.dpToPxInt(8)
        setPadding(padding, padding, padding, padding)
        addView(textView)
        // The tap is ignored while story or textListener is null. The link text is the story's
        // title, which may be null.
        setOnClickListener { story?.let { textListener?.onLink(Link(it.url, it.title)) } }
    }

    override fun onThemeChanged(themeController: ThemeController) {
        textView.setTextColor(themeController.getFileTextColor(author, isPrivate))
        background = themeController.getFileStrokeDrawable(author, isPrivate)
    }
}
