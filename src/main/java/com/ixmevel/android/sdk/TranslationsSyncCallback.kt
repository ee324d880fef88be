package com.ixmevel.android.sdk

/**
 * Result of [Phrase.updateTranslations], delivered on the main thread.
 */
interface TranslationsSyncCallback {
    fun onSuccess(translationsChanged: Boolean)
    fun onFailure()
}
