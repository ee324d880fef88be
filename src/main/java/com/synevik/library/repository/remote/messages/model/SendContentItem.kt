/*
 * Gson model of one rich content block sent with a message; blocks nest through content, and the
 * Builder assembles them step by step.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

/**
 * One block of a message's rich content: text with a style, code, an image, a link...
 */
data class SendContentItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("content")
    val content: List<Any>? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("inline")
    val isInline: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("subType")
    val subType: String? = null,
    @SerializedName("knowledgebaseArticle")
    val knowledgebaseArticle: Int? = null,
) {
    /**
     * Each setter returns the builder so calls chain, as in Builder().withType(t).text(s).build().
     */
    class Builder {
        /**
         * Unlike the other fields, type stays readable and settable from outside.
         */
        var type: String? = null
        private var text: String? = null
        private var style: String? = null
        private var content: List<SendContentItem>? = null
        private var code: String? = null
        private var isInline: Boolean? = null
        private var url: String? = null

        fun withType(type: String?) = apply { this.type = type }
        fun text(text: String?) = apply { this.text = text }
        fun style(style: String?) = apply { this.style = style }
        /**
         * Nested blocks are SendContentItem values, stored into the List<Any> content field.
         */
        fun content(content: List<SendContentItem>?) = apply { this.content = content }
        fun code(code: String?) = apply { this.code = code }
        fun inline(isInline: Boolean?) = apply { this.isInline = isInline }
        fun url(url: String?) = apply { this.url = url }

        /**
         * subType and knowledgebaseArticle are not set here, so built items leave them null.
         */
        fun build() = SendContentItem(type, text, style, content, code, isInline, url)
    }
}
