/*
 * One device record: attributes, relationships, a devices type tag, and an id that stays null
 * until the server assigns one.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

class NDeviceData(
    @SerializedName("attributes")
    val attributes: NDeviceAttributes? = null,
    @SerializedName("relationships")
    val relationships: NDeviceRelationships? = null,
    @SerializedName("type")
    val type: String = "devices",
    @SerializedName("id")
    val id: Int? = null,
)
