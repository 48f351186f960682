/*
 * Carries one request: its source node, config JSON, params and listeners. execute first derives a
 * URL and host from the node and loads a rule JSON for that URL into a result map. Each string
 * value of the form "${expr}" is replaced by the expression evaluated against the config JSON. It
 * then either runs a set LoadAction or dispatches through ActionRouter under the host, and the
 * router's outcome becomes success or error callbacks. An ActionTask listener is held as primary
 * and any other as secondary; every notice goes to the primary first, then the secondary, skipping
 * null listeners, handlers and callbacks.
 */
package com.bytedance.sdk.component.kk.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.expression.compiler.ExpressionCompiler;
import com.bytedance.sdk.component.kk.cache.ActionRouter;
import com.bytedance.sdk.component.action.callback.ActionStage;
import com.bytedance.sdk.component.action.callback.LoadAction;
import com.bytedance.sdk.component.action.callback.LoadListener;
import com.bytedance.sdk.component.action.callback.ResultCallback;
import com.bytedance.sdk.component.action.callback.StageHandler;
import com.bytedance.sdk.component.action.template.ActionNode;
import com.bytedance.sdk.component.action.util.JsonLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestContext {

    private String url;
    /**
     * Null until a rule JSON loads; ActionRouter treats a null map as a failed check.
     */
    private Map<String, Object> resultMap;
    private Map<String, Object> params;
    private ActionNode source;
    private ActionStage primaryListener;
    private ActionStage secondaryListener;
    private LoadAction loadTask;
    private String host;
    private String eventName;
    /**
     * 1 for a node-based context, which reads its URL from the node; 2 for the builder-based one,
     * which leaves the source null.
     */
    private int sourceType;
    private JSONObject json;

    public ActionStage getPrimaryListener() {
        return primaryListener;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getEventName() {
        return eventName;
    }

    public ActionNode getSource() {
        return source;
    }

    public RequestContext(ActionNode source, JSONObject json, Map<String, Object> params) {
        this.sourceType = 1;
        this.source = source;
        this.json = json;
        this.params = params;
    }

    public RequestContext(StringBuilder sb, JSONObject json, Map<String, Object> params) {
        this.sourceType = 2;
        this.json = json;
        this.params = params;
    }

    public void setListener(ActionStage listener) {
        // A later ActionTask replaces the primary, and a later non-task listener replaces the
        // secondary.
        if (listener instanceof ActionTask) {
            this.primaryListener = listener;
        } else {
            this.secondaryListener = listener;
        }
    }

    public void setLoadTask(LoadAction task) {
        this.loadTask = task;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void notifyData(Map<String, Object> params) {
        if (primaryListener != null) {
            ResultCallback callback = primaryListener.getResultCallback();
            if (callback != null) {
                callback.onData(this, params);
            }
        }
        if (secondaryListener != null) {
            ResultCallback callback = secondaryListener.getResultCallback();
            if (callback != null) {
                callback.onData(this, params);
            }
        }
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * URL preparation and JSON loading, with their load-start and JSON-loaded notices, all run
     * before the before-load notice.
     */
    public void execute() {
        prepareUrl();
        notifyBeforeLoad();
        // With a load task set, the router is not used and this method sends no success or error
        // notice itself.
        if (loadTask != null) {
            loadTask.load();
        } else {
            // The host derived in prepareUrl is the router key; a missing host means no lookup
            // match and no callback.
            ActionRouter.getInstance().dispatch(host, this, new LoadListener() {
                @Override
                public void onSuccess() {
                    RequestContext.invokeSuccess(RequestContext.this);
                }

                @Override
                public void onFailure() {
                    RequestContext.invokeFailure(RequestContext.this);
                }
            });
        }
    }

    private void prepareUrl() {
        if (sourceType != 2) {
            // A node-based context without a node stops here with no host and no load, so the
            // result map stays null.
            if (source == null) {
                return;
            }
            url = source.getUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        }
        // Keeps the host part before any "/" and then before any ":"; a host of "name:80/x"
        // becomes "name:80" and then "name".
        if (!TextUtils.isEmpty(host)) {
            String tag = ":";
            String[] split = host.split("/");
            host = split[0];
            int endIndex = host.indexOf(tag);
            if (endIndex == -1) {
                endIndex = host.length();
            }
            host = host.substring(0, endIndex);
        }

        loadJson(url);
    }

    private void loadJson(String url) {
        notifyLoadStart(url);
        JSONObject jsonObject = JsonLoader.load(url);
        // On a failed load the JSON-loaded notice is skipped and the result map keeps its earlier
        // value.
        if (jsonObject == null) {
            return;
        }
        notifyJsonLoaded();

        Iterator<String> keys = jsonObject.keys();
        // Each load builds a fresh map, so no entries carry over from a previous load.
        resultMap = new HashMap<>();
        while (keys.hasNext()) {
            String next = keys.next();
            // Empty keys are dropped; non-string values are stored unchanged, and only strings go
            // through expression evaluation.
            if (TextUtils.isEmpty(next)) {
                continue;
            }
            Object v = jsonObject.opt(next);
            if (v instanceof String) {
                String s = (String) v;
                v = _getString(s, json);
            }
            resultMap.put(next, v);
        }
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    private void notifyJsonLoaded() {
        if (primaryListener != null) {
            StageHandler handler = primaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(json, this);
            }
        }
        if (secondaryListener != null) {
            StageHandler handler = secondaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(json, this);
            }
        }
    }

    /**
     * Static bridge so the anonymous LoadListener in execute can reach the private notifier.
     */
    public static void invokeSuccess(RequestContext context) {
        context.notifySuccess();
    }

    private void notifySuccess() {
        if (primaryListener != null) {
            ResultCallback callback = primaryListener.getResultCallback();
            if (callback != null) {
                callback.onSuccess(this);
            }
        }
        if (secondaryListener != null) {
            ResultCallback callback = secondaryListener.getResultCallback();
            if (callback != null) {
                callback.onSuccess(this);
            }
        }
    }

    private void notifyBeforeLoad() {
        if (primaryListener != null) {
            StageHandler handler = primaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(params,this);
            }
        }
        if (secondaryListener != null) {
            StageHandler handler = secondaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(params,this);
            }
        }
    }

    private void notifyLoadStart(String url) {
        if (primaryListener != null) {
            StageHandler handler = primaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(url,this);
            }
        }
        if (secondaryListener != null) {
            StageHandler handler = secondaryListener.getStageHandler();
            if (handler != null) {
                handler.handle(url,this);
            }
        }
    }

    /**
     * Only a whole-string match is evaluated: "${x}" has length 4, substring(2, 3) gives "x", and
     * "x" is evaluated against the config JSON. A string without both markers, a null config or
     * any thrown error returns the original string.
     */
    private static Object _getString(String key, JSONObject params) {
        Object value = key;
        try {
            if (!TextUtils.isEmpty(key) && params != null) {
                String elStartFlag = "${";
                String elEndFlag = "}";
                if (key.startsWith(elStartFlag) && key.endsWith(elEndFlag)) {
                    int length = key.length();
                    // 这里的"${"占2个字节，"}"也是一样的需要-1
                    String realKey = key.substring(elStartFlag.length(), length - elEndFlag.length());
                    value = ExpressionCompiler.compile(realKey).evaluate(params);
                }
            }
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Static bridge for the failure side of the anonymous LoadListener.
     */
    public static void invokeFailure(RequestContext context) {
        context.notifyError();
    }

    private void notifyError() {
        if (primaryListener != null) {
            ResultCallback callback = primaryListener.getResultCallback();
            if (callback != null) {
                callback.onError(this,"打开原子事件失败");
            }
        }
        if (secondaryListener != null) {
            ResultCallback callback = secondaryListener.getResultCallback();
            if (callback != null) {
                callback.onError(this,"打开原子事件失败");
            }
        }
    }

    public void notifyResult(Map<String, Object> params) {
        if (primaryListener != null) {
            ResultCallback callback = primaryListener.getResultCallback();
            if (callback != null ) {
                callback.onResult(this, this.params);
            }
        }
        if (secondaryListener != null) {
            ResultCallback callback = secondaryListener.getResultCallback();
            if (callback != null ) {
                callback.onResult(this, params);
            }
        }
    }

}
