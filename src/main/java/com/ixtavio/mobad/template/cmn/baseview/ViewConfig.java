package com.ixtavio.mobad.template.cmn.baseview;

import android.view.MotionEvent;
import android.view.View;

/** Told when a view sees a touch that looks synthetic (an anti-fraud hook). */
public interface ViewConfig {
    int MOCK_NO_DEVICE = 1;
    int MOCK_UNKNOWN_TOOL = 2;
    int MOCK_NO_PRESSURE = 3;

    /**
     * disallowClick is always false when called from check.
     */
    void onMockEvent(View view, int eventType, boolean disallowClick);

    /** Why a touch-down looks synthetic, or 0 when it looks real. */
    static int mockCode(MotionEvent event) {
        // Only touch-downs are judged, and the first reason that matches wins.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return 0;
        }
        // A device id of 0 or below counts as no input device.
        if (event.getDeviceId() <= 0) {
            return MOCK_NO_DEVICE;
        }
        // Only the first pointer's tool type is read.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
            return MOCK_UNKNOWN_TOOL;
        }
        // Only a pressure of exactly 0 is flagged.
        return event.getPressure() == 0f ? MOCK_NO_PRESSURE : 0;
    }

    /** Tells the config of a synthetic-looking touch-down on a view. */
    static void check(ViewConfig config, View view, MotionEvent event) {
        // With no config, mockCode is never called.
        int code = config == null ? 0 : mockCode(event);
        if (code != 0) {
            config.onMockEvent(view, code, false);
        }
    }
}
