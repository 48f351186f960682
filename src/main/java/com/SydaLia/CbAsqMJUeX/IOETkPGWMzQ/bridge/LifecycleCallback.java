/*
 * Declares a callback interface with two no-argument methods and nothing else.
 */
package com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge;

public interface LifecycleCallback {
    void OOOOO0();

    void o0OOO0oo();
}
