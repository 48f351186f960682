package com.ixtavio.process.bridge.server;

import android.content.Context;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import java.util.function.Function;

/** Makes the one instance of a bridge target on the service side. */
public final class TargetFactory<T> {
    private volatile Function<Context, T> creator;
    private T instance;

    public TargetFactory() {
    }

    public TargetFactory(Function<Context, T> creator) {
        this.creator = creator;
    }

    /** Sets how the service makes the target. */
    public synchronized void set(Function<Context, T> creator) {
        this.creator = creator;
        // Clearing the instance makes the next getInstance build a fresh one with the new creator.
        this.instance = null;
    }

    /**
     * The instance is built lazily under the lock, so concurrent first calls share one instance.
     * Throws IllegalStateException while no creator is set.
     */
    public synchronized T getInstance(Context context, IBridgeTargetIdentify identify) {
        if (instance == null) {
            if (creator == null) {
                throw new IllegalStateException("no bridge target here");
            }
            // A null from the creator is not kept, so the next call runs the creator again.
            instance = creator.apply(context);
        }
        return instance;
    }
}
