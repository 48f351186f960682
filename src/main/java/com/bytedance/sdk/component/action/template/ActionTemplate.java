/*
 * Parses a named action tree from JSON and hands out a node's child arrays for its run, data and
 * result events. build, expandData and expandResult ignore their JSON and params arguments and
 * read only the node's own arrays, giving an empty array for a null node. Entries in those arrays
 * can be null where the source JSON array held a non-object.
 */
package com.bytedance.sdk.component.action.template;

import java.util.Map;
import org.json.JSONObject;

/**
 * A named tree of actions. JSON: {"name": "...", "root": {node}}.
 */
public class ActionTemplate {
    private final String name;
    private final ActionNode root;

    ActionTemplate(JSONObject json) {
        name = json.optString("name", null);
        JSONObject rootJson = json.optJSONObject("root");
        // A missing or non-object root leaves root null, so passing getRoot() to the lookups then
        // yields empty arrays.
        root = rootJson == null ? null : new ActionNode(rootJson);
    }

    String getName() {
        return name;
    }

    public ActionNode getRoot() {
        return root;
    }

    public ActionNode[] build(ActionNode node, JSONObject json, Map<String, Object> params) {
        return node == null ? new ActionNode[0] : node.children;
    }

    public ActionNode[] expandData(ActionNode node, JSONObject json, Map<String, Object> params) {
        return node == null ? new ActionNode[0] : node.dataChildren;
    }

    public ActionNode[] expandResult(ActionNode node, JSONObject json, Map<String, Object> params) {
        return node == null ? new ActionNode[0] : node.resultChildren;
    }
}
