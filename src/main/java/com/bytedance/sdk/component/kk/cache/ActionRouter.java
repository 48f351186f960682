/*
 * Routes a request to the handler registered under its host and reports the outcome of that
 * handler's check to a LoadListener. register fills one shared map in the single instance from
 * getInstance, and dispatch reads it. When the request's primary listener is an ActionTask,
 * dispatch first merges that task's stored values into the request params and binds the handler to
 * the merged data. It then runs a condition or script check against the result map and params.
 */
package com.bytedance.sdk.component.kk.cache;

import com.bytedance.sdk.component.action.binder.ActionBinder;
import com.bytedance.sdk.component.action.callback.ActionStage;
import com.bytedance.sdk.component.action.callback.LoadListener;
import com.bytedance.sdk.component.kk.request.ActionTask;
import com.bytedance.sdk.component.kk.request.RequestContext;
import com.bytedance.sdk.component.action.request.handler.ActionBase;
import com.bytedance.sdk.component.action.request.handler.ConditionAction;
import com.bytedance.sdk.component.action.request.handler.ScriptAction;
import com.bytedance.sdk.component.action.store.DataStore;

import java.util.HashMap;
import java.util.Map;

public class ActionRouter {

    /**
     * Keyed by host; registering a host again replaces the earlier handler.
     */
    private Map<String, ActionBase> handlers;

    private static volatile ActionRouter instance;

    private ActionRouter() {
        handlers = new HashMap<>();
    }

    public void register(String host, ActionBase actionBase) {
        handlers.put(host, actionBase);
    }

    public void dispatch(String url, RequestContext requestContext, LoadListener listener) {
        ActionBase actionBase = handlers.get(url);
        // An unregistered host returns without calling the listener at all, so the caller gets
        // neither success nor failure.
        if (actionBase == null) {
            return;
        }
        // A rule document that could not be read leaves no result map: refused like a failed check.
        if (requestContext == null || requestContext.getResultMap() == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        Map<String, Object> params = requestContext.getParams();
        ActionStage listener2 = requestContext.getPrimaryListener();
        if (listener2 instanceof ActionTask) {
            // Values stored under the decimal string of the task's hashCode are copied into the
            // request params and then cleared, so each is consumed by one dispatch.
            Map<String, Object> callerParams = DataStore.getInstance().getMap(String.valueOf(listener2.hashCode()));
            params.putAll(callerParams);
            callerParams.clear();
            ActionBinder actionBinder = ActionBinder.getInstance();
            actionBase = actionBinder.bind(actionBase);
            // Result-map entries go in first and params second, so params win on a shared key:
            // result {a:1} and params {a:2} bind a=2.
            Map<String, Object> params2 = new HashMap<>();
            params2.putAll(requestContext.getResultMap());
            params2.putAll(params);
            actionBinder.bindParams(actionBase, params2);
        }
        // A handler that is neither kind leaves result false and is reported as a failure.
        boolean result = false;
        if (actionBase instanceof ConditionAction) {
            result = ((ConditionAction) actionBase).check(requestContext.getResultMap(), requestContext.getParams(), requestContext);
        } else if (actionBase instanceof ScriptAction) {
            result = ((ScriptAction) actionBase).check(requestContext.getResultMap(), requestContext.getParams(), requestContext);
        }
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public static ActionRouter getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking on the class together with the volatile field builds the instance
        // once and makes it visible to every thread.
        synchronized (ActionRouter.class) {
            if (instance != null) {
                return instance;
            }
            instance = new ActionRouter();
            return instance;
        }
    }
}
