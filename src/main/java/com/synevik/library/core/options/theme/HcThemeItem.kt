package com.synevik.library.core.options.theme

/**
 * One area of a [HCTheme]; when the theme has a custom main color the area follows it.
 */
interface HcThemeItem {
    var usesCustomMainColor: Boolean
    var customMainColor: Int?
}
