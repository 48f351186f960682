package com.nearme.game.sdk.monitor.net.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request of the monitor: where and how it goes, its body, and who gets the answer.
 */
public abstract class Request {
    protected Map<String, String> bodys = new HashMap<>();

    public abstract Callback callback();

    public abstract String method();

    public abstract String url();

    /**
     * Null means no body, and NetworkManager then sends none, even for POST.
     */
    public String body() {
        return null;
    }

    public byte[] bodyBytes() throws UnsupportedEncodingException {
        String body = body();
        // Encoded as UTF-8, which matches the charset NetworkManager puts in Content-Type.
        return body == null ? null : body.getBytes("utf-8");
    }
}
