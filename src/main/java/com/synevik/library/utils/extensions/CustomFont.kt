/*
 * Lists Open Sans variants, each holding a query string of the family name plus an optional weight
 * and italic flag.
 */
package com.synevik.library.utils.extensions

internal enum class CustomFont(val query: String) {
    OPEN_SANS("name=Open Sans"),
    OPEN_SANS_BOLD("name=Open Sans&weight=700"),
    OPEN_SANS_SEMI_BOLD("name=Open Sans&weight=600"),
    OPEN_SANS_BOLD_ITALIC("name=Open Sans&weight=700&italic=1"),
    OPEN_SANS_ITALIC("name=Open Sans&italic=1");
}
