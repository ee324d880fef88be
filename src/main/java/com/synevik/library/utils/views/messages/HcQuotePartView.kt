/*
 * Shows a block quote: a themed indicator image next to a nested HcMessageView, both inflated from
 * layout_hc_quote_item. onThemeChanged pushes author, isPrivate and the theme into the nested
 * view, and setMessages hands it the listener and the quoted parts. Because the nested view copies
 * this state only when it builds its children, onThemeChanged and textListener must be set before
 * setMessages.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController

class HcQuotePartView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs), ThemeController.Listener {

    private val quoteIndicator: ImageView
    private val messageView: HcMessageView

    var textListener: HcMessageView.Listener? = null

    var author: Boolean = false
    var isPrivate: Boolean = false

    init {
        View.inflate(context, R.layout.layout_hc_quote_item, this)
        quoteIndicator = findViewById(R.id.quote_indicator)
        messageView = findViewById(R.id.text)

        setupViews()
    }

    private fun setupViews() {

    }

    override fun onThemeChanged(themeController: ThemeController) {

        // Copied here rather than when the fields are set, so the nested view picks up author and
        // privacy only when a theme is applied.
        messageView.author = author
        messageView.isPrivate = isPrivate
        messageView.onThemeChanged(themeController)

        // The indicator drawable depends on both author and privacy, so it is fetched again on
        // each theme change.
        quoteIndicator.setImageDrawable(themeController.getBlockQuoteDrawable(author, isPrivate))
    }

    fun setMessages(messages: List<MessagePart>?, cid: String) {
        messageView.apply {
            textListener = this@HcQuotePartView.textListener
            setMessages(messages, cid)
        }
    }
}
