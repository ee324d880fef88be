package com.synevik.library.utils.uri

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A local file picked for sending, with what is known about it: type, name and size.
 */
@Parcelize
data class SUri(
    var uri: Uri? = null,
    var mimeType: String = "*/*",
    var fileName: String? = null,
    var type: String? = null,
    var size: Long = 0,
    var extension: String? = null,
) : Parcelable {
    fun toUri(): Uri = uri ?: Uri.EMPTY

    /** Extension. */
    fun a(): String? = extension

    /** File name. */
    fun c(): String? = fileName

    /** Resource type (image, video, file...). */
    fun d(): String? = type

    /** Size in bytes. */
    fun e(): Long = size
}
