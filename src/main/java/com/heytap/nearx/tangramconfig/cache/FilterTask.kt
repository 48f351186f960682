package com.heytap.nearx.tangramconfig.cache

/** A running update request for [keys]. */
internal class FilterTask(private val keys: List<String>) {
    /**
     * Wall-clock milliseconds at creation; matches() ignores key order and duplicates, so [a, b,
     * a] matches [b, a].
     */
    private val createdAt = System.currentTimeMillis()

    /** Whether [other] asks for the same set of keys. */
    fun matches(other: List<String>): Boolean = keys.toSet() == other.toSet()

    fun timestamp(): Long = createdAt

    override fun toString() = "FilterTask($keys, $createdAt)"
}
