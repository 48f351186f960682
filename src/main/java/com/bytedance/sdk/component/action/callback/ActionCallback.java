/*
 * Receives an action task when it starts, and the context of each request.
 */
package com.bytedance.sdk.component.action.callback;

import com.bytedance.sdk.component.kk.request.ActionTask;
import com.bytedance.sdk.component.kk.request.RequestContext;

public interface ActionCallback {
    void onStart(ActionTask task);

    void onRequest(RequestContext context);
}
