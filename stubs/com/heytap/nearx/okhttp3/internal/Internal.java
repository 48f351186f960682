// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal;

import com.heytap.nearx.okhttp3.Response;

/** What the fork's internals read of its public types. */
public abstract class Internal {
    public static final Internal instance = new Internal() {
    };

    /** The code the builder holds so far (-1 without one). */
    public int code(Response.Builder builder) {
        // Goes through build(), which here checks nothing; OkHttp reads the builder's field.
        return builder.build().code();
    }
}
