/*
 * create passes the position id to VipEvent.buildParams and returns its map, just as
 * EventParams.create does.
 */
package com.ixtavio.mobad.ttbanner.exercise;

import com.ixtavio.mobad.gdt.event.VipEvent;
import java.util.Map;

/** See {@link VipEvent}. */
public final class ExerciseParams {
    private ExerciseParams() {
    }

    public static Map<String, String> create(String posId) {
        return VipEvent.buildParams(posId);
    }
}
