package com.bytedance.sdk.component.action.callback;

import com.bytedance.sdk.component.kk.request.RequestContext;

/** Sees each stage of a request: the params map, the url, then the request JSON. */
public interface StageHandler {
    /**
     * The stage object's type depends on the stage, so check it before casting.
     */
    void handle(Object stage, RequestContext context);
}
