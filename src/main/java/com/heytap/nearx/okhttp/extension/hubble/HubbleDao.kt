/*
 * Stores per-key network statistics as HubbleEntity rows in a TapDatabase, behind a process-wide
 * singleton. initContext must run before the database property is first read, because that lazy
 * value is computed once and stays null if no context was set. updateHubbleEntity merges new
 * counters into the stored row for the same key in one transaction, then lets the check strategy
 * decide whether to push data. The other methods read, bulk-insert or clear rows; they log any
 * exception and return empty results instead of throwing.
 */
package com.heytap.nearx.okhttp.extension.hubble

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.nearx.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class HubbleDao constructor(val logger: Logger) {

    companion object {
        const val DB_NAME = "hubble.db"
        const val DB_VERSION = 1

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var DATABASE: HubbleDao? = null

        /**
         * Uses double-checked creation; only the call that creates the instance uses its logger,
         * and later calls ignore theirs.
         */
        fun getDataBase(logger: Logger): HubbleDao? {
            if (DATABASE == null) {
                synchronized(HubbleDao::class.java) {
                    if (DATABASE == null) {
                        DATABASE = HubbleDao(logger)
                    }
                }
            }
            return DATABASE
        }

        /**
         * Closes the database and drops the singleton, so the next getDataBase builds a new
         * instance with its own lazy database.
         */
        fun close() {
            DATABASE?.database?.close()
            DATABASE = null
        }
    }

    private var context: Context? = null
    private var heyCenter: HeyCenter? = null
    private var statConfig: HttpStatConfig? = null

    private val daoCheckStrategy: IDaoCheckStrategy = HubbleDaoCheckStrategy(this)

    /**
     * The first application context is kept for the life of the instance, while heyCenter and
     * statConfig are replaced on every call.
     */
    fun initContext(
        context: Context,
        heyCenter: HeyCenter,
        statConfig: HttpStatConfig
    ) {
        if (this.context == null) {
            this.context = context.applicationContext
        }
        this.heyCenter = heyCenter
        this.statConfig = statConfig
    }

    val database: TapDatabase? by lazy {
        val context = context
        if (context != null) {
            TapDatabase(
                context,
                DbConfig(
                    DB_NAME,
                    DB_VERSION,
                    arrayOf(HubbleEntity::class.java)
                )
            )
        } else {
            null
        }
    }

    /**
     * Does nothing unless the weak-net detector exists and reports Hubble as open.
     */
    fun updateHubbleEntity(newEntity: HubbleEntity) {
        val instance = WeakNetDetectManager.getInstance(logger)
        if (instance?.isHubbleOpen() != true) {
            return
        }
        logger.d("HubbleLog", "HubbleDao: updateHubbleEntity")
        try {
            val resultEntity = newEntity
            val key = newEntity.key
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val entities: List<HubbleEntity> = getHubbleEntityByKey(key)
                    // merge the new counters into the stored row, or insert the new entity as is
                    var entity = entities.run {
                        if (isEmpty()) null else {
                            // Stored rows for the key are deleted before the merged row is
                            // inserted again. Single quotes in the key are doubled so the inline
                            // SQL literal stays intact.
                            db.delete(
                                "key = '${key.replace("'", "''")}'",
                                HubbleEntity::class.java
                            )
                            // Only the first stored row is merged. Counts and times are summed,
                            // and max and min keep the extreme value: stored dns_cnt 3, max 120,
                            // min 20 plus new 2, 200, 30 gives 5, 200, 20.
                            var validEntity = get(0)
                            validEntity.dns_cnt += resultEntity.dns_cnt
                            validEntity.dns_fail_cnt += resultEntity.dns_fail_cnt
                            validEntity.dns_suc_cnt += resultEntity.dns_suc_cnt
                            validEntity.dns_tm += resultEntity.dns_tm
                            if (validEntity.dns_max_tm < resultEntity.dns_max_tm) validEntity.dns_max_tm =
                                resultEntity.dns_max_tm
                            if (validEntity.dns_min_tm > resultEntity.dns_min_tm) validEntity.dns_min_tm =
                                resultEntity.dns_min_tm

                            validEntity.connect_cnt += resultEntity.connect_cnt
                            validEntity.connect_fail_cnt += resultEntity.connect_fail_cnt
                            validEntity.connect_suc_cnt += resultEntity.connect_suc_cnt
                            validEntity.connect_session_cnt += resultEntity.connect_session_cnt
                            validEntity.connect_tm += resultEntity.connect_tm
                            if (validEntity.connect_max_tm < resultEntity.connect_max_tm) validEntity.connect_max_tm =
                                resultEntity.connect_max_tm
                            if (validEntity.connect_min_tm > resultEntity.connect_min_tm) validEntity.connect_min_tm =
                                resultEntity.connect_min_tm
                            validEntity.connect_300ms_cnt += resultEntity.connect_300ms_cnt
                            validEntity.connect_500ms_cnt += resultEntity.connect_500ms_cnt
                            validEntity.connect_1s_cnt += resultEntity.connect_1s_cnt
                            validEntity.connect_3s_cnt += resultEntity.connect_3s_cnt

                            validEntity.header_cnt += resultEntity.header_cnt
                            validEntity.header_suc_cnt += resultEntity.header_suc_cnt
                            validEntity.header_tm += resultEntity.header_tm

                            validEntity.call_cnt += resultEntity.call_cnt
                            validEntity.call_suc_cnt += resultEntity.call_suc_cnt
                            validEntity.call_tm += resultEntity.call_tm
                            validEntity.call_300ms_cnt += resultEntity.call_300ms_cnt
                            validEntity.call_500ms_cnt += resultEntity.call_500ms_cnt
                            validEntity.call_1s_cnt += resultEntity.call_1s_cnt
                            validEntity.call_3s_cnt += resultEntity.call_3s_cnt
                            validEntity
                        }
                    } ?: resultEntity
                    db.insert(
                        listOf(entity),
                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    // Runs after the insert, inside the transaction callback. context, heyCenter
                    // and statConfig are still null here if initContext was never called.
                    daoCheckStrategy.checkIfNeedPushData(context, heyCenter, statConfig, logger)
                    return true
                }
            })
        } catch (e: Exception) {
            // Failures are only logged, so the update is lost and the caller is not told.
            logger.e("HubbleLog", "HubbleDao: updateHubbleEntity sqlite error")
        }
    }

    /**
     * Returns all rows, or an empty list when the database is null or the query fails.
     */
    fun getAllHubbleList(): List<HubbleEntity> {
        var result = try {
            val query = database?.query<HubbleEntity>(
                QueryParam(),
                HubbleEntity::class.java
            )
            query ?: emptyList()
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            emptyList<HubbleEntity>()
        }
        return result
    }

    /**
     * Uses replace-on-conflict insertion, so conflicting rows are overwritten rather than merged
     * as in updateHubbleEntity.
     */
    fun addHubbleList(hubbleList: List<HubbleEntity>) {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.insert(hubbleList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: addHubbleList sqlite error")
        }
    }

    fun dropAllHubbleData() {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // Passes no selection, so the delete targets every HubbleEntity row.
                    db.delete(null, HubbleEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error")
        }
    }

    /**
     * The key is bound as a query argument, unlike the escaped literal in the delete of
     * updateHubbleEntity. Errors or a null database give an empty list.
     */
    fun getHubbleEntityByKey(key: String): List<HubbleEntity> {
        var result: List<HubbleEntity>
        try {
            result = database?.query<HubbleEntity>(
                QueryParam(
                    selection = "key = ?",
                    selectionArgs = arrayOf(key)
                ),
                HubbleEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            result = emptyList()
        }

        return result
    }
}
