package com.ixmevel.android.sdk.inject

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ixmevel.android.sdk.Phrase

/**
 * Puts the downloaded translation in place of a TextView's text and hint where the layout gives
 * them as string resources.
 */
internal class ViewTransformer {

    fun transformView(view: View, attrs: AttributeSet) {
        if (view !is TextView) {
            return
        }
        translation(view, attrs, "text")?.let { view.text = it }
        translation(view, attrs, "hint")?.let { view.hint = it }
    }

    private fun translation(view: View, attrs: AttributeSet, attribute: String): String? {
        val id = attrs.getAttributeResourceValue(ANDROID_NS, attribute, 0)
        return if (id == 0) null else Phrase.getTranslation(view.resources, id)
    }

    companion object {
        internal const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
