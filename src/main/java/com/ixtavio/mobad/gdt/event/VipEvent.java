package com.ixtavio.mobad.gdt.event;

import java.util.HashMap;
import java.util.Map;

/** Params of a com.qq.e ad event: the position. */
public final class VipEvent {
    private VipEvent() {
    }

    /**
     * Returns a new map on each call; a null posId is stored as null.
     */
    public static Map<String, String> buildParams(String posId) {
        Map<String, String> params = new HashMap<>();
        params.put("posId", posId);
        return params;
    }
}
