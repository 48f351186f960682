package com.ixtavio.process.bridge.filter;

import android.content.ComponentName;
import android.content.Context;

/** Decides which ad-service app the client may trust. */
public interface ServerFilter {
    /** True when the client may bind and call this service. */
    boolean accept(Context context, ComponentName service);
}
