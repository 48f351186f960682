package com.heytap.common.bean

/** A per-request switch: unset (the client decides), on or off. */
enum class TriState {
    /**
     * The starting value of every switch in RequestAttachInfo.
     */
    NONE,
    TRUE,
    FALSE
}
