package com.heytap.httpdns.command

/** Which DNS commands apply to all hosts (ordered by the server's clock) rather than one. */
internal object CommandScope {
    /** Command 5 resets the domain list of every host. */
    fun isGlobal(cmd: Int): Boolean = cmd == 5
}
