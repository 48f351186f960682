/*
 * Wraps a VideoCallback and re-posts each incoming video event to the main thread through
 * MainThreadExecutor, so the delegate runs there rather than on the thread the stub was called on.
 * Position and duration values are captured as finals for the posted task. A null delegate means
 * the event is dropped, and RemoteExceptions thrown by the delegate are caught and ignored inside
 * the task.
 */
package com.ixtavio.mobad.nativead.presenter;

import android.os.RemoteException;

import com.ixtavio.mobad.remote.VideoCallback;
import com.ixtavio.mobad.service.MainThreadExecutor;

public class ThreadHopCallback extends VideoCallback.Stub {
    /**
     * Read when each posted task runs, not when the event arrives, so a change to this field
     * affects events already queued.
     */
    public VideoCallback delegate;

    public ThreadHopCallback(VideoCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Every event goes through this one hop, so all delegate calls are made from the main thread.
     */
    private void postTask(Runnable r) {
        MainThreadExecutor.post(r);
    }

    @Override
    public void onVideoStart() throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoStart();
                } catch (RemoteException e) {
                }
            }
        });
    }

    @Override
    public void onVideoProgress(final long position) throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoProgress(position);
                } catch (RemoteException e) {
                }
            }
        });
    }

    @Override
    public void onVideoPause() throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoPause();
                } catch (RemoteException e) {
                }
            }
        });
    }

    @Override
    public void onVideoSeek(final long position) throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoSeek(position);
                } catch (RemoteException e) {
                }
            }
        });
    }

    @Override
    public void onVideoComplete() throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoComplete();
                } catch (RemoteException e) {
                }
            }
        });
    }

    @Override
    public void onVideoDuration(final long duration) throws RemoteException {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (delegate != null)
                        delegate.onVideoDuration(duration);
                } catch (RemoteException e) {
                }
            }
        });
    }

}
