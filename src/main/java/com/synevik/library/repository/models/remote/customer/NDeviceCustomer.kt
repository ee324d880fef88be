package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser

/**
 * The customer a device belongs to: the user's details going out, the customer id coming back.
 */
class NDeviceCustomer(
    @SerializedName("data")
    val data: HCUser? = null,
) {
    val id: Int? get() = data?.serverId?.takeIf { it > 0 }
}
