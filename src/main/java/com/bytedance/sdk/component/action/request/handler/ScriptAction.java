/*
 * An action handler whose check, like the condition handler's, yields a boolean from a result map,
 * params and context.
 */
package com.bytedance.sdk.component.action.request.handler;

import com.bytedance.sdk.component.kk.request.RequestContext;
import java.util.Map;

public abstract class ScriptAction extends ActionBase {
    public abstract boolean check(Map<String, Object> result, Map<String, Object> params, RequestContext context);
}
