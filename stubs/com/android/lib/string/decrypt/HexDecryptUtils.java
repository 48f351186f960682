// Stand-in for the packer's string helper: hidden strings stay hidden, it decodes nothing.
package com.android.lib.string.decrypt;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return "";
    }
}
