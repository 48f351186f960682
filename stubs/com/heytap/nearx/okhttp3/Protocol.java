// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

/** The protocols a response came over; the fork adds HTTP/3. */
public enum Protocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2"),
    HTTP_3("h3");

    private final String id;

    Protocol(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
