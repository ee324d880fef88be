/*
 * Uploaded image's url, with an optional id and thumbnail that default to null.
 */
package com.eldevio.pos.core.models

class UploadedImage {
    var id: String? = null
    var url: String = ""
    var thumbnail: String? = null
}
