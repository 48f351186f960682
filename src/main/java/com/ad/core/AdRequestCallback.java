package com.ad.core;

/**
 * Ad request outcome. Implementers use one of two method sets (onSuccess/onFail or
 * o0OOO0oo/onFail), so only onFail is abstract.
 */
public interface AdRequestCallback {
    /**
     * The only abstract method, so a lambda can implement this interface as onFail.
     */
    void onFail();

    default void onSuccess() {
    }

    default void o0OOO0oo() {
    }
}
