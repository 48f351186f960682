/*
 * Stores HTTP DNS data in SQLite at schema version 1: address rows per host, carrier, DNS type, ip
 * and port, domain units per host and aug, and a host white list. Instances are shared per
 * database name through getInstance. Every read and write goes through safely, so a
 * RuntimeException is logged and becomes a default (empty list, null or no-op) rather than being
 * thrown. Multi-row writes run in one transaction, so they land together or not at all.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.common.Logger
import com.heytap.common.LogLevel
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import java.util.concurrent.ConcurrentHashMap
import okhttp3.httpdns.IpInfo

/**
 * The HTTP DNS store (SQLite): the addresses of each host and carrier, the domain units and the
 * white list. One database per process flag and suffix.
 */
class DatabaseHelper private constructor(context: Context, name: String, private val logger: Logger) :
    SQLiteOpenHelper(context, name, null, 1) {

    /**
     * Creates all three tables on first open; the ip_info key lets each host, carrier, type, ip
     * and port combination hold at most one row.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE ip_info (host TEXT, carrier TEXT, dns_type INTEGER, ip TEXT, port INTEGER, weight INTEGER, " +
                "dn_unit_set TEXT, ttl INTEGER, expire INTEGER, fail_count INTEGER, fail_time INTEGER, fail_msg TEXT, " +
                "PRIMARY KEY (host, carrier, dns_type, ip, port))"
        )
        db.execSQL("CREATE TABLE domain_unit (host TEXT, aug TEXT, adg TEXT, dn_unit_set TEXT, expire INTEGER, PRIMARY KEY (host, aug))")
        db.execSQL("CREATE TABLE white_list (host TEXT PRIMARY KEY)")
    }

    /**
     * Empty: at version 1 nothing is migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Returns default on any RuntimeException from action, such as an SQLiteException, after
     * logging it; other throwables pass through.
     */
    private fun <T> safely(default: T, action: () -> T): T = try {
        action()
    } catch (e: RuntimeException) {
        logger.error("DatabaseHelper", "database error", e)
        default
    }

    /** Runs [block] in one transaction; a database error is logged and the write dropped. */
    private fun inTransaction(block: (SQLiteDatabase) -> Unit) = safely(Unit) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // If block throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // every row of this call.
            block(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun values(info: IpInfo) = ContentValues().apply {
        put("host", info.host)
        put("carrier", info.carrier)
        put("dns_type", info.dnsType)
        put("ip", info.ip)
        put("port", info.port)
        put("weight", info.weight)
        put("dn_unit_set", info.dnUnitSet)
        put("ttl", info.ttl)
        put("expire", info.expire)
        put("fail_count", info.failCount)
        put("fail_time", info.failTime)
        put("fail_msg", info.failMsg)
    }

    /**
     * Column indexes follow COLUMNS order: 0 host, 1 carrier, 2 dns_type, 3 ip, 4 port, 5 weight,
     * 6 dn_unit_set, 7 ttl, 8 expire, 9 fail_count, 10 fail_time, 11 fail_msg; reordering COLUMNS
     * breaks this mapping.
     */
    private fun ipInfo(cursor: Cursor) = IpInfo(
        host = cursor.getString(0),
        dnsType = cursor.getInt(2),
        ttl = cursor.getLong(7),
        carrier = cursor.getString(1),
        ip = cursor.getString(3),
        port = cursor.getInt(4),
        weight = cursor.getInt(5),
        dnUnitSet = cursor.getString(6),
        failCount = cursor.getInt(9),
        failTime = cursor.getLong(10),
        failMsg = cursor.getString(11),
        expire = cursor.getLong(8)
    )

    /**
     * Binds args to the placeholders in selection; use closes the cursor even when reading a row
     * throws.
     */
    private fun queryIps(selection: String, args: Array<String>): List<IpInfo> = safely(emptyList()) {
        readableDatabase.query("ip_info", COLUMNS, selection, args, null, null, null).use { cursor ->
            val list = mutableListOf<IpInfo>()
            while (cursor.moveToNext()) list += ipInfo(cursor)
            list
        }
    }

    /** Stores each address (replacing the same host, carrier, type, ip and port). */
    fun saveIps(list: List<IpInfo>) = inTransaction { db ->
        list.forEach { db.insertWithOnConflict("ip_info", null, values(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    fun saveIpInfo(list: List<IpInfo>) = saveIps(list)

    /** The stored addresses of one DNS type, by host followed by carrier. */
    fun queryIpInfo(type: DnsType): Map<String, List<IpInfo>> =
        queryIps("dns_type = ?", arrayOf(type.value.toString())).groupBy { it.host + it.carrier }

    /**
     * Returns null, not an empty AddressInfo, when the host, carrier and type have no rows, which
     * includes after a database error.
     */
    fun queryAddressInfo(host: String, carrier: String, dnsType: Int): AddressInfo? {
        val ips = queryIps("host = ? AND carrier = ? AND dns_type = ?", arrayOf(host, carrier, dnsType.toString()))
        if (ips.isEmpty()) return null
        return AddressInfo(host, dnsType, carrier).apply { ipList.addAll(ips) }
    }

    /** Replaces the stored addresses of the host and carrier with [info]'s. */
    fun updateAddressInfo(info: AddressInfo) = inTransaction { db ->
        db.delete("ip_info", "host = ? AND carrier = ? AND dns_type = ?", arrayOf(info.host, info.carrier, info.dnsType.toString()))
        // Because the delete runs first in the same transaction, addresses missing from info
        // disappear, and an empty ipList clears the host.
        info.ipList.forEach { db.insertWithOnConflict("ip_info", null, values(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    /**
     * Upserts the row keyed by host and aug; the trailing Unit makes the lambda return Unit
     * instead of the insert's row id.
     */
    fun updateDomainUnit(entity: DomainUnitEntity) = safely(Unit) {
        writableDatabase.insertWithOnConflict("domain_unit", null, ContentValues().apply {
            put("host", entity.host)
            put("aug", entity.aug)
            put("adg", entity.adg)
            put("dn_unit_set", entity.dnUnitSet)
            put("expire", entity.expire)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        Unit
    }

    fun removeDomainUnit(host: String, aug: String) = safely(Unit) {
        writableDatabase.delete("domain_unit", "host = ? AND aug = ?", arrayOf(host, aug))
        Unit
    }

    /**
     * Reads only the first matching row; a null adg column becomes an empty string.
     */
    fun queryDomainUnit(host: String, aug: String): DomainUnitEntity? = safely(null) {
        readableDatabase.query("domain_unit", arrayOf("dn_unit_set", "expire", "adg"), "host = ? AND aug = ?", arrayOf(host, aug),
            null, null, null).use { cursor ->
            if (cursor.moveToFirst()) DomainUnitEntity(cursor.getString(0), cursor.getLong(1), host, aug, cursor.getString(2) ?: "") else null
        }
    }

    fun queryWhiteList(): List<String> = safely(emptyList()) {
        readableDatabase.query("white_list", arrayOf("host"), null, null, null, null, null).use { cursor ->
            val hosts = mutableListOf<String>()
            while (cursor.moveToNext()) hosts += cursor.getString(0)
            hosts
        }
    }

    /**
     * Replaces the whole white list in one transaction; duplicate hosts collapse into one row
     * through the primary key.
     */
    fun saveWhiteList(hosts: Collection<String>) = inTransaction { db ->
        db.delete("white_list", null, null)
        hosts.forEach { host -> db.insertWithOnConflict("white_list", null, ContentValues().apply { put("host", host) }, SQLiteDatabase.CONFLICT_REPLACE) }
    }

    companion object {
        private val COLUMNS = arrayOf("host", "carrier", "dns_type", "ip", "port", "weight", "dn_unit_set", "ttl", "expire",
            "fail_count", "fail_time", "fail_msg")
        /**
         * One helper per database file name, created on first request and kept for the life of the
         * process.
         */
        private val instances = ConcurrentHashMap<String, DatabaseHelper>()

        /**
         * Opens net_okhttp_v3.db, since the suffix is empty and there is no flag, with a
         * warning-level logger.
         */
        fun getInstance(context: Context): DatabaseHelper = getInstance(context, Logger(LogLevel.LEVEL_WARNING), null, "")

        /** The store of this process flag and suffix: "net_okhttp_v3<suffix>[_flag].db". */
        fun getInstance(context: Context, logger: Logger, processFlag: String?, suffix: String): DatabaseHelper {
            // Example: suffix "_x" with flag "p1" gives net_okhttp_v3_x_p1.db; a null or empty
            // flag gives net_okhttp_v3_x.db.
            val name = "net_okhttp_v3$suffix" + (if (processFlag.isNullOrEmpty()) "" else "_$processFlag") + ".db"
            // Holding the application context keeps a cached helper from tying up a shorter-lived
            // context.
            return instances.getOrPut(name) { DatabaseHelper(context.applicationContext ?: context, name, logger) }
        }
    }
}
