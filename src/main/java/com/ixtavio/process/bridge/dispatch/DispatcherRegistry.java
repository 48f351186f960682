/*
 * Maps each target class name to the dispatcher that runs its calls. A lookup miss, or a
 * RuntimeException from a dispatcher, becomes an error Bundle logged through BridgeErrorLogger
 * instead of an exception.
 */
package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeErrorLogger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dispatchers of the bridge targets, by target class name. 102001: no dispatcher for the
 * target; 102004: the target failed.
 */
public final class DispatcherRegistry {
    private static final DispatcherRegistry INSTANCE = new DispatcherRegistry();
    private final Map<String, IDispatcher> dispatchers = new ConcurrentHashMap<>();

    public static DispatcherRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String targetClass, IDispatcher dispatcher) {
        // A second register for the same class replaces the first; ConcurrentHashMap rejects null
        // names and null dispatchers.
        dispatchers.put(targetClass, dispatcher);
    }

    public Bundle dispatch(Context context, String targetClass, String methodPath, IBridgeTargetIdentify identify, int methodId, Object[] parameters) {
        IDispatcher dispatcher = dispatchers.get(targetClass);
        if (dispatcher == null) {
            BridgeErrorLogger.getInstance().reportError(targetClass, methodPath, 102001, "no dispatcher");
            return BundleUtil.makeBundle(102001, "no dispatcher for " + targetClass);
        }
        // Only RuntimeException is caught. On failure the caller receives code 102004 with the
        // exception's string as the message; on success the dispatcher's Bundle comes back as is.
        try {
            return dispatcher.dispatch(context, methodPath, identify, methodId, parameters);
        } catch (RuntimeException e) {
            BridgeErrorLogger.getInstance().reportError(targetClass, methodPath, 102004, String.valueOf(e));
            return BundleUtil.makeBundle(102004, String.valueOf(e));
        }
    }
}
