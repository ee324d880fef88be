package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.application.prechat.GdprModel

/**
 * The app's chat settings as set on the server.
 */
class NApplicationResponse(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("chatEnabled")
    val chatEnabled: Boolean = true,
    @SerializedName("teamOnline")
    val teamOnline: Boolean = true,
    @SerializedName("onlineStatusVisible")
    val onlineStatusVisible: Boolean = true,
    @SerializedName("brandingHidden")
    val brandingHidden: Boolean = false,
    @SerializedName("attachments")
    val attachments: Boolean = true,
    @SerializedName("chatRating")
    val chatRating: Boolean = true,
    @SerializedName("knowledgeBase")
    val knowledgeBase: Boolean = false,
    @SerializedName("chatScreen")
    val chatScreen: String? = null,
    @SerializedName("chatsThresholdEnabled")
    val chatsThresholdEnabled: Boolean = false,
    @SerializedName("chatsThresholdCount")
    val chatsThresholdCount: Int = -1,
    @SerializedName("chatsThresholdTime")
    val chatsThresholdTime: Long = -1L,
    @SerializedName("gdpr")
    val gdpr: GdprModel? = null,
)
