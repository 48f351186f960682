package app.deviceid;

import java.nio.charset.StandardCharsets;

/**
 * Turns a name handed over by native code into bytes. The encoding is native's own and not part of
 * this program, so the text's own bytes are given back; null gives an empty array.
 */
public class StringDecoder {

    /**
     * Null gives a fresh empty array, so callers never get null.
     */
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
