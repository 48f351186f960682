package com.nearme.game.sdk.monitor.util;

import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** The map as a JSON object; entries with a null key are left out. */
    public static JSONObject body(Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            try {
                // In org.json a null value removes the key, so null-valued entries are left out as
                // well. A put that throws is skipped.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignore) {
            }
        }
        return json;
    }
}
