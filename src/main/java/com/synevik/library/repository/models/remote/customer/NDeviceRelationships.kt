/*
 * Links a device to its customer and its application, each wrapped under its own data key.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

class NDeviceRelationships(
    @SerializedName("customer")
    val customer: NDeviceCustomer? = null,
    @SerializedName("application")
    val application: NDeviceApplication? = null,
)
