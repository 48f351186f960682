package com.bytedance.sdk.component.action.request.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * A handler for one action host. The router works on a bound copy that carries the request's
 * params.
 */
public abstract class ActionBase implements Cloneable {
    protected Map<String, Object> boundParams = new HashMap<>();

    public ActionBase copy() {
        try {
            // super.clone() copies fields shallowly, so without the next line the copy would share
            // this map with its source.
            ActionBase copy = (ActionBase) super.clone();
            // A fresh map keeps each request's bound params apart from the source and from other
            // copies.
            copy.boundParams = new HashMap<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reached while this class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /** The params bound to this copy for its request. */
    public Map<String, Object> getBoundParams() {
        return boundParams;
    }
}
