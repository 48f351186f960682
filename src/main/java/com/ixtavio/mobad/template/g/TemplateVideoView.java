/*
 * Wraps a full-size VideoView in a frame for a block's video. bindData sets the source from the
 * data's url. resume and pause, also reached through onVisible and onHidden, start and stop
 * playback and tell the VideoCallback. Completion also reports a stop. updatePosition sends the
 * player's position and duration to the listener, and nothing in this class calls it on a timer,
 * so the owner drives it.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;
import com.ixtavio.mobad.e.d.AdInfo;
import com.ixtavio.mobad.template.Block;
import com.ixtavio.mobad.template.d.BlockData;

/** The block's video, playing the data's url; its progress goes to the listener. */
public class TemplateVideoView extends FrameLayout {
    private final VideoView video;
    private VideoCallback callback;
    private Block.AdMaterial listener;
    private int lastProgress;

    public interface VideoCallback {
        void onStart();

        void onStop();
    }

    private TemplateVideoView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Completion reports onStop just as pause does, so the callback sees a stop whether
        // playback was paused or ended.
        video.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onStop();
            }
        });
    }

    public static TemplateVideoView create(Context context, int width, int height, AdInfo adInfo) {
        TemplateVideoView view = new TemplateVideoView(context);
        // These are FrameLayout params, so the width and height are pixels or the
        // MATCH_PARENT/WRAP_CONTENT constants.
        view.setLayoutParams(new LayoutParams(width, height));
        return view;
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setListener(Block.AdMaterial listener) {
        this.listener = listener;
    }

    public void bindData(BlockData data) {
        // A null anywhere along the chain leaves the previous source in place, so a bind with no
        // url does not clear an old video.
        if (data != null && data.videoInfo != null && data.videoInfo.videoUrl != null) {
            video.setVideoURI(Uri.parse(data.videoInfo.videoUrl));
        }
    }

    public int getCurrentPosition() {
        return video.getCurrentPosition();
    }

    public int getDuration() {
        return video.getDuration();
    }

    /** Reports where the video is. */
    public void updatePosition() {
        if (listener != null) {
            // The values are in milliseconds from VideoView; the duration can be -1 before the
            // media is prepared.
            listener.onVideoProgress(getCurrentPosition(), getDuration());
        }
    }

    public void updateProgress(int progress) {
        // The numbers reported come from the player, not from this argument.
        lastProgress = progress;
        updatePosition();
    }

    public void onVisible() {
        resume();
    }

    public void onHidden() {
        pause();
    }

    public void pause() {
        // The isPlaying guard means repeated calls send only one onStop for each actual pause.
        if (video.isPlaying()) {
            video.pause();
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    public void resume() {
        // The guard keeps a second resume during playback from sending another onStart.
        if (!video.isPlaying()) {
            video.start();
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    public void destroy() {
        // stopPlayback stops playback and releases the underlying player.
        video.stopPlayback();
    }
}
