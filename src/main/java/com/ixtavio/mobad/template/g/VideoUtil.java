/*
 * A block counts as video only when its data, its video info and the url are all present and the
 * url is not empty; any null or "" gives false.
 */
package com.ixtavio.mobad.template.g;

import android.text.TextUtils;
import com.ixtavio.mobad.template.d.BlockData;

/** Whether a block shows a video. */
public final class VideoUtil {
    private VideoUtil() {
    }

    public static boolean isVideo(BlockData data) {
        return data != null && data.videoInfo != null && !TextUtils.isEmpty(data.videoInfo.videoUrl);
    }
}
