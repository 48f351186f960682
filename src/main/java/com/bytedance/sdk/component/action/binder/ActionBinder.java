/*
 * One shared binder gives each request its own copy of a handler and adds parameters to a
 * handler's bound map.
 */
package com.bytedance.sdk.component.action.binder;

import com.bytedance.sdk.component.action.request.handler.ActionBase;
import java.util.Map;

public class ActionBinder {
    private static final ActionBinder INSTANCE = new ActionBinder();

    public static ActionBinder getInstance() {
        return INSTANCE;
    }

    /** A copy of the handler for one request. */
    public ActionBase bind(ActionBase actionBase) {
        return actionBase.copy();
    }

    public void bindParams(ActionBase actionBase, Map<String, Object> params) {
        // Writes into the map the handler itself returns, so the parameters land on that handler,
        // not on a copy.
        actionBase.getBoundParams().putAll(params);
    }
}
