/*
 * Returns its argument unchanged, throwing NullPointerException when it is null.
 */
package com.bytedance.sdk.component.image.request;

public final class Preconditions {
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
