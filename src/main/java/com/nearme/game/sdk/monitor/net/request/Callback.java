/*
 * A single-method interface receiving a request's status code and response text.
 */
package com.nearme.game.sdk.monitor.net.request;

public interface Callback {
    void onResponse(int code, String data);
}
