/*
 * Receives what an action request reports back; every method takes the request context, and the
 * data and result calls also take a params map.
 */
package com.bytedance.sdk.component.action.callback;

import com.bytedance.sdk.component.kk.request.RequestContext;
import java.util.Map;

public interface ResultCallback {
    void onSuccess(RequestContext context);

    void onError(RequestContext context, String message);

    void onData(RequestContext context, Map<String, Object> params);

    void onResult(RequestContext context, Map<String, Object> params);
}
