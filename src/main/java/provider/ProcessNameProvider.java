package provider;

import android.text.TextUtils;
import app.host.SdkCore;

/**
 * Turns an Activity key into a fully qualified Activity name of this app.
 */
public class ProcessNameProvider {
    private static final ProcessNameProvider INSTANCE = new ProcessNameProvider();

    public static ProcessNameProvider getInstance() {
        return INSTANCE;
    }

    /** A key starting with "." is relative to the app's package; "" for no key. */
    public String resolve(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // For example, ".Main" in package com.app becomes "com.app.Main". Any other key is taken
        // as already fully qualified.
        if (key.startsWith(".")) {
            return SdkCore.getInstance().getContext().getPackageName() + key;
        }
        return key;
    }
}
