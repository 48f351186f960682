package com.SydaLia.CbAsqMJUeX.dialog;

import model.ResourceUtils;

import android.support.util.BrbI;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.PayListener;

public class PayListenerRegistry {
    public static PayListenerRegistry instance;
    public CopyOnWriteArrayList<PayListener> listeners = new CopyOnWriteArrayList<>();
    public ResourceUtils platformListener;

    static {
        BrbI.classes4Init0(251);
    }

    public static native PayListenerRegistry OOOOO0();

    public native void OoooOO(ResourceUtils resourceUtils);

    public native void o0OOO0oo(ResourceUtils resourceUtils);
}
