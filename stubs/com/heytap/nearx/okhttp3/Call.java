// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3;

/** A request sent (or ready to be sent) over a client. */
public interface Call {
}
