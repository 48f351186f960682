/*
 * Declares an empty public interface with no methods, only a type name.
 */
package com.ads.sdk;

public interface ExitCallback {
}
