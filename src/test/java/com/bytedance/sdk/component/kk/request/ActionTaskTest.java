/*
 * Runs an ActionTask from a JSON template whose nodes are URLs. Each node is routed by its host to
 * a registered ConditionAction, and its query placeholders are filled from the task's JSON params.
 * Its outcome goes to the ResultCallback of the listener set on each request context. The single
 * test records checks and outcomes in one list to pin down their order.
 */
package com.bytedance.sdk.component.kk.request;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.action.callback.ActionCallback;
import com.bytedance.sdk.component.action.callback.ActionStage;
import com.bytedance.sdk.component.action.callback.ResultCallback;
import com.bytedance.sdk.component.action.callback.StageHandler;
import com.bytedance.sdk.component.action.request.handler.ConditionAction;
import com.bytedance.sdk.component.kk.cache.ActionRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {

    @Test
    public void templateNodesRouteThroughTheirStagesDepthFirst() throws Exception {
        List<String> seen = new ArrayList<>();
        // Records each check and fails only when msg is the literal no.
        ConditionAction say = new ConditionAction() {
            @Override
            public boolean check(Map<String, Object> result, Map<String, Object> params, RequestContext context) {
                seen.add("check " + result.get("msg"));
                return !"no".equals(result.get("msg"));
            }
        };
        // Actions are registered under the hosts that the template URLs name.
        ActionRouter.getInstance().register("say", say);
        // A rule document this machine can't fetch (nothing listens on port 1).
        ActionRouter.getInstance().register("127.0.0.1", say);
        ActionStage observer = new ActionStage() {
            @Override
            public StageHandler getStageHandler() {
                // A no-op stage handler, since only the result callback matters here.
                return (stage, context) -> {
                };
            }

            @Override
            public ResultCallback getResultCallback() {
                return new ResultCallback() {
                    @Override
                    public void onSuccess(RequestContext context) {
                        seen.add("ok");
                    }

                    @Override
                    public void onError(RequestContext context, String message) {
                        seen.add("error");
                    }

                    @Override
                    public void onData(RequestContext context, Map<String, Object> params) {
                    }

                    @Override
                    public void onResult(RequestContext context, Map<String, Object> params) {
                    }
                };
            }
        };
        JSONObject template = new JSONObject("{\"name\":\"greet\",\"root\":{\"url\":\"app://say?msg=${user.name}\","
                + "\"children\":[{\"url\":\"app://say?msg=no\",\"children\":[{\"url\":\"app://say?msg=${user.missing}\"}]},"
                + "{\"url\":\"app://unknown?msg=x\"},{\"url\":\"http://127.0.0.1:1/rules.json\"}]}}");
        // The JSON params give user.name as Ann, and user.missing has no value.
        new ActionTask.TaskBuilder("greet").setExtraJson(template).setJsonParams(new JSONObject("{\"user\":{\"name\":\"Ann\"}}"))
                .setCallback(new ActionCallback() {
                    @Override
                    public void onStart(ActionTask task) {
                        seen.add("start");
                    }

                    @Override
                    public void onRequest(RequestContext context) {
                        // Each request context gets the observer, so every node's outcome lands in
                        // the same list.
                        context.setListener(observer);
                    }
                }).build().start();

        // Trace: the root checks Ann and succeeds. Its first child checks no and errors, yet that
        // child's own child still runs, depth first, with the unfilled placeholder left as
        // written, and succeeds. Of the last two nodes, only one reports, with an error.
        assertEquals(List.of("start", "check Ann", "ok", "check no", "error", "check ${user.missing}", "ok", "error"), seen);
    }
}
