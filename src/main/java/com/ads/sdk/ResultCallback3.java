/*
 * Success and failure callback, each with a boolean and a String.
 */
package com.ads.sdk;

public interface ResultCallback3 {
    void onSuccess(boolean resultCode, String userId);

    void onFail(boolean errorCode, String errorMessage);
}
