// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

import java.util.List;

/** A request's or response's headers: the served ones. */
public final class Headers {
    private final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public List<String> values(String name) {
        return headers.values(name);
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
