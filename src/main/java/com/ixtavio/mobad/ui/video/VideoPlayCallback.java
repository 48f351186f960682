package com.ixtavio.mobad.ui.video;

import android.view.View;
import com.ixtavio.mobad.cmn.func.click.ClickArea;

/** Told how a native ad's video plays and where it was tapped. */
public interface VideoPlayCallback {
    /**
     * Called on the first start after each load; later starts arrive as onVideoPlayResume.
     */
    void onVideoPlayStart(View view);

    void onVideoPlayComplete(View view);

    void onVideoPrepared();

    /**
     * positionMs is 0 until the video is prepared.
     */
    void onVideoClick(View view, int[] touch, long positionMs, ClickArea area);

    void onVideoPlayProgress(View view, long positionMs);

    void onVideoPlayResume(View view, long positionMs);

    void onVideoPlayPause(View view, long positionMs);

    void onVideoDurationChanged(long durationMs);
}
