/*
 * Logs a template's mock touch at info level: the position, the template type, the event type and
 * whether it was disallowed.
 */
package com.ixtavio.mobad.stat;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;

/** Logs a synthetic (mock) touch a template reports. */
public final class MockEventStat {
    private MockEventStat() {
    }

    public static void report(Context context, String posId, String templateType, int eventType, boolean disallow) {
        LogTool.info("MockEventStat", "mock event pos=", posId, " template=", templateType, " event=", eventType, " disallowed=", disallow);
    }
}
