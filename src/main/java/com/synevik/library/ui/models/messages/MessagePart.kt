package com.synevik.library.ui.models.messages

import android.text.Spanned
import com.synevik.library.utils.uri.SUri

/**
 * One piece of a message as it is shown: text, code, an image, a video, an article...
 */
abstract class MessagePart {

    class Text(val data: CharSequence) : MessagePart() {
        val text: CharSequence get() = data
        val spannedText: Spanned? get() = data as? Spanned
    }

    class Emoji(val data: CharSequence) : MessagePart() {
        val emoji: CharSequence get() = data
    }

    class Code(val code: String) : MessagePart()

    class Image(val url: String? = null, val uri: SUri? = null) : MessagePart() {
        val imageUrl: String? get() = url
    }

    class Video(val url: String) : MessagePart()

    class Story(val story: StoryItem) : MessagePart()

    class Article(val article: MessageModel.Article) : MessagePart()

    class Location(val location: MessageModel.Location) : MessagePart()

    class File(val file: MessageModel.File) : MessagePart()

    class BlockQuote(val messages: List<MessagePart>?) : MessagePart() {
        val parts: List<MessagePart>? get() = messages
    }

    /** A customer's answer to a bot question. */
    class Bot(val text: String) : MessagePart()

    data class StoryItem(
        val url: String,
        val title: String? = null,
        val imageUrl: String? = null,
    )
}
