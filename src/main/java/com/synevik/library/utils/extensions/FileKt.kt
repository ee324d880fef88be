package com.synevik.library.utils.extensions

internal fun String.resolveMimeType(): String {
    val imagePattern =
        "(?:\\!\\[[\\w ]*\\][\\(]?)?((?:http[s]?:\\/\\/)?[\\S]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[\\S]*".toRegex()
    val text = lowercase()
    return if (imagePattern.find(text) != null) {
        "image/*"
    } else {
        "file/*"
    }
}
