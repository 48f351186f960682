/*
 * Answers a rows-config query by opening the trace's SQLite file read-only and taking its first
 * user table. It filters rows by the query map's dataN keys and copies each row's dataN cells into
 * FieldValueBean fields by reflection. A missing path, a missing file or a database without such a
 * table yields an empty list. The database is closed even when the query throws.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.FieldValueBean
import com.heytap.nearx.tangramconfig.bean.QueryParams
import java.io.File

/**
 * A rows config (type 1): the SQLite database at the trace's path, one table whose columns
 * data1..data100 fill a [FieldValueBean] each; the query map's columns must equal its values.
 */
class EntityConfig(context: Context, trace: ConfigTrace) : ConfigService<FieldValueBean>(context, trace) {

    override fun query(params: QueryParams): List<FieldValueBean> {
        val path = trace.path
        if (path.isEmpty() || !File(path).exists()) return emptyList()
        // Keys not shaped like dataN are ignored, so {data1: "a", id: "x"} filters on data1 only,
        // as "data1 = ?" with "a".
        val columns = params.queryMap.keys.filter { it.matches(COLUMN) }
        val database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            // SQLite's own tables and the Android metadata table are excluded. If several tables
            // remain, the first row sqlite_master returns is taken.
            val table = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
                null
            ).use { if (it.moveToFirst()) it.getString(0) else null } ?: return emptyList()
            val rows = mutableListOf<FieldValueBean>()
            database.query(
                "\"$table\"",
                null,
                columns.joinToString(" AND ") { "$it = ?" }.ifEmpty { null },
                columns.map { params.queryMap[it] }.toTypedArray(),
                null,
                null,
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val row = FieldValueBean()
                    for (i in 0 until cursor.columnCount) {
                        val name = cursor.getColumnName(i)
                        if (name.matches(COLUMN) && !cursor.isNull(i)) {
                            // A column with no matching field in FieldValueBean, or a null cell,
                            // leaves that field at its default value.
                            FIELDS[name]?.set(row, cursor.getString(i))
                        }
                    }
                    rows += row
                }
            }
            return rows
        } finally {
            database.close()
        }
    }

    private companion object {
        /**
         * Matches the whole name, so "data12" fits and "mydata1" does not.
         */
        val COLUMN = Regex("data\\d+")
        /**
         * Built once for the class: the FieldValueBean fields named dataN, made accessible and
         * keyed by name.
         */
        val FIELDS = FieldValueBean::class.java.declaredFields.filter { it.name.matches(COLUMN) }
            .onEach { it.isAccessible = true }.associateBy { it.name }
    }
}
