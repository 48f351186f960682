/*
 * create returns VipEvent.buildParams for the position id, the same call ExerciseParams.create
 * makes.
 */
package com.ixtavio.mobad.ttbanner.event;

import com.ixtavio.mobad.gdt.event.VipEvent;
import java.util.Map;

/** See {@link VipEvent}. */
public final class EventParams {
    private EventParams() {
    }

    public static Map<String, String> create(String posId) {
        return VipEvent.buildParams(posId);
    }
}
