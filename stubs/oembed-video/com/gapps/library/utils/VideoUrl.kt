// Stand-in for Android-Oembed-Video's isVideoUrl (JitPack only, not served): whether a link points at a video page of a known host.
package com.gapps.library.utils

private val videoUrlPatterns = listOf(
    Regex("""^(https?://)?(www\.|m\.)?youtube\.com/(watch\?(.*&)?v=|embed/|shorts/|v/)[\w-]{11}.*""", RegexOption.IGNORE_CASE),
    Regex("""^(https?://)?youtu\.be/[\w-]{11}.*""", RegexOption.IGNORE_CASE),
    Regex("""^(https?://)?(www\.)?vimeo\.com/(channels/[\w-]+/)?\d+.*""", RegexOption.IGNORE_CASE),
    Regex("""^(https?://)?player\.vimeo\.com/video/\d+.*""", RegexOption.IGNORE_CASE),
    Regex("""^(https?://)?(www\.)?dailymotion\.com/(embed/)?video/[a-z0-9]+.*""", RegexOption.IGNORE_CASE),
    Regex("""^(https?://)?dai\.ly/[a-z0-9]+.*""", RegexOption.IGNORE_CASE),
)

fun String.isVideoUrl(): Boolean = videoUrlPatterns.any { it.matches(trim()) }
