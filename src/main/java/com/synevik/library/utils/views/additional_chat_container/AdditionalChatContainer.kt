/*
 * Shows one extra panel under the chat, either a rating widget or an offline notice, and switches
 * between them by state. setState records the new state, then either collapses (HIDDEN) or,
 * through collapseThen, runs setStateNoAnim, which replaces every child with freshly built content
 * and calls expand. The theme controller is only stored by onThemeChanged and read while content
 * is being built. It must therefore arrive before setState to style that content, and a later
 * theme change does not restyle what is already shown.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.synevik.library.R
import com.synevik.library.utils.HcSwipeDismissTouchListener
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getContrastingTextColor
import com.synevik.library.utils.extensions.getSecondaryContrastingTextColor
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import com.synevik.library.utils.views.rating_view.HCRatingView

import kotlin.jvm.JvmOverloads

class AdditionalChatContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : HcExpandableLayout(context, attrs),
        ThemeController.Listener {

    /**
     * Starts as NONE; setState never stores NONE, but picking a rating resets the field to it.
     */
    private var state: State = State.NONE
    private var themeController: ThemeController? = null

    var listener: Listener? = null

    init {
        // Fixed height of 100dp with a negative top margin of 15dp, so the panel is shifted 15dp
        // up over whatever sits above it.
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPxInt(100))
        params.setMargins(0, -context.dpToPxInt(15), 0, 0)

        layoutParams = params
    }

    /**
     * The state is recorded before the collapse-and-swap in setState runs, so this can report a
     * state whose content is not built yet.
     */
    fun getCurrentState(): State {
        return state
    }

    private fun showOfflineView() {
        // Clears the previous rating or offline view so the container only ever holds this one
        // child.
        removeAllViews()

        val offline: View = LayoutInflater.from(context).inflate(R.layout.layout_hc_offline_view, this, false)

        offline.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            val margins = context.dpToPxInt(15)
            it.setMargins(margins, margins, margins, margins)
        }

        // Without a theme controller the card keeps its layout defaults; with one, the text and
        // icon colours are derived from the card colour so they contrast with it.
        themeController?.let {
            val cardColor = it.getColor("chatArea.additionalMessagesBackgroundColor")
            // The layout's root view must be an HcOptRoundCardView for this cast to succeed.
            val card = offline as HcOptRoundCardView
            card.setRadius(card.context.dpToPxInt(7))
            card.updateCorners()
            card.setCardBackgroundColor(cardColor)

            card.findViewById<TextView>(R.id.synevikChatOfflineMessageText)
                    .setTextColor(cardColor.getSecondaryContrastingTextColor())
            card.findViewById<AppCompatImageView>(R.id.synevikChatOfflineIcon)
                    .setColorFilter(cardColor.getContrastingTextColor(), PorterDuff.Mode.SRC_IN)
        }

        // Swiping always collapses the panel but leaves state as OFFLINE, so a later
        // setState(OFFLINE) returns early until some other state is set first.
        offline.setOnTouchListener(HcSwipeDismissTouchListener(this, "layout_hc_offline_view", object : HcSwipeDismissTouchListener.DismissCallbacks {
            override fun canSwipe(token: Any?): Boolean {
                return true
            }

            override fun onSwiped(view: View, token: Any?) {
                collapseLayout(false)
            }
        }))

        addView(offline)
        expand()
    }

    /**
     * Builds content for the given state immediately; the rating value picks 3 or 5 stars plus the
     * inverted flag, while NONE and HIDDEN build nothing.
     */
    private fun setStateNoAnim(state: State) {
        when (state) {
            State.RATING_3 -> showRating(3, false)
            State.RATING_3_INVERTED -> showRating(3, true)
            State.RATING_5 -> showRating(5, false)
            State.RATING_5_INVERTED -> showRating(5, true)
            State.OFFLINE -> showOfflineView()
            else -> {/*do nothing*/
            }
        }
    }

    fun collapse() {
        collapseLayout()
    }

    fun expand() {
        expandLayout()
    }

    fun setState(state: State) {
        // Repeating the current state or passing NONE is ignored; for example, calling
        // setState(RATING_5) twice builds the rating view once.
        if (this.state == state || state == State.NONE) {
            return
        }

        this.state = state

        // HIDDEN only collapses; the old children stay attached and are replaced by the next
        // visible state.
        if (state == State.HIDDEN) {
            collapse()
            return
        }

        // Swap the content only once the old one has collapsed
        collapseThen {
            setStateNoAnim(state)
        }
    }

    private fun showRating(
            count: Int,
            inverted: Boolean
    ) {
        removeAllViews()

        val rating = HCRatingView(context)
        rating.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        rating.setSelectedRating {
            // Resetting to NONE before notifying lets the same rating type be requested again
            // later; the panel itself stays expanded.
            this.state = State.NONE
            listener?.onRatingSelected(it)
        }

        rating.setup(count, inverted)

        // Styles the rating view before it is added, because a theme change after this point is
        // not forwarded to it.
        themeController?.let { rating.onThemeChanged(it) }

        addView(rating)
        expand()
    }

    enum class State {
        NONE,
        HIDDEN,
        RATING_3,
        RATING_3_INVERTED,
        RATING_5,
        RATING_5_INVERTED,
        OFFLINE;

        /**
         * True for the four rating values only; NONE, HIDDEN and OFFLINE return false.
         */
        fun isRating(): Boolean {
            return this == RATING_3 || this == RATING_3_INVERTED || this == RATING_5 || this == RATING_5_INVERTED
        }
    }

    override fun onThemeChanged(themeController: ThemeController) {
        // Only stored, so the current children keep their colours until content is rebuilt.
        this.themeController = themeController
    }

    interface Listener {
        fun onRatingSelected(rating: Int)
    }
}
