/*
 * Groups a title, subtitle, type and an untyped content list.
 */
package com.synevik.library.repository.remote.messages.model

class MessageContentBundle(
    val title: String?,
    val content: List<Any>,
    val type: String?,
    val subtitle: String?
)
