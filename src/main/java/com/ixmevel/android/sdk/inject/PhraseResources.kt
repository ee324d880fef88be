package com.ixmevel.android.sdk.inject

import android.content.res.Resources
import com.ixmevel.android.sdk.Phrase

/**
 * Resources whose strings come from the downloaded translations where they have the string's
 * name; getString and its format form read through getText.
 */
@Suppress("DEPRECATION")
internal class PhraseResources(base: Resources) :
    Resources(base.assets, base.displayMetrics, base.configuration) {

    init {
        // This constructor gives the system class loader, which is not the one the framework's
        // drawable classes come from everywhere (Robolectric): drawables load through the base's.
        runCatching {
            val loader = Resources::class.java.getDeclaredField("mClassLoader").apply { isAccessible = true }
            loader.set(this, loader.get(base))
        }
    }

    override fun getText(id: Int): CharSequence {
        return Phrase.getTranslation(this, id) ?: super.getText(id)
    }

    override fun getText(id: Int, def: CharSequence?): CharSequence? {
        return Phrase.getTranslation(this, id) ?: super.getText(id, def)
    }
}
