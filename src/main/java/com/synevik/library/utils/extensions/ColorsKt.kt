package com.synevik.library.utils.extensions

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * True for colors light enough to need dark text on them.
 */
internal fun Int.isLightColor(): Boolean = ColorUtils.calculateLuminance(this) > 0.5

/**
 * Black or white, whichever reads better on this color.
 */
internal fun Int.getContrastingTextColor(): Int = if (isLightColor()) Color.BLACK else Color.WHITE

/**
 * A softer text color for this background: dark grey on light colors, light grey on dark ones.
 */
internal fun Int.getSecondaryContrastingTextColor(): Int =
    if (isLightColor()) Color.parseColor("#2A2D3A") else Color.parseColor("#E8EAF0")

/**
 * This color with its alpha multiplied by [factor] (0..1).
 */
internal fun Int.withAlphaFactor(factor: Float): Int =
    ColorUtils.setAlphaComponent(this, (Color.alpha(this) * factor.coerceIn(0f, 1f)).toInt())
