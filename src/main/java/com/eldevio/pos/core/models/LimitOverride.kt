/*
 * Gson-mapped holder for a nullable items count and a linkDomain flag that defaults to false.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LimitOverride {
    @SerializedName("items")
    @Expose
    var items: Int? = null

    @SerializedName("linkDomain")
    @Expose
    var linkDomain = false
}
