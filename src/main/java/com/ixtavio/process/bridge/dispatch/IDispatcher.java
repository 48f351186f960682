package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

/** Carries out the bridge calls for one target class. */
public interface IDispatcher {
    /**
     * Returns the answer Bundle, where code 0 means success (see BundleUtil).
     */
    Bundle dispatch(Context context, String methodPath, IBridgeTargetIdentify identify, int methodId, Object[] parameters);
}
