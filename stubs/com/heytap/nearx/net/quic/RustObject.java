// Stand-in for the native QUIC library: there is none here, so every connect fails the way the callers expect (a socket error they retry over TCP).
package com.heytap.nearx.net.quic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a handle to an object of the native library. */
@Retention(RetentionPolicy.SOURCE)
public @interface RustObject {
}
