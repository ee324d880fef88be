package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Where an uploaded file is stored.
 */
class NUploadResponse(
    @SerializedName("cdnName")
    val cdnName: String? = null,
    @SerializedName("url")
    val url: String? = null,
)
