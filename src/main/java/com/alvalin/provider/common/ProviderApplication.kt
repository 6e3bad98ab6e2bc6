/*
 * Builds the database manager once, when the application starts, and keeps it in a static field
 * for the rest of the program.
 */
package com.alvalin.provider.common

import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.provider.data.dao.DbManager

open class ProviderApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initDao()
    }

    fun initDao() {
        dbManager = DbManager.getInstance(context)!!
    }

    companion object {
        /**
         * This is lateinit, so reading it before onCreate has run throws instead of returning
         * null.
         */
        lateinit var dbManager: DbManager
    }
}
