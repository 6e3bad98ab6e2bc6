/*
 * Wraps the generated GameRecordDao in one shared object, so callers can save, delete and query
 * game records without handling the database session. Each method fetches the DAO again through
 * DbManager and its session. Most methods use BaseApplication.context, while two delete methods
 * take a context argument. The insert and update paths stamp the record's times before writing,
 * and saveData chooses between them.
 */
package com.alvalin.provider.data.dao.helper

import android.content.Context
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.DbManager
import com.alvalin.provider.data.dao.GameRecordDao

class GameRecordHelper {

    companion object {

        /**
         * Shared instance, created by Holder on first access; Java callers reach it as obtain().
         */
        val instance: GameRecordHelper
            get() = GameRecordHelper.Holder.instance
        @JvmName("obtain") fun getInstance() = instance
    }

    private object Holder {
        internal val instance = GameRecordHelper()
    }

    /**
     * createTime and updateTime get the same value. Because of the !!, a null DAO throws here
     * instead of skipping the insert.
     */
    fun insertData(game: GameRecord) {
        val currentTimeMillis = System.currentTimeMillis()
        game.createTime = currentTimeMillis
        game.updateTime = currentTimeMillis
        DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.gameRecordDao!!.insert(game)
    }

    /**
     * A null or empty list writes nothing. Each record gets its own clock reading, then all
     * records are inserted in one transaction.
     */
    fun insertData(list: List<GameRecord>?) {
        if (list != null && list.size > 0) {
            list.forEach {
                val currentTimeMillis = System.currentTimeMillis()
                it.createTime = currentTimeMillis
                it.updateTime = currentTimeMillis
            }
            DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.gameRecordDao?.insertInTx(list)
        }
    }

    /**
     * If the DAO's hasKey is true for the record, it is updated; otherwise it is inserted. This
     * means createTime is stamped only on the insert path.
     */
    fun saveData(game: GameRecord) {
        if (DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.gameRecordDao?.hasKey(game)!!) {
            updateData(game)
        } else {
            insertData(game)
        }

    }

    fun deleteData(context: Context?, game: GameRecord) {
        DbManager.getInstance(context!!)
                ?.getDaoSession(context)?.gameRecordDao?.delete(game)
    }

    fun deleteByKeyData(id: Long) {
        DbManager.getInstance(BaseApplication.context!!)
                ?.getDaoSession(BaseApplication.context)?.gameRecordDao?.deleteByKey(id)
    }

    fun deleteAllData(context: Context?) {
        DbManager.getInstance(context!!)
                ?.getDaoSession(context)?.gameRecordDao?.deleteAll()
    }

    /**
     * Only updateTime is refreshed; createTime is written as the object currently holds it.
     */
    fun updateData(game: GameRecord) {
        game.updateTime = System.currentTimeMillis()
        DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.gameRecordDao?.update(game)
    }

    fun queryAll(): List<GameRecord?>? {
        return DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.gameRecordDao?.queryBuilder()?.build()?.list()
    }

    fun queryForId(id: Long): List<GameRecord?>? {
        return DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.gameRecordDao!!.queryBuilder()!!
                .where(GameRecordDao.Properties.Id.eq(id)).list()
    }

    fun queryByCardId(card_id: String): MutableList<GameRecord>? {
        return DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.gameRecordDao!!.queryBuilder()!!
                .where(GameRecordDao.Properties.Card_id.eq(card_id)).list()
    }

}
