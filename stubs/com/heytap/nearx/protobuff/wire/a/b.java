// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire.a;

import com.squareup.wire.internal.Internal;

import java.util.Map;

/** Map helpers of the generated messages; they hand on to Wire's {@link Internal}. */
public final class b {
    private b() {
    }

    /** A new, empty map for a builder. */
    public static <K, V> Map<K, V> b() {
        return Internal.newMutableMap();
    }

    /** An unmodifiable copy for a message field named {@code name}. */
    public static <K, V> Map<K, V> b(String name, Map<K, V> map) {
        return Internal.immutableCopyOf(name, map);
    }

    /** Checks that a map given to a builder holds no null key or value. */
    public static void a(Map<?, ?> map) {
        Internal.checkElementsNotNull(map);
    }

    /** A modifiable copy for a builder. */
    public static <K, V> Map<K, V> a(String name, Map<K, V> map) {
        return Internal.copyOf(name, map);
    }
}
