package com.ads.sdk;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holds the game's LifecycleOwner. It does not ask the owner for its Lifecycle here: that call is
 * native and would fail while AgeGateBridge's class is being initialised.
 */
public class LifecycleHelper {
    private final LifecycleOwner owner;

    public LifecycleHelper(LifecycleOwner owner) {
        this.owner = owner;
    }
}
