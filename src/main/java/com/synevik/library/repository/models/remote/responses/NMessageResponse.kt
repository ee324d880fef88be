/*
 * Wraps the single message a server reply carries under "message"; null when absent.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage

class NMessageResponse(
    @SerializedName("message")
    val message: NMessage? = null,
)
