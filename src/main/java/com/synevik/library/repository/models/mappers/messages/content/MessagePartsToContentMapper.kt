/*
 * Turns a list of message parts into one send bundle with four parallel renderings: plain text,
 * Markdown, HTML and a tree of structured content items. map runs processParts, which walks the
 * parts in order. For each part kind it appends to the three string builders and adds one item to
 * the content list. All four accumulators are instance fields that map reads after the walk.
 * Styled text goes through two span walkers, appendMarkdownSpans and appendHtmlSpans, which cut it
 * at every span boundary, and through buildContentItems, which splits it into styled items via
 * applyStyle. Block quotes recurse through a new mapper instance.
 */
package com.synevik.library.repository.models.mappers.messages.content

import android.text.Spanned
import android.text.SpannedString
import android.text.style.CharacterStyle
import com.synevik.library.repository.remote.messages.model.MessageContentBundle
import com.synevik.library.repository.remote.messages.model.SendContentItem
import com.synevik.library.ui.models.messages.HcContentBlock
import com.synevik.library.ui.models.messages.HcTextType
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.text.spans.CustomBoldItalicSpan
import com.synevik.library.utils.text.spans.CustomBoldSpan
import com.synevik.library.utils.text.spans.CustomCodeSpan
import com.synevik.library.utils.text.spans.CustomItalicSpan
import com.synevik.library.utils.text.spans.CustomStrikethroughSpan
import com.synevik.library.utils.text.spans.CustomUnderlineSpan
import com.synevik.library.utils.text.spans.CustomUrlSpan

/**
 * The builders and the list are never cleared, so an instance should map a single list; a second
 * map call would append to the first call's output.
 */
