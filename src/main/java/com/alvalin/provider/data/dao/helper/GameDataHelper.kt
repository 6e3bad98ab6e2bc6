/*
 * Wraps the GameData table's DAO with insert, save, delete, update and query calls. Each one goes
 * through the DbManager singleton and its shared session. Inserts stamp both createTime and
 * updateTime with the current clock, while updates refresh only updateTime. Because of that,
 * ordering by updateTime puts the most recently written rows first. The helper is a lazily created
 * singleton and holds no state of its own.
 */
package com.alvalin.provider.data.dao.helper

import android.content.Context

import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.DbManager
import com.alvalin.provider.data.dao.GameDataDao

class GameDataHelper {
    /**
     * The nested object is initialised on first use, which gives one lazily built instance without
     * explicit locking.
     */
    private object Holder {
        val instance = GameDataHelper()
    }

    //一个方法实现单例
    companion object {
        fun getInstance() = GameDataHelper.Holder.instance
        /**
         * This exposes the same instance as a property, and the JvmName makes its Java getter
         * instance().
         */
        @get:JvmName("instance") val instance get() = getInstance()
    }

    fun insertData(game: GameData) {
        val currentTimeMillis = System.currentTimeMillis()
        // Both stamps come from one clock reading, so a new row starts with equal createTime and
        // updateTime.
        game.createTime = currentTimeMillis
        game.updateTime = currentTimeMillis

        // The !! operators throw if the manager or session is null, whereas the list overload
        // below uses safe calls and silently skips the insert.
        DbManager.getInstance(BaseApplication.context)!!.getDaoSession(BaseApplication.context)!!.getGameDataDao().insert(game)
    }

    fun insertData(list: List<GameData>?) {
        // A null or empty list returns before any database access.
        if (list == null || list.size <= 0) {
            return
        }

        for (data in list) {
            // The clock is read once per item, so items in one batch can carry different stamps.
            val currentTimeMillis = System.currentTimeMillis()
            data.createTime = currentTimeMillis
            data.updateTime = currentTimeMillis
        }

        // insertInTx writes the whole list in one transaction.
        DbManager.getInstance(BaseApplication.context)?.getDaoSession(BaseApplication.context)?.getGameDataDao()?.insertInTx(list)
    }

    fun saveData(game: GameData) {
        // The choice depends on whether the entity already has a key. With a key, for example id
        // 5, it goes to updateData. With a null key it goes to insertData, which stamps both
        // times. The trailing !! throws if any link in the chain was null.
        if (DbManager.getInstance(BaseApplication.context)
                        ?.getDaoSession(BaseApplication.context)
                        ?.getGameDataDao()?.hasKey(game)!!) {
            updateData(game)
        } else {
            insertData(game)
        }
    }

    fun deleteData(context: Context?,game: GameData) {
        // Although the context parameter is nullable, a null value throws at context!!.
        DbManager.getInstance(context!!)?.getDaoSession(context)?.getGameDataDao()?.delete(game)
    }

    fun deleteByKeyData(id: Long) {
        // This deletes by primary key, and an id with no matching row deletes nothing.
        DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.getGameDataDao()?.deleteByKey(id)
    }

    fun deleteAllData(context: Context?) {
        // This removes every row of the GameData table.
        DbManager.getInstance(context!!)?.getDaoSession(context)?.getGameDataDao()?.deleteAll()
    }

    fun updateData(game: GameData) {
        // Only updateTime is refreshed, and createTime stays as the entity already holds it.
        game.updateTime = System.currentTimeMillis()
        // 按照id主键在表中索引该数据
        DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.getGameDataDao()?.update(game)
    }

    fun queryAll(): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.getGameDataDao()?.queryBuilder()?.build()?.list()
    }
    fun queryAllOrderByUpdate(): MutableList<GameData>? {
        // Rows are sorted by updateTime descending, so the most recently inserted or updated come
        // first.
        return DbManager.getInstance(BaseApplication.context!!)?.getDaoSession(BaseApplication.context)?.getGameDataDao()?.queryBuilder()!!.orderDesc(GameDataDao.Properties.UpdateTime)?.build()?.list()
    }

    fun queryForId(id: Long): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.Id.eq(id))!!
                .list()
    }
    fun queryByCardId(card_id: String): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.Card_id.eq(card_id))!!
                .list()
    }
    fun queryByTemplateId(template_id: String): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.Template_id.eq(template_id))!!
                .list()
    }
    fun queryByGameId(game_id: String): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.Game_id.eq(game_id))!!
                .list()
    }
    /**
     * This filters on the Done column: true returns finished games and false returns the rest.
     */
    fun queryDoneGame(done:Boolean): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.Done.eq(done))!!
                .list()
    }
    /**
     * This filters on the HasProgress column with the given flag.
     */
    fun queryProgressGame(progress:Boolean): MutableList<GameData>? {
        return DbManager.getInstance(BaseApplication.context)
                ?.getDaoSession(BaseApplication.context)
                ?.getGameDataDao()?.queryBuilder()
                ?.where(GameDataDao.Properties.HasProgress.eq(progress))!!
                .list()
    }




}
