/*
 * Holds parsed action templates in one process-wide map keyed by template name; register fills it
 * from JSON and getTemplate reads it back.
 */
package com.bytedance.sdk.component.action.template;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/** The templates by name. */
public enum ActionRegistry {
    INSTANCE;

    private final Map<String, ActionTemplate> templates = new ConcurrentHashMap<>();

    public void register(JSONObject json) {
        ActionTemplate template = new ActionTemplate(json);
        // A template without a name is parsed and then dropped, and a second template with a known
        // name replaces the first.
        if (template.getName() != null) {
            templates.put(template.getName(), template);
        }
    }

    public ActionTemplate getTemplate(String name) {
        return name == null ? null : templates.get(name);
    }
}
