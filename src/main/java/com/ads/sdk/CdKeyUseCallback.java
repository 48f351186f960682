/*
 * A callback with one method that receives a CD key string, so a lambda or method reference can
 * implement it.
 */
package com.ads.sdk;

public interface CdKeyUseCallback {
    void startUseCDKey(String cdKey);
}
