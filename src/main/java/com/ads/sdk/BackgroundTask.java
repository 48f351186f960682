/*
 * Argument-free Runnable whose whole behavior is its native run method.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class BackgroundTask implements Runnable {
    static {
        BrbI.classes4Init0(816);
    }

    @Override
    public native void run();
}
