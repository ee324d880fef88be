package com.ixmevel.android.sdk.inject

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Builds a view from its tag by its (Context, AttributeSet) constructor, for platforms before
 * API 29 whose LayoutInflater cannot be asked to; plain tags are looked up in the platform's
 * widget, view and webkit packages.
 */
internal class LegacyLayoutInflater(context: Context) {

    private val classLoader = context.classLoader

    fun createViewLegacy(context: Context, name: String, attrs: AttributeSet): View? {
        val classNames = if (name.contains('.')) listOf(name) else PREFIXES.map { it + name }
        for (className in classNames) {
            val viewClass = try {
                Class.forName(className, false, classLoader).asSubclass(View::class.java)
            } catch (e: ClassNotFoundException) {
                continue
            }
            return viewClass.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs)
        }
        return null
    }

    companion object {
        private val PREFIXES = listOf("android.widget.", "android.view.", "android.webkit.")
    }
}
