/*
 * Builds and reads the Bundles that carry bridge answers. makeBundle writes a code and a message,
 * and packageBundle adds a value under KEY_VALUE with code 0 and an empty message. getCode and
 * getMsg read them back on the calling side.
 */
package com.ixtavio.process.bridge.provider;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The answer of a bridge call as a Bundle: a code (0 for success), a message, and the value.
 */
public final class BundleUtil {
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_VALUE = "value";

    private BundleUtil() {
    }

    public static Bundle makeBundle(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        bundle.putString(KEY_MSG, msg);
        return bundle;
    }

    /** A success carrying a value of the given type. */
    public static Bundle packageBundle(Object value, Class<?> type) {
        Bundle bundle = makeBundle(0, "");
        putValue(bundle, KEY_VALUE, value);
        return bundle;
    }

    /** Puts a bridge value (null, a boxed primitive, String, int[], Bundle, IBinder, Parcelable or Serializable). */
    public static void putValue(Bundle bundle, String key, Object value) {
        // The order of these checks matters: Bundle is itself Parcelable, and Integer, Long,
        // Boolean, String and int[] are all Serializable, so testing Parcelable or Serializable
        // first would store them in the wrong form. Null is stored as a null String; anything else
        // throws IllegalArgumentException.
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof IBinder) {
            bundle.putBinder(key, (IBinder) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("not a bridge value: " + value.getClass());
        }
    }

    public static int getCode(Bundle bundle) {
        // -1 stands for no answer, a null Bundle or one without a code, so a missing reply never
        // reads as success (0).
        return bundle == null ? -1 : bundle.getInt(KEY_CODE, -1);
    }

    public static String getMsg(Bundle bundle) {
        return bundle == null ? null : bundle.getString(KEY_MSG);
    }
}
