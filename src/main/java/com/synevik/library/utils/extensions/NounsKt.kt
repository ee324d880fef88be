/*
 * Picks the string resource named after id's entry name plus "_" and the lowercased case name. If
 * that lookup or read throws, it returns the string for id itself.
 */
package com.synevik.library.utils.extensions

import android.content.Context

import androidx.annotation.StringRes

fun Context.getNounString(@StringRes id: Int, case: NounCase): String {
    val name = resources.getResourceEntryName(id)
    return try {
        val stringId = resources.getIdentifier(name + "_" + case.name.lowercase(), "string", packageName)
        getString(stringId)
    } catch (e: Exception) {
        getString(id)
    }
}
