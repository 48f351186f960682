package com.ixtavio.mobad.web.video;

import android.os.IBinder;
import com.ixtavio.mobad.remote.VideoCallback;

/**
 * The video events of an ad page's web player, as a video callback: start, progress, pause (at the
 * last position) and completion; seeks and the duration are only remembered.
 */
public abstract class WebViewVideoCallback implements VideoCallback {
    private long lastPosition;
    private long duration;

    public abstract void onWebViewVideoProgress(long positionMs);

    public abstract void onWebViewVideoPause(long positionMs);

    public abstract void onWebViewVideoUserPause(long positionMs);

    public abstract void onWebViewVideoClose();

    public abstract void onWebViewVideoStart();

    public abstract void onWebViewVideoComplete();

    @Override
    public void onVideoStart() {
        onWebViewVideoStart();
    }

    @Override
    public void onVideoProgress(long position) {
        lastPosition = position;
        onWebViewVideoProgress(position);
    }

    @Override
    public void onVideoPause() {
        // A pause carries no position, so the last one seen from progress or seek is reported;
        // this is 0 before any.
        onWebViewVideoPause(lastPosition);
    }

    @Override
    public void onVideoSeek(long position) {
        // A seek only moves the position a later pause reports; no callback is made.
        lastPosition = position;
    }

    @Override
    public void onVideoComplete() {
        onWebViewVideoComplete();
    }

    @Override
    public void onVideoDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
