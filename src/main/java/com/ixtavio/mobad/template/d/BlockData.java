package com.ixtavio.mobad.template.d;

/** What a big image/video block shows. */
public class BlockData extends TemplateAdData {
    public String title;
    /**
     * Both infos start non-null, so readers find empty values rather than null.
     */
    public VideoInfo videoInfo = new VideoInfo();
    public CountdownInfo countdownInfo = new CountdownInfo();

    public static class VideoInfo {
        public String videoUrl;
    }

    /** How long the countdown runs, in seconds. */
    public static class CountdownInfo {
        /**
         * CountdownView ignores 0 or less and keeps its own count.
         */
        public int seconds;
    }
}
