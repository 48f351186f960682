/*
 * Gives callers the shared main-thread Handler held by MainThreadTool and never creates one of its
 * own.
 */
package com.ixtavio.mobad.base.util;

import android.os.Handler;
import com.ixtavio.mobad.common.task.MainThreadTool;

/** The main-thread Handler. */
public final class HandlerHolder {
    private HandlerHolder() {
    }

    public static Handler get() {
        return MainThreadTool.getHandler();
    }
}
