/*
 * Runnable whose state sits in public flags (started, running, paused, cancelled, finished, retry,
 * reported), an attempt counter and the stored Future. Its run, reset and setFuture methods are
 * native.
 */
package app.playtime;

import android.support.util.BrbI;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.Future;

public class SyncTask implements Runnable {
    /**
     * Fixed at 120 for every instance; a final field with a constant initializer can't be
     * reassigned.
     */
    public final int limit = 120;
    public int attempts;
    public boolean cancelled;
    public boolean finished;
    public boolean retry;
    public String key = HexDecryptUtils.decrypt(new byte[] {  }, 146);
    public boolean started;
    public boolean paused;
    public boolean reported;

    public boolean running;
    public Future future;

    static {
        BrbI.classes4Init0(92);
    }

    public native void setFuture(Future future);

    public final native void reset();

    @Override
    public native void run();
}
