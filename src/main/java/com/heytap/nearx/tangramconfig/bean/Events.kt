package com.heytap.nearx.tangramconfig.bean

/** A state the controller reports (1 checking, 100 done, ...). */
class StateEvent(val state: Int) {
    override fun toString() = "StateEvent(state=$state)"
}

/** The outcome that goes with a [StateEvent]. */
data class ConfigUpdateResult(
    val result: String,
    val type: Int,
    val version: Int,
    val configVersion: Int,
    val productVersion: Int
)

/** One config's update: code (or an outcome word), type, versions and, on failure, why. */
data class UpdateEvent(
    val code: String,
    val type: Int,
    val version: Int,
    val configVersion: Int,
    val productVersion: Int,
    val message: String = ""
) {
    /**
     * True for an empty message; the two-argument constructor sets it explicitly.
     */
    var success = message.isEmpty()

    /**
     * An outcome-only event: empty code, type -1 and zero versions.
     */
    constructor(success: Boolean, message: String) : this("", -1, 0, 0, 0, message) {
        this.success = success
    }
}

/** How far an update of [keys] has come, in percent. */
data class UpdateResult(
    val productVersion: Int,
    val productId: String,
    val keys: List<String>,
    val codes: List<String>,
    val progress: Int
) {
    /**
     * Progress without product details: version 0, empty id and no codes.
     */
    constructor(keys: List<String>, progress: Int) : this(0, "", keys, emptyList(), progress)
}
