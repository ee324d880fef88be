/*
 * Splits a message string into typed parts using regex patterns that are registered through the
 * chained builder methods, then turns each part into a MessagePart. parseParts first collects the
 * ranges matched by the plain patterns, which act only as exclusions. It then runs each typed
 * pattern in the order added, recording each accepted match both as a boundary pair in a sorted
 * set and as a range-to-type entry. Neighbouring boundaries become segments: a segment whose range
 * exactly equals a recorded match takes that type, and every other segment takes the default type.
 * Text segments, and iframes that are not video links, go through TextParsingTools.parseSequence
 * with the sender role.
 */
package com.synevik.library.utils.text

import com.gapps.library.utils.isVideoUrl
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import java.util.regex.Pattern

class PatternPartsBuilder(
    private val textParsingTools: TextParsingTools
) {

    /**
     * Typed patterns. A later match with the same range overwrites the type stored for an earlier
     * one.
     */
    private val partPatternItems = ArrayList<PartPatternItem>()
    /**
     * These patterns only shield text. A typed match lying wholly inside one of their ranges is
     * skipped, and they never create boundaries themselves.
     */
    private val patterns = ArrayList<Pattern>()
    /**
     * The type given to any segment that is not exactly a recorded match, including the gaps
     * between matches.
     */
    private var defaultType: Class<*> = MessagePart.Text::class.java

    /**
     * The type is later compared against MessagePart classes in parseParts, so it must be one of
     * them to produce a part.
     */
    fun addPartPattern(pattern: Pattern, type: Class<*>): PatternPartsBuilder {
        partPatternItems.add(PartPatternItem(pattern, type))
        return this
    }

    private fun MatchResult.toRange(): IntRange {
        return this.range
    }

    fun addPattern(pattern: Pattern): PatternPartsBuilder {
        patterns.add(pattern)
        return this
    }

    fun setDefaultType(type: Class<*>): PatternPartsBuilder {
        defaultType = type
        return this
    }

    fun parseParts(
        text: String,
        senderRole: MessageModel.From
    ): List<MessagePart> {
        // Each key runs from the match start to the match end, so last is the exclusive end. This
        // is the same start..end shape that the segment lookup builds from two neighbouring
        // boundaries.
        val parts = LinkedHashMap<IntRange, Class<*>>()
        // Sorting matters because zipWithNext pairs neighbours. The set also drops duplicate
        // boundaries, so two adjacent matches share one index.
        val partIndexes = sortedSetOf(0) // must be sorted

        val exceptions = patterns
            .map { pattern ->
                pattern
                    .toRegex()
                    .findAll(text)
                    .map { it.toRange() }
                    .toList()
            }
            .flatten()

        partPatternItems.forEach { item ->
            val matcher = item.pattern.matcher(text)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // MatchResult.range is inclusive, so last + 1 is the exclusive end of the shielded
                // text, and the match must begin and end inside it. Example: exception 3..9 covers
                // indexes 3 until 10, so a match 4..10 is skipped but 4..11 is kept.
                val isException = exceptions.any { exception ->
                    start in exception && end <= exception.last + 1
                }
                if (isException) {
                    continue
                }
                partIndexes.add(start)
                partIndexes.add(end)
                parts[start..end] = item.type
                parts.keys.filter { part ->
                    // there are situations when part "eats" another part
                    // (code inside 'link' brackets or quotes)
                    // so we should remove extra indexes
                    part.first > start && part.last < end
                }.forEach { part ->
                    partIndexes.remove(part.first)
                    partIndexes.remove(part.last)
                }
                // If a recorded match strictly encloses this one, this match's own boundaries are
                // dropped again and it merges into the enclosing segment. Its map entry stays.
                parts.keys.filter { part ->
                    part.first < start && part.last > end
                }.forEach { _ ->
                    partIndexes.remove(start)
                    partIndexes.remove(end)
                }

            }
        }

        // The text's length closes the last segment unless a match already ends there; an empty
        // text keeps only boundary 0 and yields no parts.
        val lastIndex = partIndexes.last()
        if (lastIndex != text.length) {
            partIndexes.add(text.length)
        }

        // Example: text "ab`c`d" with a match at 2..5 gives boundaries 0, 2, 5 and 6, and so
        // segments 0..2, 2..5 and 5..6. Only 2..5 finds its type in parts; the other two take
        // defaultType.
        return partIndexes
            .zipWithNext()
            .map { (start, end) ->
                val range = start until end
                val type = parts[start..end] ?: defaultType
                // trimIndent removes the common leading indentation and any blank first and last
                // lines of the segment before conversion.
                val partData = text
                    .substring(range)
                    .trimIndent()
                // Types are compared as Class objects. Any type not listed yields null, and that
                // segment is then dropped by filterNotNull.
                return@map when (type) {
                    MessagePart.Text::class.java -> {
                        val parsedText = textParsingTools.parseSequence(partData, senderRole)
                        val data = parsedText.spanned
                        if (parsedText.isEmojiOnly) MessagePart.Emoji(data) else MessagePart.Text(data = data)
                    }

                    MessagePart.Image::class.java -> {
                        // Only a segment that is wholly markdown image syntax counts. Group 1 is
                        // the destination; any quoted title after it is excluded.
                        val imgRegex = Regex("!\\[[^\\]]*\\]\\((.*?)\\s*(\"(?:.*[^\"])\")?\\s*\\)")
                        if (imgRegex.matches(partData)) {
                            // markdown image
                            val match = imgRegex.find(partData)
                            val url = match?.groups?.get(1)?.value
                            if (url != null) MessagePart.Image(url) else MessagePart.Image(partData)
                        } else {
                            // raw image url
                            MessagePart.Image(partData)
                        }
                    }

                    MessagePart.Video::class.java -> {
                        val iframeRegex = Regex("(?:<|&lt;)iframe.+((?<=src=\").*?(?=[\"])).+(?:<|&lt;)\\/iframe(?:>|&gt;)")
                        // Group 1 captures src values and group 2 captures title values. Each
                        // findAll hit fills only one of them, hence the firstOrNull filters below.
                        val linksRegex = Regex("((?<=src=\").*?(?=[\"]))|((?<=title=\").*?(?=[\"]))")
                        if (iframeRegex.matches(partData)) {
                            // iframe
                            val url = linksRegex.findAll(partData)
                                .map { it.groupValues[1] }
                                .firstOrNull { it.isNotEmpty() } ?: ""
                            val text = linksRegex
                                .findAll(partData).map { it.groupValues[2] }
                                .firstOrNull { it.isNotBlank() } ?: "🌐 Iframe"

                            // A src that isVideoUrl rejects becomes a markdown link labelled with
                            // the iframe title and is rendered as ordinary text.
                            if (url.isVideoUrl())
                                MessagePart.Video(url = url)
                            else {
                                val markdown = "[$text]($url)"
                                val parsedText = textParsingTools.parseSequence(markdown, senderRole)
                                MessagePart.Text(data = parsedText.spanned)
                            }
                        } else {
                            // raw url
                            MessagePart.Video(url = partData)
                        }
                    }

                    // File, Article and Location parts carry a new, empty model; the segment's
                    // text is not used.
                    MessagePart.File::class.java -> MessagePart.File(MessageModel.File())

                    MessagePart.Article::class.java -> MessagePart.Article(MessageModel.Article())

                    MessagePart.Location::class.java -> MessagePart.Location(MessageModel.Location())

                    else -> null
                }
            }.filterNotNull()
    }

    /**
     * Pairs a typed pattern with the MessagePart class its matches produce.
     */
    inner class PartPatternItem(val pattern: Pattern, val type: Class<*>)
}
