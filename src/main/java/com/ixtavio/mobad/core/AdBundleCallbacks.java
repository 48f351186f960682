package com.ixtavio.mobad.core;

import android.os.IBinder;

/** The ad service's view of a client's {@link RenderCallback}. */
public interface AdBundleCallbacks extends RenderCallback {

    final class AdBundleCallbackProxy {
        private AdBundleCallbackProxy() {
        }

        public static RenderCallback asInterface(IBinder binder) {
            // Gives a plain RenderCallback from its Stub; nothing here wraps it as
            // AdBundleCallbacks.
            return RenderCallback.Stub.asInterface(binder);
        }
    }
}
