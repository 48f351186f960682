// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.connection;

import com.heytap.nearx.okhttp3.Address;
import com.heytap.nearx.okhttp3.Call;
import com.heytap.nearx.okhttp3.EventListener;
import com.heytap.nearx.okhttp3.internal.http.HttpCodec;

import java.io.IOException;

/** A call's claim on a connection and its streams; told when a stream ends. */
public class StreamAllocation {
    public final Address address;
    public final Call call;
    public final EventListener eventListener;
    private final RealConnection connection;

    public StreamAllocation(Address address, Call call, EventListener eventListener, RealConnection connection) {
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.connection = connection;
    }

    public RealConnection connection() {
        return connection;
    }

    /** The connection takes no new streams. */
    public void noNewStreams() {
        if (connection != null) {
            connection.noNewStreams = true;
        }
    }

    /** A stream of the codec ended after {@code bytesRead} bytes, with the error that ended it, if any. */
    public void streamFinished(boolean noNewStreams, HttpCodec codec, long bytesRead, IOException e) {
        // Ignores codec, bytesRead and e; OkHttp throws IllegalStateException when codec is not
        // its current one.
        if (noNewStreams) {
            noNewStreams();
        }
    }
}
