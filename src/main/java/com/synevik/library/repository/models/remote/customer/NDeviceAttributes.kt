/*
 * Device attributes payload that pairs the device id with its Attributes.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device

class NDeviceAttributes(
    @SerializedName("deviceId")
    val deviceId: Int? = null,
    @SerializedName("device")
    val device: Attributes? = null,
) {
    /**
     * A negative id becomes null, so 5 is sent while -1 is left out.
     */
    constructor(device: Device, deviceId: Int) : this(deviceId.takeIf { it >= 0 }, device.attributes)
}
