// Stand-in for the baselib database module's query (see TapDatabase): a WHERE clause and its values.
package com.heytap.baselib.database.param

class QueryParam(val selection: String? = null, val selectionArgs: Array<String>? = null)
