/*
 * A serializable holder of three optional strings: id, url and thumbnail.
 */
package com.eldevio.pos.core.models

import java.io.Serializable

class VariantImages : Serializable {
    var id: String? = null
    var url: String? = null
    var thumbnail: String? = null
}
