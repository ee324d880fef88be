/*
 * Wraps the device's application reference under a data key.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

class NDeviceApplication(
    @SerializedName("data")
    val data: NDeviceApplicationData? = null,
)
