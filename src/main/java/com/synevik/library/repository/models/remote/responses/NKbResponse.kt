package com.synevik.library.repository.models.remote.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Knowledge base answers, kept as the server sends them.
 */
class NKbResponse(
    @SerializedName("category")
    val category: JsonObject? = null,
    @SerializedName("categories")
    val categories: List<JsonObject> = emptyList(),
    @SerializedName("article")
    val article: JsonObject? = null,
    @SerializedName("data")
    val data: List<JsonObject> = emptyList(),
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
)
