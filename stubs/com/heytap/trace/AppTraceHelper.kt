// Stand-in for the app-trace module's helper (com.heytap.trace, not in the project): it carries
// the trace settings and records nothing.
package com.heytap.trace

class AppTraceHelper(val setting: Any?) : TraceConfig()
