// Stand-in for the native QUIC library: there is none here, so every connect fails the way the callers expect (a socket error they retry over TCP).
package com.heytap.nearx.net.quic;

/** Frees native objects once their owners are gone; with no native library there is nothing to free. */
public final class Destructor {
    private Destructor() {
    }

    public static void register(Object owner, Runnable destructor) {
    }
}
