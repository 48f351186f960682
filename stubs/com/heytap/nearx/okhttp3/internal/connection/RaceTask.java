// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3.internal.connection;

import java.io.IOException;

/** One connection attempt of a race: it reports its result to the callback, or throws. */
public interface RaceTask {
    void execute(Callback callback) throws IOException;
}
