/*
 * Supplies the input widget for a bot question in the area beneath the chat: a numeric keyboard
 * for INT and FLOAT fields and a date picker for DATE. showInputFor shows the panel if needed,
 * paints the chat background colour, clears old content and adds at most one new widget. The
 * container registers itself as the widget's listener and passes every key, backspace and date
 * event unchanged to its own listener. As with the other chat views, the stored theme controller
 * is applied only when showInputFor and the widget builders run.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.NumericKeyboard
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.under_keyboard.UnderKeyboardView

import kotlin.jvm.JvmOverloads

class UnderKeyboardAdditionalChatContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : UnderKeyboardView(context, attrs),
        ThemeController.Listener,
        NumericKeyboard.Listener,
        HcDatePicker.OnDateSelectedListener {

    var listener: Listener? = null

    private var themeController: ThemeController? = null

    private fun addNumericKeyboard(asFloat: Boolean) {
        val keyboard = NumericKeyboard(context)
        keyboard.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // FLOAT shows the dot key and INT hides it, so only float fields can enter a decimal
        // point.
        keyboard.setDotVisible(asFloat)
        keyboard.setListener(this)

        // Themed before being attached, since the keyboard is not told of later theme changes.
        themeController?.let { keyboard.onThemeChanged(it) }

        addView(keyboard)
    }

    private fun addDatePicker() {
        val picker = HcDatePicker(context)
        picker.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        picker.setOnDateSelectedListener(this)

        themeController?.let { themeController ->
            picker.onThemeChanged(themeController)
        }

        addView(picker)
    }

    /**
     * Removes the input widget but does not hide the panel.
     */
    fun clear() {
        removeAllViews()
    }

    override fun onThemeChanged(themeController: ThemeController) {
        this.themeController = themeController
    }

    /**
     * Events arrive here from the child widget and are dropped when no listener is set.
     */
    override fun onValueEntered(value: String) {
        listener?.onValueEntered(value)
    }

    override fun onBackspace() {
        listener?.onBackspace()
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        listener?.onDateSelected(year, month, day)
    }

    fun showInputFor(fieldType: MessageModel.BotParameters.FieldType) {
        // Shows the panel only when it is not already visible.
        if (!isVisible())
            show()

        themeController?.let {
            // Without a theme controller the previous background is kept.
            setBackgroundColor(it.getColor("chatArea.backgroundColor"))
        }

        // Removed before the switch, so a field type with no matching widget leaves the panel
        // shown but empty.
        removeAllViews()

        when (fieldType) {
            MessageModel.BotParameters.FieldType.INT -> addNumericKeyboard(false)
            MessageModel.BotParameters.FieldType.FLOAT -> addNumericKeyboard(true)
            MessageModel.BotParameters.FieldType.DATE -> addDatePicker()
            else -> { /* do nothing */
            }
        }
    }

    interface Listener {
        fun onValueEntered(value: String)
        fun onBackspace()
        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
