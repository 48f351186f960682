// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** A URL: the served one's host and port. */
public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    public String host() {
        return url.host();
    }

    public int port() {
        return url.port();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
