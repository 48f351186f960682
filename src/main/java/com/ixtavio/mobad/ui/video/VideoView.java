/*
 * Plays an ad video with a MediaPlayer drawn onto this TextureView, which fills its parent.
 * prepare and play go through load, which keeps the player for an unchanged url and otherwise
 * replaces it; play starts at once if the player is prepared, or else from the prepared listener.
 * The surface and the player can arrive in either order, and the later one attaches them. While
 * the video plays, a self-reposting tick reports progress.
 */
package com.ixtavio.mobad.ui.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.cmn.func.click.ClickArea;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import java.io.IOException;

/**
 * Plays a native ad's video with Android's MediaPlayer on a TextureView in its parent; progress
 * every 500 ms, a tap is a click.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "Ads-VideoView";
    private static final long TICK_MS = 500;

    private final VideoPlayCallback callback;
    /**
     * Serves as both touch and click listener; each click it reports carries the playback position
     * (0 until prepared) and ClickArea.NON_CLICK_BT.
     */
    private final TemplateBackgroundHelper touch = new TemplateBackgroundHelper() {
        @Override
        public void handleClick(View view, int[] position) {
            callback.onVideoClick(view, position, currentPosition(), ClickArea.NON_CLICK_BT);
        }
    };
    /**
     * Posts itself again only while the player is playing, so a pause, completion or error ends
     * the chain; start() is what begins it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                callback.onVideoPlayProgress(VideoView.this, player.getCurrentPosition());
                postDelayed(this, TICK_MS);
            }
        }
    };
    private MediaPlayer player;
    private VideoData.AdViewInfo info;
    /**
     * Url of the current player, set when loading begins, not when the player is ready; load
     * compares against it.
     */
    private String preparedUrl;
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Last requested seek, applied at once if prepared, otherwise by the prepared listener when
     * above 0.
     */
    private long seekMs;
    /**
     * Whether onVideoPlayStart has fired for the current player; later starts report a resume, and
     * a new load or a completion resets it.
     */
    private boolean started;
    private Surface surface;

    public VideoView(Context context, VideoPlayCallback callback, FrameLayout parent) {
        super(context);
        this.callback = callback;
        setSurfaceTextureListener(this);
        setOnTouchListener(touch);
        setOnClickListener(touch);
        // -1 is MATCH_PARENT for both width and height.
        parent.addView(this, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Shows the ad's data without loading the video. */
    public void setData(VideoData.AdViewInfo info) {
        this.info = info;
    }

    /** Loads the video so that it can start at once. */
    public void prepare(VideoData.AdViewInfo info) {
        setData(info);
        // Cleared before loading so that a ready video stays paused.
        startWhenPrepared = false;
        load(info.playUrl);
    }

    /** Loads the video if needed and plays it. */
    public void play(VideoData.AdViewInfo info) {
        setData(info);
        startWhenPrepared = true;
        if (load(info.playUrl) && prepared) {
            start();
        }
    }

    public void seekTo(long positionMs) {
        seekMs = positionMs;
        if (player != null && prepared) {
            player.seekTo((int) positionMs);
        }
    }

    /** Pauses the video where it is. */
    public void stop() {
        // Clearing this keeps a still-loading video from starting when ready; the player is
        // paused, not released.
        startWhenPrepared = false;
        removeCallbacks(tick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            callback.onVideoPlayPause(this, player.getCurrentPosition());
        }
    }

    public void destroy() {
        removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** True when the url is loaded or loading; a new url drops the old player. */
    private boolean load(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The same url with a live player counts as loaded or loading, so a repeated play does not
        // reload.
        if (url.equals(preparedUrl) && player != null) {
            return true;
        }
        if (player != null) {
            player.release();
        }
        prepared = false;
        started = false;
        preparedUrl = url;
        player = new MediaPlayer();
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            callback.onVideoDurationChanged(mp.getDuration());
            callback.onVideoPrepared();
            if (seekMs > 0) {
                mp.seekTo((int) seekMs);
            }
            // Read when preparation finishes, so a stop() during loading keeps the video paused.
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            removeCallbacks(tick);
            started = false;
            callback.onVideoPlayComplete(this);
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener; the player == mp check leaves a newer player alone when an old one reports
        // late.
        player.setOnErrorListener((mp, what, extra) -> {
            LogTool.warn(TAG, "play error", what, extra);
            removeCallbacks(tick);
            mp.release();
            if (player == mp) {
                player = null;
                preparedUrl = null;
                prepared = false;
            }
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            return true;
        } catch (IOException | RuntimeException e) {
            LogTool.warn(TAG, "can't load " + url, e);
            player.release();
            player = null;
            preparedUrl = null;
            return false;
        }
    }

    /**
     * Requires a prepared player; removing the tick before posting it keeps a single progress
     * chain if start runs twice.
     */
    private void start() {
        player.start();
        if (started) {
            callback.onVideoPlayResume(this, player.getCurrentPosition());
        } else {
            started = true;
            callback.onVideoPlayStart(this);
        }
        removeCallbacks(tick);
        postDelayed(tick, TICK_MS);
    }

    private long currentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        // True lets the TextureView release the SurfaceTexture; the player was detached first, so
        // it stops rendering into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
