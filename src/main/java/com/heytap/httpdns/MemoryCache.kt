package com.heytap.httpdns

import java.util.concurrent.ConcurrentHashMap

/** The in-memory cache of a DNS store: entries by key. */
class MemoryCache<V> {
    /**
     * put keeps the caller's list object, so later changes to it show in the cache.
     */
    private val entries = ConcurrentHashMap<String, List<V>>()

    /** The entries of [key]; empty when there are none. */
    fun get(key: String): List<V> = entries[key] ?: emptyList()

    /**
     * Replaces the whole list of the key.
     */
    fun put(key: String, value: List<V>) {
        entries[key] = value
    }

    fun remove(key: String) {
        entries.remove(key)
    }
}

/** Holds a store's [MemoryCache]. */
class CacheHolder<V> {
    private val cache = MemoryCache<V>()

    fun memoryCache(): MemoryCache<V> = cache
}
