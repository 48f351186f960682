/*
 * Exposes the stage handler and the result callback of one action stage.
 */
package com.bytedance.sdk.component.action.callback;

public interface ActionStage {
    StageHandler getStageHandler();

    ResultCallback getResultCallback();
}
