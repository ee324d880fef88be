/*
 * Builds a horizontal toolbar in code from three children: a back button that passes clicks to the
 * hosting activity's back dispatcher, a title that takes the free width, and an indeterminate
 * progress ring hidden until setLoading(true). applyTheme recolours all three from the theme's
 * toolbar area and swaps the back icon set at construction, so it can be called after construction
 * to restyle.
 */
package com.synevik.library.utils.views.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * The chat screen's toolbar: a back button, the title, and a progress ring while the SDK loads.
 */
internal class HcToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val homeButton = ImageButton(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setImageResource(R.drawable.ic_hc_arrow_back)
        contentDescription = context.getString(R.string.hc_type_chat)
        // With as?, a context that is not a ComponentActivity, such as a wrapping context, makes
        // the click do nothing instead of throwing.
        setOnClickListener { (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
    }
    private val title = TextView(context).apply {
        setText(R.string.hc_type_chat)
        textSize = 18f
    }
    private val progress = ProgressBar(context).apply {
        isIndeterminate = true
        // GONE rather than INVISIBLE, so the ring takes no room and the weighted title gets the
        // extra width while nothing loads.
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dpToPxInt(8)
        setPadding(padding, padding, padding, padding)
        addView(homeButton)
        // Zero width with weight 1 lets the title fill whatever the button and the ring leave,
        // which keeps the ring at the right edge.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(progress, LayoutParams(context.dpToPxInt(24), context.dpToPxInt(24)))
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun applyTheme(themeController: ThemeController) {
        val toolbar = themeController.theme.toolbarArea
        setBackgroundColor(toolbar.backgroundColor)
        title.setTextColor(toolbar.agentsTextColor)
        homeButton.setImageResource(toolbar.backButtonDrawableRes)
        homeButton.setColorFilter(toolbar.agentsTextColor)
        // The ring is tinted with the title's colour, so it stays visible on the themed
        // background.
        progress.indeterminateTintList = android.content.res.ColorStateList.valueOf(toolbar.agentsTextColor)
    }
}
