// Stand-in for Android-Oembed-Video's isVideoUrl (com.github.TalbotGooday:Android-Oembed-Video, not served by Maven Central): tells links of known video sites.
@file:JvmName("VideoUtils")

package com.gapps.library.utils

private val videoHosts = Regex(
    "^(https?://)?(www\\.|m\\.)?(youtube\\.com/(watch|embed|shorts)|youtu\\.be/|vimeo\\.com/|player\\.vimeo\\.com/|dailymotion\\.com/video/|dai\\.ly/|rutube\\.ru/video/|facebook\\.com/.+/videos/|ted\\.com/talks/)",
    RegexOption.IGNORE_CASE,
)

fun String.isVideoUrl(): Boolean = videoHosts.containsMatchIn(trim())
