// Stand-in for Android-Oembed-Video's VideoPreviewModel (JitPack only, not served): what is known of a video link.
package com.gapps.library.api.models.video

data class VideoPreviewModel(
    var url: String? = null,
    var videoTitle: String? = null,
    var thumbnailUrl: String? = null,
    var videoHosting: String? = null,
    var videoId: String? = null,
    var linkToPlay: String? = null,
    var width: Int = 0,
    var height: Int = 0,
)
