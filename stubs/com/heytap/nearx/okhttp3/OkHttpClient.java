// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** A client: the served one's retry and redirect switches, and its connections. */
public final class OkHttpClient {
    private final okhttp3.OkHttpClient client;
    /**
     * A pool of this wrapper's own, not the served client's; it holds no connections.
     */
    private final ConnectionPool connectionPool = new ConnectionPool();

    public OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    public boolean retryOnConnectionFailure() {
        return client.retryOnConnectionFailure();
    }

    public boolean followRedirects() {
        return client.followRedirects();
    }

    public boolean followSslRedirects() {
        return client.followSslRedirects();
    }

    public ConnectionPool connectionPool() {
        return connectionPool;
    }

    /** The client's settings; so far only its interceptors. */
    public static final class Builder {
        private final java.util.List<Interceptor> interceptors = new java.util.ArrayList<>();

        public java.util.List<Interceptor> interceptors() {
            return interceptors;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }
    }
}
