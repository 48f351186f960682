/*
 * Declares a one-method callback taking an int state and a message string.
 */
package com.SydaLia.CbAsqMJUeX.dialog;

public interface UnshippedCallback {
    void o0OOO0oo(int state, String message);
}
