/*
 * Builds and serializes one monitoring event for a POST to EVENT_URL. build() creates a request
 * whose constructor has already added trackType. Inside the BasicFiledUtil callback it then copies
 * the basic fields and adds the outcome, device and game-id tags. body() wraps the inherited bodys
 * map as tags next to event, timestamp and the optional value and endpoint. bodyBytes() sends that
 * JSON as UTF-8, and the response is only logged.
 */
package com.nearme.game.sdk.monitor.net.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.nearme.game.sdk.monitor.gameid.GameIdResource;
import com.nearme.game.sdk.monitor.model.MonitorData;
import com.nearme.game.sdk.monitor.util.BasicFiledUtil;
import com.nearme.game.sdk.monitor.util.DeviceUtil;
import com.nearme.game.sdk.monitor.util.HeytapIdUtil;
import com.nearme.game.sdk.monitor.util.JsonUtil;
import com.nearme.plugin.framework.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackRequest extends Request {

    public static final String EVENT_URL = "https://epoch.collect.example/soporcollect/appevent/event";

    public TrackRequest() {
        addBody("trackType", "gamesdk");
    }

    public String event = "";
    /**
     * Captured when the request object is created, not when body() runs, so a delayed send keeps
     * the creation time.
     */
    private long timestamp = System.currentTimeMillis();
    String value = "";
    String endpoint = "";


    @NonNull
    public static TrackRequest build(Context context, final MonitorData data) {
        final TrackRequest request = new TrackRequest();
        // Every tag below is added inside this callback, so the tags reach the request only once
        // basicFields invokes it.
        BasicFiledUtil.basicFields(context, (filedMap) -> {
            for (Map.Entry<String, String> me : filedMap.entrySet()) {
                request.addBody(me.getKey(), me.getValue());
            }
            request.addBody("buzType", "" + data.buzType);
            // Success maps to "0" and failure to "1", and the same value is written under both
            // keys.
            request.addBody("succ", data.success ? "0" : "1");
            request.addBody("gc50", data.success ? "0" : "1");
            request.addBody("brand", DeviceUtil.getPhoneBrand(context));
            request.addBody("gc53", context.getPackageName());
            request.addBody("gc79", "zh-CN;CN");
            request.addBody("gc93", HeytapIdUtil.getAndroidId(context));
            request.addBody("gc74", "" + System.currentTimeMillis());
            request.addBody("code", "" + data.code);
            request.addBody("gc55", GameIdResource.getInstance().sysId());
            request.addBody("app_id", GameIdResource.getInstance().appId());
            request.addBody("opr_id", GameIdResource.getInstance().sysId());
            // A null msg leaves the key out; otherwise the message is sent as Base64 of its UTF-8
            // bytes without line breaks, and any encoding error silently drops it.
            if (data.msg != null) {
                try {
                    request.addBody("msg", Base64.encodeToString(data.msg.getBytes("utf-8"), Base64.NO_WRAP));
                } catch (Throwable ignore) {
                }
            }
        });
        return request;
    }

    @Override
    public String body() {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            body.put("timestamp", timestamp);
            if (!TextUtils.isEmpty(value)) {
                body.put("value", value);
            }
            if (!TextUtils.isEmpty(endpoint)) {
                body.put("endpoint", endpoint);
            }
            // Empty value and endpoint are left out; tags holds every key added through addBody,
            // including trackType.
            body.put("tags", JsonUtil.body(bodys));
        } catch (JSONException e) {
            // A JSONException becomes unchecked, so callers of body() and bodyBytes() see a
            // RuntimeException rather than a checked error.
            throw new RuntimeException(e);
        }
        return body.toString();
    }

    public void addBody(String key, String value) {
        bodys.put(key, value);
    }

    @Override
    public byte[] bodyBytes() throws UnsupportedEncodingException {
        return body().getBytes("utf-8");
    }

    @Override
    public Callback callback() {
        // A new callback is made on each call; it only logs the response message and ignores the
        // code.
        return (code, msg) -> LogUtils.log("TrackRequest", "callback:" + msg);
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public String url() {
        return EVENT_URL;
    }
}
