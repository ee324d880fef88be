package com.ixmevel.android.sdk.repo

import android.content.Context
import com.ixmevel.android.sdk.phraseLog
import java.io.File

/**
 * The last downloaded translations file of each locale key, kept as received under the app's
 * cache folder.
 */
internal class PhraseDiskCache(context: Context) {

    private val folder = File(context.cacheDir, "phrase")

    fun contains(localeHash: String): Boolean = File(folder, localeHash).isFile

    /** Null when nothing is stored for the key or what is stored cannot be read. */
    fun getOrNull(localeHash: String): PhraseData? {
        val file = File(folder, localeHash)
        if (!file.isFile) {
            return null
        }
        return try {
            PhraseData.parse(file.readText())
        } catch (e: Exception) {
            phraseLog("Unreadable cached translations: ${e.message}")
            null
        }
    }

    /** Written to a temporary file first, so a reader never sees half a file. */
    fun put(localeHash: String, json: String) {
        folder.mkdirs()
        val temp = File(folder, "$localeHash.tmp")
        temp.writeText(json)
        if (!temp.renameTo(File(folder, localeHash))) {
            temp.delete()
            phraseLog("Could not store translations for $localeHash")
        }
    }
}
