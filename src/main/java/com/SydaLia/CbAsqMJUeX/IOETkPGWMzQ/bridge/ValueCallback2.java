/*
 * Declares a one-method callback taking a success flag, an int state and a changed flag.
 */
package com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge;

public interface ValueCallback2 {
    void o0OOO0oo(boolean success, int state, boolean changed);
}
