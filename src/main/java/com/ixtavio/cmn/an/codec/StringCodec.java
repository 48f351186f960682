package com.ixtavio.cmn.an.codec;

/**
 * Decodes the SDK's hidden names. Their encoding is not part of this program and the names stay
 * hidden: it decodes nothing and gives "".
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String b64(String encoded) {
        return "";
    }
}
