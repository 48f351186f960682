/*
 * Declares a single no-argument load entry point.
 */
package com.bytedance.sdk.component.action.callback;

public interface LoadAction {
    void load();
}
