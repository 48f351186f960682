package com.oplus.signal

import android.content.Context

/** The application context the assistant link works with, set on its first use. */
object SignalEnvironment {
    /**
     * Null until set. Volatile, so a write on one thread is seen by reads on others.
     */
    @Volatile
    var appContext: Context? = null
}
