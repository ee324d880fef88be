package com.synevik.library.repository.models

import com.google.gson.annotations.SerializedName

/**
 * Error body of a refused request.
 */
class NRequestError(
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
