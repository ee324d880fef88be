/*
 * Carries an article's id, title, link and language tag for Gson, with url mapped to the preview
 * key.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

data class KbOutModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("preview")
    val url: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("langTag")
    val langTag: String = ""
)
