/*
 * Keeps one database manager per process, which holds a cached DAO master and session for a single
 * database file. The constructor makes a DevOpenHelper and then calls getDaoMaster and
 * getDaoSession. getDaoMaster opens the file writable through a MyOpenHelper and builds the master
 * on it, and getDaoSession asks that master for a new session. Later calls to either getter return
 * the cached object. Callers reach all of this through getInstance and then fetch DAOs from the
 * shared session.
 */
package com.alvalin.provider.data.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.provider.data.dao.helper.MyOpenHelper

class DbManager private constructor(mContext: Context) {

    private val DB_NAME = "ColorMaster.db"

    /**
     * DevOpenHelper类继承SQLiteOpenHelper，提供了两个回调方法onCreate(Database db)以及onUpgrade(Database db, int oldVersion, int newVersion)，并且实现了具体的方法。
     */
    private var mDevOpenHelper: DaoMaster.DevOpenHelper

    /**
     * DaoMaster.为主要的入口方法。
     * 其负责创建数据库，创建Schema，管理DaoSession的获取以及DaoSession的创建等工作。
     */
    private var mDaoMaster: DaoMaster? = null

    /**
     * 我们可以通过DaoSession对表结构进行添加删除和获取操作。主要是通过getXXXDao方法。
     * XXXDao是和表有关的，通过XXXDao操作相应的表的实体，达到操作数据的效果。
     */
    private var mDaoSession: DaoSession? = null

    /**
     * The order matters: getDaoSession asks getDaoMaster for its master, so the master is built
     * first and the session is created from it.
     */
    init {
        mDevOpenHelper = DaoMaster.DevOpenHelper(mContext, DB_NAME)
        getDaoMaster(mContext)
        getDaoSession(mContext)
    }

    fun getReadableDatabase(context: Context): SQLiteDatabase? {
        if (mDevOpenHelper == null) {
            getInstance(context)
        }
        // The handle comes from the DevOpenHelper, not from the MyOpenHelper that backs the DAO
        // master, so it is a separate helper opening the same file name.
        return mDevOpenHelper?.readableDatabase
    }

    fun getWritableDatabase(context: Context): SQLiteDatabase? {
        if (mDevOpenHelper == null) {
            getInstance(context)
        }

        return mDevOpenHelper?.writableDatabase
    }

    companion object {
        @Volatile
        var instance: DbManager? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a finished
         * instance, and the locked recheck lets only one constructor run. Only the first caller's
         * context is ever used.
         */
        fun getInstance(mContext: Context): DbManager? {
            if (instance == null) {
                synchronized(DbManager::class) {
                    if (instance == null) {
                        instance = DbManager(mContext)
                    }
                }
            }
            return instance
        }
    }

    fun getDaoMaster(context: Context): DaoMaster? {
        if (mDaoMaster == null) {
            synchronized(DbManager::class.java) {
                // The check is repeated inside the lock so two threads that both saw null build
                // only one master.
                if (mDaoMaster == null) {
                    // opened with the application context, not the passed one
                    val helper = MyOpenHelper(BaseApplication.context, DB_NAME, null)
                    // Getting the writable database opens the file, creating it if needed, before
                    // the master is built on it.
                    val db = helper.writableDb
                    mDaoMaster = DaoMaster(db)
                }
            }
        }

        return mDaoMaster
    }

    fun getDaoSession(context: Context): DaoSession? {
        if (mDaoSession == null) {
            synchronized(DbManager::class.java) {
                // If the master comes back null, the session stays null and the next call tries
                // again.
                mDaoSession = getDaoMaster(context)?.newSession()
            }
        }
        return mDaoSession
    }
}
