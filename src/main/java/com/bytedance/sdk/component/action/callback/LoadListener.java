/*
 * Reports whether a load succeeded or failed, with no further detail.
 */
package com.bytedance.sdk.component.action.callback;

public interface LoadListener {
    void onSuccess();

    void onFailure();
}
