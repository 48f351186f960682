/*
 * Runs an action template as a tree of requests. A task built by TaskBuilder either runs one
 * prebuilt RequestContext (type 2) or looks up a named template in ActionRegistry and walks it
 * from the root. For each node, execute creates a RequestContext with this task as its primary
 * listener, lets the callback adjust it, and runs it. It then asks the template for child nodes
 * and recurses. The ResultCallback from getResultCallback expands further children when a context
 * reports data or a result, and runs them through the same execute path.
 */
package com.bytedance.sdk.component.kk.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.action.callback.ActionCallback;
import com.bytedance.sdk.component.action.callback.ActionStage;
import com.bytedance.sdk.component.action.callback.ResultCallback;
import com.bytedance.sdk.component.action.callback.StageHandler;
import com.bytedance.sdk.component.action.template.ActionNode;
import com.bytedance.sdk.component.action.template.ActionRegistry;
import com.bytedance.sdk.component.action.template.ActionTemplate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionTask implements ActionStage {

    /**
     * Config JSON given to every RequestContext this task creates; template expansion and string
     * expressions read it.
     */
    private JSONObject config;
    private String templateName;
    private RequestContext context;
    private Map<String, Object> params;
    private ActionCallback callback;
    /**
     * 1 walks a named template and 2 runs the single context built in the constructor; the
     * constructor overwrites this default.
     */
    private int type = 1;

    private ActionTask(TaskBuilder builder) {
        this.type = TaskBuilder.getType(builder);
        if (TaskBuilder.getType(builder) == 2) {
            this.context = new RequestContext(TaskBuilder.getSourceBuilder(builder), TaskBuilder.getJsonParams(builder),TaskBuilder.getParamMap(builder));
            this.type = 2;
        } else {
            this.templateName = TaskBuilder.getTemplateName(builder);
            // Registration happens at build time, before start looks the template up by name.
            if (TaskBuilder.getExtraJson(builder) != null) {
                // 注册一下
                ActionRegistry.INSTANCE.register(TaskBuilder.getExtraJson(builder));
            }
        }
        // These three are kept for both types, so a type-2 task still carries its config, params
        // and callback.
        this.config = TaskBuilder.getJsonParams(builder);
        this.params = TaskBuilder.getParamMap(builder);
        this.callback = TaskBuilder.getCallback(builder);
    }

    @Override
    public StageHandler getStageHandler() {
        return null;
    }

    /**
     * Depth-first: a node's context runs to completion before its children are built, and each
     * child subtree finishes before the next sibling starts.
     */
    private void execute(ActionNode node, Map<String, Object> params) {
        if (node == null) {
            return;
        }
        // A null map becomes a fresh one here, and that same instance is then passed to every
        // descendant, so values added by one node are seen by later ones.
        if (params == null) {
            params = new HashMap<>();
        }
        RequestContext context = new RequestContext(node, config, params);
        context.setEventName(templateName);
        context.setListener(this);
        // onRequest comes before execute so the callback can change the context before it loads.
        if (callback != null) {
            callback.onRequest(context);
        }
        context.execute();
        ActionTemplate template = ActionRegistry.INSTANCE.getTemplate(templateName);
        // Children are built from this context's JSON and the shared params after the node has
        // run.
        ActionNode[] build = template.build(node,context.getJson(),params);
        for (ActionNode child : build) {
            if (child == null) {
                continue;
            }
            execute(child, params);
        }
    }

    public void start() {
        if (callback != null) {
            // onStart is the first callback of either type and fires even when no template is
            // later found.
            callback.onStart(this);
        }
        // The type-2 context was built in the constructor; it runs once, with no template walk.
        if (type == 2) {
            if (callback != null) {
                callback.onRequest(context);
            }
            context.execute();
            return;
        }

        // An empty name or an unregistered template ends the task after onStart without further
        // callbacks.
        if (TextUtils.isEmpty(templateName)) {
            return;
        }
        ActionRegistry instance = ActionRegistry.INSTANCE;
        ActionTemplate template = instance.getTemplate(templateName);
        if (null == template) {
            return;
        }
        execute(template.getRoot(), params);
    }

    @Override
    public ResultCallback getResultCallback() {
        // A new callback is made on each call; success and error are no-ops, while data and result
        // expand more template children.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(RequestContext context) {

            }

            @Override
            public void onError(RequestContext context, String message) {

            }

            @Override
            public void onData(RequestContext context, Map<String, Object> params) {
                ActionNode node = context.getSource();
                ActionTemplate template = ActionRegistry.INSTANCE.getTemplate(getTemplateName(ActionTask.this));
                // The expanded children run with the params map that came with the data.
                ActionNode[] children = template.expandData(node, context.getJson(), params);
                for (ActionNode child : children) {
                    executeChild(ActionTask.this, child, params);
                }
            }

            @Override
            public void onResult(RequestContext from, Map<String, Object> to) {
                ActionNode source = from.getSource();
                ActionTemplate template = ActionRegistry.INSTANCE.getTemplate(getTemplateName(ActionTask.this));
                // Children expanded from a result run with the map received as the result, not
                // with the task's own params.
                ActionNode[] children = template.expandResult(source, from.getJson(), to);
                for (ActionNode child : children) {
                    executeChild(ActionTask.this, child, to);
                }
            }

        };

        return resultCallback;
    }

    /**
     * Static accessor so the anonymous callback can read the enclosing task's template name.
     */
    public static String getTemplateName(ActionTask task) {
        return task.templateName;
    }

    /**
     * Static bridge to the private execute for the anonymous callback.
     */
    public static void executeChild(ActionTask task, ActionNode node, Map<String,Object> params) {
        task.execute(node,params);
    }

    /**
     * Fluent builder whose setters return this for chaining. Only the template name is set at
     * construction, and the type starts at 1. The static getters let the task constructor read the
     * builder's private fields.
     */
    public static class TaskBuilder {

        private String templateName;
        private ActionCallback callback;
        private Map<String, Object> paramMap;
        private JSONObject jsonParams;
        private JSONObject extraJson;
        private StringBuilder sourceBuilder;
        private int type;

        public TaskBuilder(String templateName) {
            this.templateName = templateName;
            this.type = 1;
        }

        public TaskBuilder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public TaskBuilder setParamMap(Map<String, Object> params) {
            this.paramMap = params;
            return this;
        }

        public TaskBuilder setJsonParams(JSONObject jsonParams) {
            this.jsonParams = jsonParams;
            return this;
        }

        public TaskBuilder setExtraJson(JSONObject testExtJson) {
            this.extraJson = testExtJson;
            return this;
        }

        public ActionTask build() {
            ActionTask actionTask = new ActionTask(this);
            return actionTask;
        }

        /**
         * Raw Map return; the task constructor assigns it to a Map<String, Object> field without a
         * check.
         */
        public static Map getParamMap(TaskBuilder builder) {
            return builder.paramMap;
        }

        public static ActionCallback getCallback(TaskBuilder builder) {
            return builder.callback;
        }

        public static String getTemplateName(TaskBuilder builder) {
            return builder.templateName;
        }

        public static int getType(TaskBuilder builder) {
            return builder.type;
        }

        public static JSONObject getJsonParams(TaskBuilder builder) {
            return builder.jsonParams;
        }

        public static JSONObject getExtraJson(TaskBuilder builder) {
            return builder.extraJson;
        }

        public static StringBuilder getSourceBuilder(TaskBuilder builder) {
            return builder.sourceBuilder;
        }
    }
}
