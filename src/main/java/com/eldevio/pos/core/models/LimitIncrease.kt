/*
 * Gson-mapped holder for a nullable users count, which stays null when the key is missing.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LimitIncrease {
    @SerializedName("users")
    @Expose
    var users: Int? = null
}
