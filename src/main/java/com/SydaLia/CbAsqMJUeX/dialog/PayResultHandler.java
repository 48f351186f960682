package com.SydaLia.CbAsqMJUeX.dialog;

import model.ResultData;
import model.ResultInfo;

import android.support.util.BrbI;

import app.callbacks.ResultCallback;

public class PayResultHandler implements ResultCallback {
    public final PluginHost.LoadedCallback loadedCallback;

    static {
        BrbI.classes4Init0(7);
    }

    public PayResultHandler(PluginHost pluginHost, PluginHost.LoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    @Override
    public native void o0OOO0oo(ResultData resultData, ResultInfo resultInfo);
}
