/*
 * Application reference by id; the type defaults to applications and the id to -1.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

class NDeviceApplicationData(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("type")
    val type: String = "applications",
)
