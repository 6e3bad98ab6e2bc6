/*
 * Opens the greenDAO database and, when the schema version rises, hands the raw SQLite database
 * wrapped as a StandardDatabase to MigrationHelper together with the two DAO classes.
 */
package com.alvalin.provider.data.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvalin.provider.data.dao.DaoMaster;
import com.alvalin.provider.data.dao.GameDataDao;
import com.alvalin.provider.data.dao.GameRecordDao;

import org.greenrobot.greendao.database.StandardDatabase;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * The old and new version numbers are not consulted, so every upgrade makes the same call.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        MigrationHelper.migrate(new StandardDatabase(db),GameDataDao.class,GameRecordDao.class);
    }
}
