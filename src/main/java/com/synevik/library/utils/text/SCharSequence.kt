/*
 * Renders message markdown into a Spanned, exposes it as a CharSequence, and reports whether the
 * message is emoji only. A Markwon instance is built once per object with URLSpan links, theme
 * colours, forced line breaks, linkify, Coil image loading, and an inline processor that turns
 * :code: tokens into emoji nodes. Nothing is rendered until render is called. Before that, and
 * whenever text is null, the CharSequence members read an empty string. During rendering the emoji
 * visitor changes emojiOffset; render resets it beforehand and reads it afterwards to decide
 * isEmojiOnly.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan

import coil.Coil

import com.synevik.library.utils.emojify.Emoji
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.extensions.dpToPxInt

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageSizeResolverDef
import io.noties.markwon.image.coil.CoilImagesPlugin
import io.noties.markwon.inlineparser.InlineProcessor
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.linkify.LinkifyPlugin

import java.util.regex.Pattern

import org.commonmark.node.CustomNode
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak

/**
 * Holds one fixed source text. Each render call parses it again and replaces the stored spannable.
 */
@Suppress("MemberVisibilityCanBePrivate")
class SCharSequence(
    private val context: Context,
    private val theme: MarkwonThemeHelper,
    private val text: String?
) : CharSequence {

    private val markwon: Markwon = createMarkwon()
    /**
     * Set only by render, and stays null when text is null.
     */
    private var spannable: SpannableString? = null
    private var emojiOnly = false
    /**
     * Read by computeEmojiOnly right after markwon.toMarkdown returns, by which point the visitor
     * has finished changing it.
     */
    private var emojiOffset = 0

    val textLength: Int get() = spanned.length

    val spanned: Spanned
        get() = spannable ?: SpannableString.valueOf("")

    val isEmojiOnly: Boolean
        get() = emojiOnly

    override val length: Int
        get() = textLength

    /**
     * getOrNull turns an out-of-range index into an IndexOutOfBoundsException, which keeps the
     * CharSequence.get contract.
     */
    fun charAtIndex(index: Int): Char {
        return spanned.getOrNull(index) ?: throw IndexOutOfBoundsException()
    }

    override fun get(index: Int): Char = charAtIndex(index)

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return spanned.subSequence(startIndex, endIndex)
    }

    override fun toString(): String {
        return spanned.toString()
    }

    /**
     * A non-zero offset decides on its own: 1 means exactly one emoji node stood alone. So
     * ":smile:" gives true, while "hi :smile:" gives -1 and false. EmojiUtils checks the raw text
     * only when the offset nets to zero, for example when there are no emoji nodes.
     */
    private fun computeEmojiOnly(): Boolean {
        return if(emojiOffset != 0) {
            emojiOffset == 1
        } else EmojiUtils.isEmojiOnly(text)
    }

    private fun createMarkwon(): Markwon {
        return Markwon.builder(context)
            .usePlugin(CustomPlugin(context, theme))
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(CoilImagesPlugin.create(context, Coil.imageLoader(context)))
            .usePlugin(MarkwonInlineParserPlugin.create { inlineParserBuilder ->
                inlineParserBuilder.emojiProcessor()
            })
            .build()
    }

    fun render(removeExtraMetaFromMessage: Boolean = false): CharSequence? {
        if (text == null) return null
        // Reset first so that a second render does not add to the previous count.
        emojiOffset = 0
        val markdown = markwon.toMarkdown(text)
        spannable = SpannableString(markdown)
        emojiOnly = computeEmojiOnly()
        // With removeExtraMetaFromMessage, link, relative size, heading, foreground colour and
        // code spans are removed before returning. Otherwise the rendered spans are returned
        // unchanged.
        val spannable: Spanned  =
            if (removeExtraMetaFromMessage) {
                SpannableString.valueOf(spanned).apply {
                    removeSpansOfClasses(
                        LinkSpan::class.java,
                        RelativeSizeSpan::class.java,
                        HeadingSpan::class.java,
                        ForegroundColorSpan::class.java,
                        CodeSpan::class.java
                    )
                }
            } else {
                spanned
            }
        return spannable
    }

    private fun MarkwonInlineParser.FactoryBuilder.emojiProcessor() {
        addInlineProcessor(EmojiDelimiterProcessor()).build()
    }

    companion object {
        /**
         * Removes every span of each given class across the whole text.
         */
        fun Spannable.removeSpansOfClasses(vararg kClass: Class<*>) {
            kClass.forEach { clazz ->
                getSpans(0, length, clazz)
                    .forEach { span ->
                        removeSpan(span)
                    }
            }
        }
    }

    inner class CustomPlugin(
        private val context: Context,
        private val theme: MarkwonThemeHelper
    ) : AbstractMarkwonPlugin() {
        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            // Links become plain URLSpan objects that carry the parsed destination.
            builder.setFactory(
                Link::class.java
            ) { _, props -> URLSpan(CoreProps.LINK_DESTINATION.require(props)) }
        }

        override fun configureTheme(builder: MarkwonTheme.Builder) {
            builder
                .headingBreakHeight(0)
                .codeTextColor(theme.codeTextColor)
                .codeBackgroundColor(theme.codeBackgroundColor)
                .linkColor(theme.linkColor)
                .blockQuoteColor(theme.blockQuoteColor)
                .blockQuoteWidth(context.dpToPxInt(2))
        }

        override fun configureVisitor(builder: MarkwonVisitor.Builder) {
            // Single newlines inside a paragraph render as real line breaks, and EmojiNode output
            // comes from EmojiVisitor.
            builder.on(SoftLineBreak::class.java) { visitor, _ -> visitor.forceNewLine() }
            builder.on(EmojiNode::class.java, EmojiVisitor())
        }

    }

    /**
     * Gives every image a fixed 22 dp square using the system display density. With density 2.0
     * that is 44 by 44 pixels.
     */
    class DensityImageSizeResolver : ImageSizeResolverDef() {
        /**
         * Computed once, with no synchronization (LazyThreadSafetyMode.NONE).
         */
        private val densityLazy = lazy(LazyThreadSafetyMode.NONE) {
            // without context
            Resources.getSystem().displayMetrics.density
        }

        override fun resolveImageSize(drawable: AsyncDrawable): Rect {
            val density = this.density
            val wh = (22 * density).toInt()
            return Rect(0, 0, wh, wh)
        }

        val density: Float
            get() = densityLazy.value
    }

    /**
     * Called by the inline parser at each ':'. A full :name: token made of letters, digits,
     * underscores or hyphens becomes an EmojiNode.
     */
    inner class EmojiDelimiterProcessor : InlineProcessor() {

        private val emojiPattern = Pattern.compile(":([\\w-]+):")

        override fun specialCharacter(): Char = ':'

        override fun parse(): Node? {
            val start = index
            val content = match(emojiPattern)
            val end = index
            if (content != null) {
                // If the parser moved further than the matched text, it steps back to just after
                // the opening colon and returns null, producing no node.
                if (end - start > content.length) {
                    index = start + 1
                    return null
                }
                // Strips the colons: ":smile:" gives the code "smile".
                val code = content.substring(1, content.length - 1)
                // Unknown codes still become a node, but as an image node with a fixed image
                // address and alt text instead of a Unicode emoji.
                return if (EmojiUtils.isKnownEmoji(code)) {
                    EmojiNode(code)
                } else {
                    EmojiNode(
                        "https://assets.example/v2/assets/images/logo.svg",
                        "hc"
                    )
                }
            }
            return null
        }
    }

    inner class EmojiVisitor : MarkwonVisitor.NodeVisitor<EmojiNode> {
        override fun visit(visitor: MarkwonVisitor, node: EmojiNode) {
            // Known emoji append their Unicode text. Image nodes are handed back to the visitor as
            // a commonmark Image so that the image plugin renders them.
            val emoji = node.emoji
            val text = emoji?.unicode()
            if(text != null) {
                visitor.builder().append(text)
            } else if(node.imageUrl != null) {
                visitor.visit(node.toImage())
            }

            // A lone emoji node adds one and each emoji beside other nodes subtracts one; the
            // count is reset at the start of each render call.
            if(node.next == null && node.previous == null) {
                emojiOffset++
            } else {
                emojiOffset--
            }

        }

    }

    /**
     * Built through one of its two secondary constructors: by code, which looks up the emoji and
     * may leave it null, or by image address and description.
     */
    inner class EmojiNode() : CustomNode() {

        var emoji: Emoji? = null
            private set
        var imageUrl: String? = null
            private set

        private var code = ""
        private var altText: String? = null

        constructor(code: String) : this() {
            this.code = code
            this.emoji = EmojiUtils.findEmoji(code)
        }

        constructor(image: String, description: String) : this() {
            this.imageUrl = image
            this.altText = description
        }

        fun toImage(): Image {
            // The description is passed as the Image title argument.
            return Image(imageUrl,altText)
        }

    }

    interface Listener
}
