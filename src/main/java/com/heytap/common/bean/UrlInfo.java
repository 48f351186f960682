package com.heytap.common.bean;

/** A parsed URL: scheme, host and port (the scheme's default when the URL gives none). */
public final class UrlInfo {
    private final String scheme;
    private final String host;
    private final int port;

    public UrlInfo(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public String scheme() {
        return scheme;
    }

    /**
     * Same value as getPort(); callers may use either name.
     */
    public int port() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return scheme + "://" + host + ":" + port;
    }
}
