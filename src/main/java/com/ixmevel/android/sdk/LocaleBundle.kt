package com.ixmevel.android.sdk

import java.util.Locale

internal class LocaleBundle (internal val customLocaleCode : String? = null) {
    // An unparsable custom code falls back to the device locale
    val locale = (if (customLocaleCode != null) {
        localeFromString(customLocaleCode)
    }
    else {
        null
    }) ?: Locale.getDefault()

    /**
     * A custom code is kept as given, even when it could not be parsed into a locale.
     */
    val localeCode = customLocaleCode ?: locale.toString()
}
