package com.bytedance.sdk.component.action.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Named maps shared between callers and the router; a map is made on first use. */
public class DataStore {
    private static final DataStore INSTANCE = new DataStore();
    private final Map<String, Map<String, Object>> maps = new ConcurrentHashMap<>();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getMap(String name) {
        // computeIfAbsent on a ConcurrentHashMap makes one map per name even when first calls
        // race; a null name throws.
        return maps.computeIfAbsent(name, key -> new ConcurrentHashMap<>());
    }
}
