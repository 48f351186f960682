package com.ixtavio.process.bridge.dispatch;

import android.app.Activity;

/** Carries out the bridge calls that target an Activity of the bridge. */
public abstract class BaseActivityDispatcher {
    /**
     * Works on the given Activity and returns no answer Bundle, unlike IDispatcher.
     */
    public abstract void dispatch(Activity activity, String methodPath, int methodId, Object[] parameters);
}
