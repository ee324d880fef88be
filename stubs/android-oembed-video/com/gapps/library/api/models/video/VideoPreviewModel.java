// Stand-in for Android-Oembed-Video's VideoPreviewModel (com.github.TalbotGooday:Android-Oembed-Video, not served by Maven Central): what is known of a video link.
package com.gapps.library.api.models.video;

public class VideoPreviewModel {
    public String videoTitle;
    public String url;
    public String thumbnailUrl;
    public String videoHosting;
    public String videoId;
    public String linkToPlay;
    public int width;
    public int height;

}
