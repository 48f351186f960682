/*
 * Holder of a public String key and long expireTime, with four native methods and no Java logic of
 * its own.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class ValueHolder {
    public String key;
    public long expireTime;
    static {
        BrbI.classes4Init0(1032);
    }

    public native void ooOooO0(long expireTime);

    public native String o0OOO0oo();

    public native void OoooOO(String key);

    public native long OOOOO0();
}
