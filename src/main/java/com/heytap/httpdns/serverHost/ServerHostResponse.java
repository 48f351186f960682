package com.heytap.httpdns.serverHost;

import java.util.Map;

/** A DNS server's answer: its headers, whether it went through (HTTP 2xx), the server's address and body. */
public final class ServerHostResponse {
    private final Map<String, String> headers;
    private final boolean success;
    private final String serverIp;
    private final String body;

    public ServerHostResponse(Map<String, String> headers, boolean success, String serverIp, String body) {
        this.headers = headers;
        this.success = success;
        this.serverIp = serverIp;
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Reflects only the HTTP status. A 2xx with an empty or unparsable body still counts as
     * success.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getBody() {
        return body;
    }

    /**
     * Same as getBody().
     */
    public String body() {
        return body;
    }
}
