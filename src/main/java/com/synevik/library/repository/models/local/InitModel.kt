package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

/**
 * The keys the host app initializes the SDK with: organization (the chat domain), application id
 * and secret.
 */
data class InitModel(
    @SerializedName("organization")
    val organization: String,
    @SerializedName("applicationId")
    val applicationId: Int,
    @SerializedName("secret")
    val secret: String,
)
