/*
 * Shows a bordered notice whose text names the current language, plus one chip per alternative
 * language that reports clicks back to the caller. onThemeChanged colours the message text and
 * draws the border and icon backgrounds. It also caches a chip text colour that showLanguages
 * reads when it builds chips. Call onThemeChanged before showLanguages: chips already shown are
 * never recoloured, and chips built earlier keep the default colour.
 */
package com.synevik.library.utils.views.missing_translation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getColorCompat
import com.synevik.library.utils.extensions.secondContrastingTextColor
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController
import top.defaults.drawabletoolbox.DrawableBuilder

class HcTranslationMissingMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener {

    /**
     * Starts at the default text colour and is replaced on each theme change; only chips created
     * afterwards use the new value.
     */
    private var textColor = HcColorDelegate.DEFAULT_TEXT_COLOR
    private val infoIcon: ImageView
    private val infoText: TextView
    private val languageChipGroup: ChipGroup

    init {
        inflate(context, R.layout.layout_hc_missing_translation, this)
        infoIcon = findViewById(R.id.info_icon)
        infoText = findViewById(R.id.info_text)
        languageChipGroup = findViewById(R.id.available_languages_list)

        init()
    }

    fun setCurrentLanguage(language: KbConfigData.Language) {
        infoText.text = context.getString(R.string.hckb_missing_locale_message, language.title)
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val chatAreaSurfaceColor = themeController.getChatAreaColor("chatArea.backgroundColor")
        infoText.setTextColor(chatAreaSurfaceColor.secondContrastingTextColor())
        // The chips get the inverse of the surface colour, while the message text uses the
        // secondary contrasting colour.
        textColor = themeController.inverseColor(chatAreaSurfaceColor)

        val notFoundColor = context.getColorCompat(R.color.hc_bg_translations_not_found)
        val cornerRadius = context.dpToPxInt(2)
        // Only the left corners are rounded, with the same 2dp radius as the outer border, so the
        // icon's fill follows the border's left edge.
        val commonDrawableBuilder = DrawableBuilder()
            .rectangle()
            .topLeftRadius(cornerRadius)
            .bottomLeftRadius(cornerRadius)
            .solidColor(notFoundColor)
            .build()

        infoIcon.background = commonDrawableBuilder
        // The view's own background is a 1dp outline in the same colour, with all four corners
        // rounded.
        background = DrawableBuilder()
            .rectangle()
            .cornerRadius(cornerRadius)
            .strokeWidth(context.dpToPxInt(1))
            .strokeColor(notFoundColor)
            .build()
    }

    fun showLanguages(languages: List<KbConfigData.Language>, onClick: (KbConfigData.Language) -> Unit) {
        // Clearing first makes each call replace the chip list instead of appending to it.
        languageChipGroup.removeAllViews()

        languages.forEach { language ->
            val chip = LayoutInflater.from(context).inflate(
                R.layout.layout_hc_translation_chip,
                languageChipGroup,
                false
            ) as Chip

            chip.apply {
                text = language.title
                setOnClickListener {
                    // Each listener captures its own language, so a click reports the chip that
                    // was tapped.
                    onClick(language)
                }
                setTextColor(textColor)
            }

            languageChipGroup.addView(chip)
        }
    }

    private fun init() {

    }
}
