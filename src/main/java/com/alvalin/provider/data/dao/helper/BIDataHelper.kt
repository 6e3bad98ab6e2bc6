/*
 * Runs BIData table operations through the DbManager singleton, getting its DAO session again in
 * each method and calling biDataDao to insert, delete or query. The single BIDataHelper is created
 * in Holder and reached through the companion's instance.
 */
package com.alvalin.provider.data.dao.helper

import android.content.Context

import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.provider.data.bean.BIData
import com.alvalin.provider.data.dao.BIDataDao
import com.alvalin.provider.data.dao.DbManager

class BIDataHelper {

    companion object {
        val instance: BIDataHelper
            get() = Holder.getInstance()
    }
    private object Holder {
        private val instance = BIDataHelper()

        fun getInstance(): BIDataHelper {
            return Holder.instance
        }
    }


    /**
     * 插入BI
     */
    fun insertData(data: BIData): Long {
        // The !! calls throw NullPointerException if the manager or session is null; the result is
        // the row id that insert returns.
        return DbManager.getInstance(BaseApplication.getContext())!!.getDaoSession(BaseApplication.getContext())!!.biDataDao.insert(data)

    }

    /**
     * 根据id删除BI数据
     */
    fun deleteByKeyData(id: Long) {
        DbManager.getInstance(BaseApplication.getContext())?.getDaoSession(BaseApplication.getContext())?.biDataDao?.deleteByKey(id)
    }


    /**
     * 删除所有数据
     */
    fun deleteAllData(context: Context?) {
        // Uses the caller's context, which must be non-null, instead of the application context.
        DbManager.getInstance(context!!)?.getDaoSession(context)?.biDataDao?.deleteAll()
    }


    /**
     * 查询所有BI数据
     */
    fun queryAll(): List<BIData>? {
        // Returns null rather than an empty list when any link in the chain is null.
        return DbManager.getInstance(BaseApplication.getContext())?.getDaoSession(BaseApplication.getContext())?.biDataDao?.queryBuilder()?.build()?.list()

    }

    /**
     * 根据主键id查询数据对象
     * @return List<BIData>
     */
    fun queryForId(id: Long): List<BIData>? {
        val builder = DbManager.getInstance(BaseApplication.getContext())?.getDaoSession(BaseApplication.getContext())?.biDataDao?.queryBuilder()
        builder?.where(BIDataDao.Properties.Id.eq(id))
        // Throws here if the builder chain gave null, whereas queryAll returns null.
        return builder!!.list()
    }
}
