package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

/**
 * A device registration or update, and the server's answer to it (which adds the ids).
 */
class NDeviceOut(
    @SerializedName("data")
    val data: NDeviceData? = null,
)
