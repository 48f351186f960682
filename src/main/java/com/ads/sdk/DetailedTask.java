/*
 * Captures nine values in public final fields and hands them to a native run(), so the bundle can
 * go to any API that accepts a Runnable. Every field is assigned once, in the constructor, and the
 * object never changes after that.
 */
package com.ads.sdk;

import android.support.util.BrbI;

public class DetailedTask implements Runnable {
    public final String token;

    public final String title;

    public final String body;

    public final int count;

    public final String extra;

    public final String name;

    public final int code;

    public final int flags;

    public final String url;

    static {
        BrbI.classes4Init0(172);
    }

    /**
     * The parameter order differs from the field order: code and flags come first, count is fifth
     * and url sixth. Seven String slots mean a pair of swapped strings still compiles.
     */
    public DetailedTask(int code, int flags, String title, String body, int count, String url, String token, String name, String extra) {
        this.code = code;
        this.flags = flags;
        this.title = title;
        this.body = body;
        this.count = count;
        this.url = url;
        this.token = token;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public native void run();
}
