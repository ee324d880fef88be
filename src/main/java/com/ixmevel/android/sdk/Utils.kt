package com.ixmevel.android.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.security.MessageDigest
import java.util.Locale

internal fun phraseLog(message: String) {
    Log.d("Phrase", message)
}

/**
 * Lower-case hex of the SHA-512 of the UTF-8 bytes.
 */
internal fun sha512(input: String): String {
    return MessageDigest.getInstance("SHA-512").digest(input.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
}

/**
 * The app's versionName, or an empty string when the package has none.
 */
internal fun getAppVersion(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

/**
 * Accepts "hi", "pt-BR" or "pt_BR"; null when no language can be read from the code.
 */
internal fun localeFromString(localeCode: String): Locale? {
    val locale = Locale.forLanguageTag(localeCode.replace('_', '-'))
    return if (locale.language.isEmpty()) null else locale
}
