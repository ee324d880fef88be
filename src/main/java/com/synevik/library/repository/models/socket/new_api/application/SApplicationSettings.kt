package com.synevik.library.repository.models.socket.new_api.application

import com.google.gson.annotations.SerializedName

/**
 * Settings of the app changed on the server; absent fields are unchanged.
 */
class SApplicationSettings(
    @SerializedName("chatScreen")
    val chatScreen: String? = null,
    @SerializedName("attachments")
    val attachments: Boolean? = null,
    @SerializedName("brandingHidden")
    val brandingHidden: Boolean? = null,
    @SerializedName("chatsLoaded")
    val chatsLoaded: Boolean? = null,
    @SerializedName("loadingHidden")
    val loadingHidden: Boolean? = null,
)
