/*
 * Builds a static map from a type to int-keyed instances once at class load, registering one
 * ServiceImpl2 under ExtendedLifecycleListener at key 0; o0OOO0oo is native.
 */
package com.allelio;

import app.registry.InstanceStore;

import android.support.util.BrbI;
import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.api.ExtendedLifecycleListener;

import services.ServiceImpl2;

public final class InstanceRegistry implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> registry;
    static {
        // Runs before the map is created, so no entry exists yet.
        BrbI.classes4Init0(562);
        registry = new HashMap<>();

        SparseArray<Object> set = new SparseArray<>();
        set.put(0, new ServiceImpl2());
        registry.put(ExtendedLifecycleListener.class, set);
    }
    @Override
    public native HashMap<Class, SparseArray<Object>> o0OOO0oo();
}
