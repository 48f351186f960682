// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** A request: the served one; the fork asks whether it may use QUIC 0-RTT, which nothing turns on here. */
public final class Request {
    final okhttp3.Request request;
    public final HttpUrl url;

    public Request(okhttp3.Request request) {
        this.request = request;
        this.url = new HttpUrl(request.url());
    }

    public HttpUrl url() {
        return url;
    }

    public String header(String name) {
        return request.header(name);
    }

    public Headers headers() {
        return new Headers(request.headers());
    }

    public RequestBody body() {
        return request.body() == null ? null : new RequestBody(request.body());
    }

    /** The tag of the type the request was built with, or null. */
    public <T> T tag(Class<? extends T> type) {
        return request.tag(type);
    }

    public boolean isZeroRtt() {
        return false;
    }

    public Builder newBuilder() {
        return new Builder(request.newBuilder());
    }

    /** The served request. */
    public okhttp3.Request served() {
        return request;
    }

    /** Changes a copy of a request. */
    public static final class Builder {
        private final okhttp3.Request.Builder builder;

        Builder(okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            builder.removeHeader(name);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
