// Stand-in for the app-trace module's settings type (com.heytap.trace, not in the project): the
// HTTP DNS classes only carry it along.
package com.heytap.trace

open class TraceConfig
