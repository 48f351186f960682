package com.ixtavio.mobad.ui.util;

/** Video rules of the native ads. */
public final class VideoUtils {
    /** The creative type of a video ad. */
    public static final int VIDEO_CREATIVE = 13;

    private VideoUtils() {
    }

    /**
     * Only creative type 13 counts as video.
     */
    public static boolean isVideoCreative(int creativeType) {
        return creativeType == VIDEO_CREATIVE;
    }
}
