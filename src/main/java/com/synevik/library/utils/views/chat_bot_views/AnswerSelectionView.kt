/*
 * Renders a list of answer variants as tappable buttons and reports the tapped variant to the
 * listener. bindAnswers clears old buttons and lays them out by Type. OPTION_SELECTION gives an
 * end-aligned vertical column of wrap-width buttons with a 10dp gap. BOOLEAN gives the first two
 * answers side by side with equal weight, one line each, and a 15dp gap. Every button is inflated
 * from the same layout and takes its background and text colours from the theme controller. That
 * controller is stored by onThemeChanged and cleared on detach, so it must be set before
 * bindAnswers for themed buttons.
 */
package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getSecondaryContrastingTextColor
import com.synevik.library.utils.extensions.withAlphaFactor
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

class AnswerSelectionView
constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs),
        ThemeController.Listener {

    enum class Type {
        OPTION_SELECTION, BOOLEAN
    }

    private var themeController: ThemeController? = null

    var listener: Listener? = null

    fun bindAnswers(data: List<MessageModel.AnswerVariant>, type: Type) {
        removeAllViews()
        when (type) {
            Type.OPTION_SELECTION -> {
                addOptionButtons(data)
            }
            Type.BOOLEAN -> {
                addBooleanButtons(data)
            }
        }
    }

    private fun addOptionButtons(data: List<MessageModel.AnswerVariant>) {
        // Orientation and gravity are reset on every bind, because the same view may switch
        // between the two types.
        orientation = VERTICAL
        gravity = Gravity.END

        data.forEach { item ->
            createAnswerView(item, gravity = Gravity.END or Gravity.CENTER_VERTICAL)
                    .also {
                        it.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        addView(it)
                    }
        }

        dividerDrawable = createDivider(context.dpToPxInt(10))
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    private fun addBooleanButtons(data: List<MessageModel.AnswerVariant>) {
        orientation = HORIZONTAL
        gravity = Gravity.START

        // Only the first two answers are used and any others are dropped. With weight 1 each, two
        // answers split the row evenly around the 15dp gap.
        data.take(2).forEach { item ->
            createAnswerView(item, true)
                    .also {
                        it.id = View.generateViewId()
                        it.layoutParams = LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1F
                        )
                        addView(it)
                    }
        }

        dividerDrawable = createDivider(context.dpToPxInt(15))
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, later binds fall back to no background and the default main colour
        // until a theme arrives again.
        themeController = null
    }

    // Transparent spacer used as the divider between answers
    private fun createDivider(dp: Int): android.graphics.drawable.Drawable {
        // The bounds and intrinsic size both equal the given value, so LinearLayout reserves that
        // many pixels between buttons; alpha 0 keeps the spacer invisible. The argument is already
        // in pixels, converted by dpToPxInt.
        return ShapeDrawable().also {
            with(it) {
                setBounds(0, 0, dp, dp)
                intrinsicWidth = dp
                intrinsicHeight = dp
                alpha = 0
            }
        }
    }

    private fun createAnswerView(
            item: MessageModel.AnswerVariant,
            isInverted: Boolean = false,
            gravity: Int = Gravity.CENTER
    ): View {
        // Inflated without attaching, because each caller sets the layout params and then adds the
        // view itself.
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_hc_answer_item, this, false)

        // Null when no theme controller is set, leaving the button without a background.
        view.background = getBackgroundItem()

        view.findViewById<TextView>(R.id.hc_title)
                .let {
                    it.setTextColor(getTextColor())
                    it.text = item.text
                    it.gravity = gravity

                    // Boolean buttons pass true here, limiting them to one line with an ellipsis
                    // so the two halves keep the same height.
                    if (isInverted) {
                        it.maxLines = 1
                        it.ellipsize = TextUtils.TruncateAt.END
                    }
                }
        with(view) {
            setOnClickListener {
                // The listener is read at click time, so it can be assigned after the buttons are
                // built.
                listener?.onAnswerSelected(item)
            }
        }

        return view
    }

    override fun onThemeChanged(themeController: ThemeController) {
        this.themeController = themeController
    }

    private fun getBackgroundItem(): Drawable? {
        return themeController?.let {
            it.getFileBackgroundStateDrawable()
        }
    }

    private fun getMainColor(): Int {
        // Falls back to the library default when no theme controller is set.
        return themeController?.getMainColor() ?: HcColorDelegate.DEFAULT_MAIN_COLOR
    }

    private fun createTextColors(color: Int): ColorStateList {
        // A ColorStateList uses the first state set that matches, so the pressed entry must come
        // before plain enabled. For example, a pressed button gets the secondary contrasting
        // colour, an idle one gets the main colour, and a disabled one gets the main colour at
        // half alpha.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )

        val stateColor = intArrayOf(
                color.getSecondaryContrastingTextColor(),
                color,
                color.withAlphaFactor(0.5F)
        )

        return ColorStateList(states, stateColor)
    }

    private fun getTextColor(): ColorStateList {
        return createTextColors(getMainColor())
    }

    interface Listener {
        fun onAnswerSelected(answer: MessageModel.AnswerVariant)
    }
}
