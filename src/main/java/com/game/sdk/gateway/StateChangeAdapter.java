/*
 * A ValueCallback2 adapter tied to one LoginFlowTask; its native callback receives a success flag,
 * an int state and a changed flag, with the task kept for it to reach.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.ValueCallback2;

public class StateChangeAdapter implements ValueCallback2 {
    public final LoginFlowTask task;

    static {
        BrbI.classes4Init0(218);
    }

    public StateChangeAdapter(LoginFlowTask loginFlowTask) {
        this.task = loginFlowTask;
    }

    @Override // com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.ValueCallback2
    public native void o0OOO0oo(boolean success, int state, boolean changed);
}
