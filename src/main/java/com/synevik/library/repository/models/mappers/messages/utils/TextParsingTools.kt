package com.synevik.library.repository.models.mappers.messages.utils

import android.content.Context
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.text.MarkwonThemeHelper
import com.synevik.library.utils.text.SCharSequence
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Renders a message's markdown in the colors of the bubble it shows in: the customer's own
 * messages in the outgoing colors, everyone else's in the incoming ones.
 */
class TextParsingTools(
    private val context: Context,
    private val themeController: ThemeController,
) {
    fun parseSequence(text: String, senderRole: MessageModel.From): SCharSequence {
        val theme = themeController.getMessageTheme(senderRole == MessageModel.From.CUSTOMER)
        val helper = MarkwonThemeHelper(
            codeTextColor = theme.messageCodeTextColor,
            codeBackgroundColor = theme.messageCodeBackgroundColor,
            linkColor = theme.linkTextColor,
            blockQuoteColor = theme.blockQuoteColor,
        )
        return SCharSequence(context, helper, text).also { it.render() }
    }
}
