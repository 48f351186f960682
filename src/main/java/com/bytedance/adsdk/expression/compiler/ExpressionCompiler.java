/*
 * Turns a dotted path into a reusable expression that walks a JSON value one segment at a time,
 * taking object keys and numeric array indices, and throws when a step finds nothing.
 */
package com.bytedance.adsdk.expression.compiler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compiles the expressions of action templates: dotted paths into a JSON object ("a.b", "list.0").
 */
public class ExpressionCompiler {

    public interface Expression {
        Object evaluate(JSONObject json);
    }

    public static Expression compile(String expression) {
        // A null or blank path is rejected at compile time rather than when the expression is
        // evaluated.
        String path = expression == null ? "" : expression.trim();
        if (path.isEmpty()) {
            throw new IllegalArgumentException("empty expression");
        }
        // split drops trailing empty segments, so "a.b." reads as "a.b", while "a..b" keeps an
        // empty middle segment.
        String[] segments = path.split("\\.");
        return json -> {
            Object value = json;
            for (String segment : segments) {
                // A digit segment on an object is tried as a key first; on {"list":[5]} the path
                // "list.0" yields 5.
                if (value instanceof JSONObject && ((JSONObject) value).has(segment)) {
                    value = ((JSONObject) value).opt(segment);
                } else if (value instanceof JSONArray && segment.matches("\\d+")) {
                    // opt gives null for an index past the end, and a following segment then
                    // throws; digits beyond int range make parseInt throw.
                    value = ((JSONArray) value).opt(Integer.parseInt(segment));
                } else {
                    throw new IllegalArgumentException("no value at " + path);
                }
            }
            return value;
        };
    }
}
