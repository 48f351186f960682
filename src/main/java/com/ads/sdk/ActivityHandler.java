/*
 * Bundles an Activity and a NativeBridge into an ActivityTask whose execute step is native code.
 * Both references are public and final, and are fixed when the object is built.
 */
package com.ads.sdk;

import task.ActivityTask;

import android.app.Activity;
import android.support.util.BrbI;

public class ActivityHandler extends ActivityTask {
    public final NativeBridge owner;

    public final Activity activity;

    static {
        BrbI.classes4Init0(307);
    }

    public ActivityHandler(NativeBridge owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public native void execute();
}
