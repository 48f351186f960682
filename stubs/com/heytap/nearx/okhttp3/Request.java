// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** A request: the served one; the fork asks whether it may use QUIC 0-RTT, which nothing turns on here. */
public final class Request {
    final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    public RequestBody body() {
        return request.body() == null ? null : new RequestBody(request.body());
    }

    public boolean isZeroRtt() {
        return false;
    }

    /** The served request. */
    public okhttp3.Request served() {
        return request;
    }
}
