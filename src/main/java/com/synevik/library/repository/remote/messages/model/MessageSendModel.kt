package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

/**
 * A message as it is sent to the server: its text in plain, markdown and html form, its content
 * blocks, files and who sends it.
 */
class MessageSendModel(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("markdown")
    val markdown: String? = null,
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("content")
    val content: List<Any> = emptyList(),
    @SerializedName("type")
    val type: String = "message",
    @SerializedName("from")
    val sender: String = "customer",
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("createdAt")
    val createdAt: Long = 0L,
    @SerializedName("files")
    val files: List<MessageOutModel.File>? = null,
    @SerializedName("subject")
    val subject: String? = null,
)
