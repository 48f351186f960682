package com.bytedance.sdk.component.action.template;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One action of a template: its url, the nodes run after it, and those a data or result event of
 * it expands to. JSON: {"url": "...", "children": [...], "onData": [...], "onResult": [...]}.
 */
public class ActionNode {
    private final String url;
    /**
     * Package-private so ActionTemplate can hand these arrays out directly.
     */
    final ActionNode[] children;
    final ActionNode[] dataChildren;
    final ActionNode[] resultChildren;

    ActionNode(JSONObject json) {
        // The null fallback leaves url null when the key is absent.
        url = json.optString("url", null);
        children = parse(json.optJSONArray("children"));
        dataChildren = parse(json.optJSONArray("onData"));
        resultChildren = parse(json.optJSONArray("onResult"));
    }

    private static ActionNode[] parse(JSONArray array) {
        if (array == null) {
            // A missing array gives an empty array, never null, so callers can loop without a
            // check.
            return new ActionNode[0];
        }
        ActionNode[] nodes = new ActionNode[array.length()];
        for (int i = 0; i < nodes.length; i++) {
            JSONObject item = array.optJSONObject(i);
            // An entry that isn't an object stays null, which keeps indices aligned with the JSON
            // array.
            nodes[i] = item == null ? null : new ActionNode(item);
        }
        return nodes;
    }

    public String getUrl() {
        return url;
    }
}
