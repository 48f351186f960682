// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3.internal.connection;

/** Takes the result of a connection attempt; false when an earlier one was taken. */
public interface Callback {
    boolean onResult(ResultTask result);
}
