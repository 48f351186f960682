// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3.internal.connection;

/** Picks the TLS settings a connection attempt tries next. */
public final class ConnectionSpecSelector {
}
