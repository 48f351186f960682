/*
 * A non-instantiable holder of the listener type that takes a countdown's integer progress
 * percent.
 */
package com.ixtavio.mobad.template.g;

/** Progress of a countdown. */
public final class ProgressHelper {
    private ProgressHelper() {
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
