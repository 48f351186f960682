// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

public interface Connection {
    Protocol protocol();
}
