// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** A response: its request, protocol, code, message and headers. */
public final class Response {
    final Request request;
    final Protocol protocol;
    public final int code;
    final String message;
    final okhttp3.Headers headers;

    Response(Builder builder) {
        request = builder.request;
        protocol = builder.protocol;
        code = builder.code;
        message = builder.message;
        headers = builder.headers.build();
    }

    public Request request() {
        return request;
    }

    public Protocol protocol() {
        return protocol;
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return new Headers(headers);
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** Collects a response as it is read. */
    public static class Builder {
        Request request;
        Protocol protocol;
        int code = -1;
        String message;
        final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        public Builder protocol(Protocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Checks nothing, unlike OkHttp, which throws when request, protocol or message is null or
         * code is below 0.
         */
        public Response build() {
            return new Response(this);
        }
    }
}