internal class MessagePartsToContentMapper :
    Mapper<List<MessagePart>, MessageContentBundle> {

    /**
     * Top-level items: one per Text, Code, Image, Video, Story or Article part, and one per block
     * quote whose parts are non-null.
     */
    private val contentItems = mutableListOf<SendContentItem>()
    /**
     * Markdown output; a Text part is separated from earlier visible output by a newline, other
     * parts are appended directly.
     */
    private val markdownBuilder = StringBuilder()
    /**
     * HTML output, with no separator written between parts.
     */
    private val htmlBuilder = StringBuilder()
    /**
     * Plain text; Text and Code parts end with a newline, but media and article parts do not.
     */
    private val plainTextBuilder = StringBuilder()

    /**
     * Fills the accumulators, then snapshots the three builders as strings; an empty list yields
     * empty strings and an empty item list.
     */
    override suspend fun map(input: List<MessagePart>): MessageContentBundle {
        processParts(input)

        return MessageContentBundle(
            plainTextBuilder.toString(),
            contentItems,
            markdownBuilder.toString(),
            htmlBuilder.toString()
        )
    }

    private suspend fun processParts(parts: List<MessagePart>?) {

        // Null or empty input adds nothing, so a nested block quote over an empty list produces an
        // empty bundle.
        if (parts.isNullOrEmpty()) return

        parts.forEach { part ->
            when (part) {
                is MessagePart.Text -> {
                    // A null or blank spanned version falls back to part.text.
                    val spanned = part.spannedText?.takeIf { !it.isBlank() } ?: part.text
                    val spannedString = SpannedString.valueOf(spanned)
                    appendHtmlSpans(htmlBuilder, spannedString, 0, spannedString.length)
                    // The newline is added only once Markdown already holds visible content, so
                    // the first text block gets no leading blank line.
                    if (markdownBuilder.isNotBlank()) markdownBuilder.appendLine()
                    appendMarkdownSpans(markdownBuilder, spannedString, 0, spannedString.length)
                    // Appending the SpannedString to a StringBuilder keeps only its characters, so
                    // styles are dropped in the plain version.
                    plainTextBuilder.append(spannedString).appendLine()
                    // A text block becomes one BLOCK item whose children are the styled runs found
                    // by buildContentItems.
                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.BLOCK.value,
                            content = buildContentItems(SpannedString.valueOf(spannedString))
                        )
                    )
                }
                is MessagePart.Code -> {
                    // The code is wrapped in triple backticks with no line breaks and is not
                    // escaped.
                    markdownBuilder.append("```")
                        .append(part.code)
                        .append("```")

                    plainTextBuilder.append(part.code).appendLine()

                    htmlBuilder.append("<code>")
                    // Code is escaped like any other HTML text, so a < or & in it renders
                    // literally.
                    appendEscapedText(htmlBuilder, part.code, 0, part.code.length)
                    htmlBuilder.append("</code>")

                    // Code parts are always block-level; only CustomCodeSpan runs inside text
                    // become inline code items, via applyStyle.
                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.CODE.value,
                            code = part.code,
                            isInline = false
                        )
                    )
                }
                is MessagePart.Image -> {
                    // The URL serves as both the alt text and the target.
                    markdownBuilder.append("![${part.url}]")
                        .append("(${part.url})")

                    htmlBuilder.append("<img src=\"")
                    appendEscapedAttribute(htmlBuilder, part.url)
                    htmlBuilder.append("\"/>")

                    // No newline follows the URL, so the next part's plain text joins it directly.
                    plainTextBuilder.append(part.url)

                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.IMAGE.value,
                            url = part.url
                        )
                    )
                }
                is MessagePart.Video -> {
                    // Video links get empty link text in Markdown, while the HTML anchor shows the
                    // URL itself as its text.
                    markdownBuilder.append("[]")
                        .append("(${part.url})")

                    htmlBuilder.append("<a href=\"")
                    appendEscapedAttribute(htmlBuilder, part.url)
                    htmlBuilder.append("\">")
                    appendEscapedValue(htmlBuilder, part.url)
                    htmlBuilder.append("</a>")

                    plainTextBuilder.append(part.url)

                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.VIDEO.value,
                            url = part.url
                        )
                    )
                }
                is MessagePart.Story -> {
                    // Stories are rendered exactly like videos, including the VIDEO item type, but
                    // use the story's URL.
                    val url = part.story.url
                    markdownBuilder.append("[]").append("($url)")

                    htmlBuilder.append("<a href=\"")
                    appendEscapedAttribute(htmlBuilder, url)
                    htmlBuilder.append("\">")
                    appendEscapedValue(htmlBuilder, url)
                    htmlBuilder.append("</a>")

                    plainTextBuilder.append(url)

                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.VIDEO.value,
                            url = url
                        )
                    )
                }
                is MessagePart.Article -> {
                    val article = part.article

                    // Title and URL go into Markdown unescaped.
                    markdownBuilder.append("[${article.title}]").append("(${article.url})")

                    htmlBuilder.append("<a href=\"")
                    appendEscapedAttribute(htmlBuilder, article.url)
                    htmlBuilder.append("\">")
                    appendEscapedValue(htmlBuilder, article.title)
                    htmlBuilder.append("</a>")

                    // Plain text shows the title and the URL separated by " | ".
                    plainTextBuilder.append(article.title).append(" | ").append(article.url)

                    // The item refers to the article by id with sub-type "article" and carries
                    // neither its title nor its URL.
                    contentItems.add(
                        SendContentItem(
                            type = HcContentBlock.KNOWLEDGE_BASE.value,
                            subType = "article",
                            knowledgebaseArticle = article.id
                        )
                    )
                }
                is MessagePart.Location -> {
                }
                is MessagePart.File -> {
                }
                is MessagePart.BlockQuote -> {
                    val content = part.parts
                    if (content != null) {
                        // A fresh mapper keeps the quoted parts out of this instance's
                        // accumulators; the nested bundle's fields are then wrapped in quote
                        // markers for each output.
                        val bundle = MessagePartsToContentMapper().map(content)
                        markdownBuilder.append("> ")
                            .append(bundle.type)
                            .appendLine()
                        plainTextBuilder.append("> ")
                            .append(bundle.title)
                            .appendLine()
                        htmlBuilder.append("<blockquote>")
                            .append(bundle.subtitle)
                            .append("</blockquote>")

                        // The BLOCKQUOTE item carries the nested bundle's content.
                        contentItems.add(
                            SendContentItem(
                                type = HcContentBlock.BLOCKQUOTE.value,
                                content = bundle.content
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * Writes text[start, end) as Markdown. The text is cut at every CharacterStyle boundary, and
     * each piece is wrapped in the markers of the spans that cover it. Each piece opens and closes
     * its own markers, so a span that crosses a boundary is split. For example, bold over "ab"
     * with italic over "b" gives "**a**" then "**_b_**" when getSpans lists bold first. Characters
     * are not escaped.
     */
    private fun appendMarkdownSpans(
        buffer: StringBuilder,
        text: Spanned,
        start: Int,
        end: Int
    ) {
        var next = start
        while (next < end) {
            val spans: Array<CharacterStyle>
            val endPrev = next
            // nextSpanTransition returns the next index after next where any CharacterStyle begins
            // or ends, capped at end, so each pass moves forward and the loop ends.
            next = text.nextSpanTransition(next, end, CharacterStyle::class.java)
            spans = text.getSpans(endPrev, next, CharacterStyle::class.java)
            // distinct drops spans equal to one already listed, so they do not emit their markers
            // twice.
            val spansWithoutDuplicates = spans.distinct()

            // Start tags
            for (i in spansWithoutDuplicates.indices) {
                if (spansWithoutDuplicates[i] is CustomBoldSpan) {
                    buffer.append("**")
                }
                if (spansWithoutDuplicates[i] is CustomItalicSpan) {
                    buffer.append("_")
                }
                if (spansWithoutDuplicates[i] is CustomBoldItalicSpan) {
                    buffer.append("**_")
                }
                if (spansWithoutDuplicates[i] is CustomUnderlineSpan) {
                    //Impossible in Markdown ¯\_(ツ)_/¯
                }
                if (spansWithoutDuplicates[i] is CustomStrikethroughSpan) {
                    //Impossible in Markdown ¯\_(ツ)_/¯
                }
                // A link opens with "[" here and is closed after the text with "](href)".
                if (spansWithoutDuplicates[i] is CustomUrlSpan) {
                    buffer.append("[")
                }
            }

            // Capture the formatted text
            buffer.append(text, endPrev, next)

            // End tags
            for (i in spansWithoutDuplicates.indices.reversed()) {
                // Closing runs in reverse list order so markers nest inside-out; for example, "_"
                // closes before "**" when bold was opened first.
                if (spansWithoutDuplicates[i] is CustomUrlSpan) {
                    buffer.append("](")
                    buffer.append((spansWithoutDuplicates[i] as CustomUrlSpan).href)
                    buffer.append(")")
                }
                if (spansWithoutDuplicates[i] is CustomStrikethroughSpan) {
                    //Impossible in Markdown ¯\_(ツ)_/¯.
                }
                if (spansWithoutDuplicates[i] is CustomUnderlineSpan) {
                    //Impossible in Markdown ¯\_(ツ)_/¯
                }
                if (spansWithoutDuplicates[i] is CustomBoldSpan) {
                    buffer.append("**")
                }
                if (spansWithoutDuplicates[i] is CustomItalicSpan) {
                    buffer.append("_")
                }
                if (spansWithoutDuplicates[i] is CustomBoldItalicSpan) {
                    // Bold-italic closes with "_**", mirroring its "**_" opener.
                    buffer.append("_**")
                }
            }
        }
    }

    /**
     * Splits styled text into consecutive runs at every span start and end, and returns one item
     * per run. A run gets a TEXT item with its raw characters when no handled span covers it;
     * otherwise it gets the item applyStyle builds. For example, "hello world" with bold on 6..11
     * has borders [6, 11] and yields a plain "hello " item and a "world" item styled "b". The bold
     * span is not found for 0..6 because getSpans skips a span that only touches the end of a
     * non-empty range.
     */
    private fun buildContentItems(spanned: Spanned): List<SendContentItem> {

        // Blank text, including text of only whitespace, yields one empty TEXT item instead of its
        // characters.
        if (spanned.isBlank())
            return listOf(
                SendContentItem(
                    text = "",
                    type = HcTextType.TEXT.value
                )
            )

        val contentList = mutableListOf<SendContentItem>()

        val spans = spanned.getSpans(0, spanned.length, CharacterStyle::class.java)

        // A span with the same start and end as an earlier span is skipped; this only trims
        // repeats, since its borders would be the same.
        val addedSpans = HashSet<Pair<Int, Int>>()
        val uniqueSpans = mutableListOf<CharacterStyle>()

        spans.forEach { span ->
            if (addedSpans.add(spanned.getSpanStart(span) to spanned.getSpanEnd(span))) {
                uniqueSpans.add(span)
            }
        }

        val list = mutableListOf<Int>()

        uniqueSpans.forEach { span ->
            list.addAll(listOf(spanned.getSpanStart(span), spanned.getSpanEnd(span)))
        }

        // Distinct, sorted positions where runs change; the text length serves as the final limit
        // below.
        val borders = list.distinct().sorted()

        // handle case when text has not styled words
        val startIndex = borders.getOrNull(0)
            ?: return listOf(
                SendContentItem(
                    text = spanned.toString(),
                    type = HcTextType.TEXT.value
                )
            )

        // prevIndex and index bound the current run; the first run goes from 0 to the first
        // border, which is an empty run when that border is 0.
        var prevIndex = 0
        var index = startIndex

        // Each pass emits exactly one item, then moves index to the next border, or to the text
        // length after the last border.
        while (prevIndex < spanned.length) {
            val tempSpans =
                spanned.getSpans(prevIndex, index, CharacterStyle::class.java)

            // All distinct spans of the run are applied to one builder in getSpans order, so
            // overlapping styles still produce a single item.
            tempSpans
                .distinct()
                .fold(SendContentItem.Builder()) { acc, characterStyle ->

                    applyStyle(acc, characterStyle, spanned, prevIndex, index)

                    acc
                }
                .also { builder ->
                    val contentType = builder.type
                    // No handled span set a type, because unhandled CharacterStyle kinds pass
                    // through applyStyle untouched, so the run becomes plain text.
                    if (contentType == null) {
                        builder.type = HcContentBlock.TEXT.value
                        builder.text(spanned.subSequence(prevIndex, index).toString())
                    }
                    contentList.add(builder.build())
                }

            val indexTemp = index

            // Once index is the text length, prevIndex takes that value and the loop stops, so the
            // index computed on that pass is never used.
            index = borders.getOrNull(
                borders.indexOf(index) + 1
            ) ?: spanned.length
            prevIndex = indexTemp
        }

        return contentList
    }

    /**
     * Fills builder from one span over spanned[start, end). Bold, italic and bold-italic become
     * TEXT with style "b", "i" or "ib". Underline and strikethrough keep only the text. A link
     * gets its targetUrl, and a code span becomes inline code. Any other CharacterStyle leaves the
     * builder unchanged.
     */
    private fun applyStyle(
        builder: SendContentItem.Builder,
        style: CharacterStyle,
        spanned: Spanned,
        start: Int,
        end: Int
    ) {
        when (style) {
            is CustomBoldSpan -> {
                builder.withType(HcContentBlock.TEXT.value)
                    .text(spanned.subSequence(start, end).toString())
                    .style("b")
            }
            is CustomItalicSpan -> {
                builder.withType(HcContentBlock.TEXT.value)
                    .text(spanned.subSequence(start, end).toString())
                    .style("i")
            }
            is CustomBoldItalicSpan -> {
                builder.withType(HcContentBlock.TEXT.value)
                    .text(spanned.subSequence(start, end).toString())
                    .style("ib")
            }
            is CustomUnderlineSpan -> {
                builder.withType(HcContentBlock.TEXT.value)
                    .text(spanned.subSequence(start, end).toString())
            }
            is CustomStrikethroughSpan -> {
                builder.withType(HcContentBlock.TEXT.value)
                    .text(spanned.subSequence(start, end).toString())
            }
            is CustomUrlSpan -> {
                // The link's characters go into one nested TEXT child rather than into this item's
                // own text.
                builder.withType(HcContentBlock.CODE.value)
                    .url(style.targetUrl)
                    .content(
                        listOf(
                            SendContentItem.Builder().withType(HcContentBlock.TEXT.value)
                                .text(spanned.subSequence(start, end).toString()).build()
                        )
                    )
            }
            is CustomCodeSpan -> {
                builder.withType(HcContentBlock.CODE.value)
                    .code(spanned.subSequence(start, end).toString())
                    .inline(true)
            }
        }
    }

    /**
     * Converts the custom spans of [text] between [start] and [end] to HTML.
     * @param out StringBuilder instance to save result in.
     */
    private fun appendHtmlSpans(
        out: StringBuilder,
        text: Spanned,
        start: Int,
        end: Int
    ) {
        var next = start
        while (next < end) {
            val spans: Array<CharacterStyle>
            val endPrev = next
            // This is the same piece walk as appendMarkdownSpans: every piece reopens and closes
            // its tags, so the output stays properly nested even when spans overlap only partly.
            next = text.nextSpanTransition(next, end, CharacterStyle::class.java)
            spans = text.getSpans(endPrev, next, CharacterStyle::class.java)
            val spansWithoutDuplicates = spans.distinct()

            // Start tags
            for (i in spansWithoutDuplicates.indices) {
                if (spansWithoutDuplicates[i] is CustomBoldSpan) {
                    out.append("<strong>")
                }
                if (spansWithoutDuplicates[i] is CustomItalicSpan) {
                    out.append("<em>")
                }
                if (spansWithoutDuplicates[i] is CustomBoldItalicSpan) {
                    out.append("<strong><em>")
                }
                if (spansWithoutDuplicates[i] is CustomUnderlineSpan) {
                    out.append("<ins>")
                }
                if (spansWithoutDuplicates[i] is CustomStrikethroughSpan) {
                    out.append("<del>")
                }
                if (spansWithoutDuplicates[i] is CustomUrlSpan) {
                    out.append("<a href=\"")
                    // The href is attribute-escaped, so a quote in it cannot end the attribute
                    // early.
                    appendEscapedAttribute(out, (spansWithoutDuplicates[i] as CustomUrlSpan).href)
                    out.append("\">")
                }
            }
            // Piece text is HTML-escaped here, unlike in the Markdown walk.
            appendEscapedText(out, text, endPrev, next)

            // End tags
            for (i in spansWithoutDuplicates.indices.reversed()) {
                if (spansWithoutDuplicates[i] is CustomUrlSpan) {
                    out.append("</a>")
                }
                if (spansWithoutDuplicates[i] is CustomStrikethroughSpan) {
                    out.append("</del>")
                }
                if (spansWithoutDuplicates[i] is CustomUnderlineSpan) {
                    out.append("</ins>")
                }
                if (spansWithoutDuplicates[i] is CustomBoldSpan) {
                    out.append("</strong>")
                }
                if (spansWithoutDuplicates[i] is CustomItalicSpan) {
                    out.append("</em>")
                }
                if (spansWithoutDuplicates[i] is CustomBoldItalicSpan) {
                    // Bold-italic closes </em> first, to match its <strong><em> opener.
                    out.append("</em></strong>")
                }
            }
        }
    }

    /**
     * Escapes all five HTML-special characters so the value can sit inside a double- or
     * single-quoted attribute; toString writes a null value as "null".
     */
    private fun appendEscapedAttribute(out: StringBuilder, value: Any?) {
        value.toString().forEach { c ->
            when (c) {
                '&' -> out.append("&amp;")
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '"' -> out.append("&quot;")
                '\'' -> out.append("&#39;")
                else -> out.append(c)
            }
        }
    }

    /**
     * The value is turned into a string with toString, so null becomes "null", and all of it is
     * escaped as element text.
     */
    private fun appendEscapedValue(out: StringBuilder, value: Any?) {
        val text = value.toString()
        appendEscapedText(out, text, 0, text.length)
    }

    /**
     * Escapes text[start, end) for HTML element content. Unlike attribute escaping it leaves
     * quotes alone. It also turns control characters and anything above '~' into numeric entities,
     * so the output is ASCII only.
     */
    private fun appendEscapedText(
        out: StringBuilder,
        text: CharSequence,
        start: Int,
        end: Int
    ) {
        // i is advanced by hand because a surrogate pair or a run of spaces uses more than one
        // character in a single pass.
        var i = start
        while (i < end) {
            val c = text[i]
            if (c == '<')
                out.append("&lt;")
            else if (c == '>')
                out.append("&gt;")
            else if (c == '&')
                out.append("&amp;")
            else if (c >= '\uD800' && c < '\uE000') {
                // a surrogate pair becomes a numeric entity, an unpaired surrogate is dropped
                if (c < '\uDC00' && i + 1 < end) {
                    val d = text[i + 1]
                    if (d >= '\uDC00' && d < '\uE000') {
                        // A high surrogate followed by a low one is written as one entity for the
                        // full code point, e.g. U+1F600 gives "&#128512;".
                        out.append("&#").append(Character.toCodePoint(c, d)).append(';')
                        // Skips the low surrogate, which is already part of the written entity.
                        ++i
                    }
                }
            } else if (c > '~' || c < ' ')
                // Control characters and anything above '~' become decimal entities, e.g. 'é'
                // gives "&#233;" and a newline gives "&#10;".
                out.append("&#").append(c.code).append(";") else if (c == ' ') {
                // In a run of spaces all but the last become &nbsp; and the last stays a plain
                // space, so "a   b" gives "a&nbsp;&nbsp; b" and HTML does not collapse the gap.
                while (i + 1 < end && text[i + 1] == ' ') {
                    out.append("&nbsp;")
                    i++
                }
                out.append(' ')
            } else
                out.append(c)
            // Moves past the current character; after a run of spaces this is the run's last
            // space.
            ++i
        }
    }
}
