// Stand-in for the baselib database module (com.heytap.baselib.database, not in the project):
// one SQLite table per entity class, a column per field (a field named "key" is unique), queried
// and written by reflection.
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.baselib.database.param.QueryParam
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class DbConfig(val name: String, val version: Int, val classes: Array<Class<*>>)

interface IDbTransactionCallback {
    fun onTransaction(db: ITapDatabase): Boolean
}

interface ITapDatabase {
    enum class InsertType { TYPE_INSERT_ALL, TYPE_INSERT_REPLACE_ON_CONFLICT }

    fun insert(entities: List<Any>, type: InsertType)

    fun delete(where: String?, clazz: Class<*>)

    fun <T> query(param: QueryParam, clazz: Class<T>): List<T>?
}

class TapDatabase(context: Context, private val config: DbConfig) : ITapDatabase {
    private val helper = object : SQLiteOpenHelper(context, config.name, null, config.version) {
        override fun onCreate(db: SQLiteDatabase) {
            config.classes.forEach { clazz ->
                val columns = fields(clazz).joinToString(", ") { "${it.name} ${sqlType(it)}" + if (it.name == "key") " UNIQUE" else "" }
                db.execSQL("CREATE TABLE IF NOT EXISTS ${clazz.simpleName} ($columns)")
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private fun fields(clazz: Class<*>): List<Field> =
        clazz.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.onEach { it.isAccessible = true }

    private fun sqlType(field: Field) = when (field.type) {
        String::class.java -> "TEXT"
        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> "REAL"
        else -> "INTEGER"
    }

    /** Runs [callback] in one transaction, kept when it answers true. */
    fun doTransaction(callback: IDbTransactionCallback) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            if (callback.onTransaction(this)) db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun insert(entities: List<Any>, type: ITapDatabase.InsertType) {
        val db = helper.writableDatabase
        val conflict = if (type == ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT) SQLiteDatabase.CONFLICT_REPLACE
        else SQLiteDatabase.CONFLICT_NONE
        entities.forEach { entity ->
            val values = ContentValues()
            fields(entity.javaClass).forEach { field ->
                when (val value = field.get(entity)) {
                    null -> values.putNull(field.name)
                    is String -> values.put(field.name, value)
                    is Long -> values.put(field.name, value)
                    is Int -> values.put(field.name, value)
                    is Double -> values.put(field.name, value)
                    is Float -> values.put(field.name, value)
                    is Boolean -> values.put(field.name, if (value) 1 else 0)
                    else -> values.put(field.name, value.toString())
                }
            }
            db.insertWithOnConflict(entity.javaClass.simpleName, null, values, conflict)
        }
    }

    override fun delete(where: String?, clazz: Class<*>) {
        helper.writableDatabase.delete(clazz.simpleName, where, null)
    }

    override fun <T> query(param: QueryParam, clazz: Class<T>): List<T>? =
        helper.readableDatabase.query(clazz.simpleName, null, param.selection, param.selectionArgs, null, null, null).use { cursor ->
            val list = mutableListOf<T>()
            while (cursor.moveToNext()) list += read(cursor, clazz)
            list
        }

    private fun <T> read(cursor: Cursor, clazz: Class<T>): T {
        val entity = clazz.getDeclaredConstructor().newInstance()
        fields(clazz).forEach { field ->
            val index = cursor.getColumnIndex(field.name)
            if (index < 0 || cursor.isNull(index)) return@forEach
            when (field.type) {
                String::class.java -> field.set(entity, cursor.getString(index))
                Long::class.javaPrimitiveType -> field.setLong(entity, cursor.getLong(index))
                Int::class.javaPrimitiveType -> field.setInt(entity, cursor.getInt(index))
                Double::class.javaPrimitiveType -> field.setDouble(entity, cursor.getDouble(index))
                Float::class.javaPrimitiveType -> field.setFloat(entity, cursor.getFloat(index))
                Boolean::class.javaPrimitiveType -> field.setBoolean(entity, cursor.getInt(index) != 0)
            }
        }
        return entity
    }

    fun close() {
        helper.close()
    }
}
