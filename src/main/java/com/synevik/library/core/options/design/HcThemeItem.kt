package com.synevik.library.core.options.design

/**
 * One area of the legacy [HCTheme]; when the theme uses the main color the area follows it.
 */
interface HcThemeItem {
    var usesCustomMainColor: Boolean
    var customMainColor: Int?
}
