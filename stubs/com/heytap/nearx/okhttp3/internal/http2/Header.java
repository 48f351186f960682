// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http2;

import okio.ByteString;

/** One HTTP/2 header: its name and value. */
public final class Header {
    public final ByteString name;
    public final ByteString value;

    public Header(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
    }
}
