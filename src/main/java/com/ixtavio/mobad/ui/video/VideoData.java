package com.ixtavio.mobad.ui.video;

/** What a native ad's video view shows. */
public class VideoData {
    /**
     * Not instantiable; only the nested AdViewInfo is used.
     */
    private VideoData() {
    }

    /** The cover image, the video, the url it plays from and the media style. */
    public static class AdViewInfo {
        public final String coverUrl;
        public final String videoUrl;
        public final String playUrl;
        public final int mediaStyle;

        /**
         * playUrl is the one VideoView loads, and an empty one loads nothing. The fields are final
         * and are not checked for null.
         */
        public AdViewInfo(String coverUrl, String videoUrl, String playUrl, int mediaStyle) {
            this.coverUrl = coverUrl;
            this.videoUrl = videoUrl;
            this.playUrl = playUrl;
            this.mediaStyle = mediaStyle;
        }
    }
}
