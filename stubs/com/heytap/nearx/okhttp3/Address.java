// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3;

import com.heytap.common.network.NetworkType;

/** Where a request goes; the fork adds the network it should use. */
public final class Address {
    private final HttpUrl url;
    public NetworkType network = NetworkType.DEFAULT;

    public Address(HttpUrl url) {
        this.url = url;
    }

    public HttpUrl url() {
        return url;
    }
}
