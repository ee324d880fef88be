package com.synevik.library.repository.models.remote.application.prechat

import com.google.gson.annotations.SerializedName

/**
 * The consent the pre-chat form asks for.
 */
class GdprModel(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("text")
    val text: String? = null,
)
