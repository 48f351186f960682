/*
 * Declares a callback interface with a single no-argument onFinish method.
 */
package com.ad.core;

public interface AdFinishCallback {
    void onFinish();
}
