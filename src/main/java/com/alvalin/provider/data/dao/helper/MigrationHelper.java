/*
 * Upgrades tables in four passes, each running over all the given DAO classes in turn: copy each
 * existing table to a temporary table, drop all tables, create them again from the DAOs, then
 * refill each one from its copy. All copies are made before any table is dropped. Restoring only
 * touches tables that had a copy, so a table new in this schema starts empty.
 */
package com.alvalin.provider.data.dao.helper;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each DAO's table is copied to a temporary table, dropped and
 * created again from the DAO, and the columns that the old and the new table share are copied
 * back. Columns the new schema adds stay null; columns it drops are lost.
 */
public final class MigrationHelper {

    /**
     * Appended to the table name, so GAME_RECORD is copied to GAME_RECORD_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // The order matters: dropping before the copies exist would lose the rows, and restoring
        // before createTable would find no table to insert into.
        generateTempTables(db, daoClasses);
        callStatic(db, "dropTable", true, daoClasses);
        callStatic(db, "createTable", false, daoClasses);
        restoreData(db, daoClasses);
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table that does not exist yet gets no copy, and restoreData then skips it.
            if (!tableExists(db, "sqlite_master", table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            // Clears any copy left over from an earlier run so the CREATE below does not fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // A temporary table lives in SQLite's temp schema, which is why restoreData looks it
            // up in sqlite_temp_master rather than sqlite_master.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, "sqlite_temp_master", temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            // Keeps the new schema's columns that the old copy also has. For example, old columns
            // _id, CARD_ID and new columns _id, CARD_ID, PLACE give the list "_id","CARD_ID", and
            // PLACE stays null.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            // With no shared column no rows are copied, but the copy is still dropped.
            if (!shared.isEmpty()) {
                String list = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            // moveToFirst is false for an empty result, which then counts as a missing table.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still reports the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the generated static dropTable / createTable(Database, boolean) of each DAO.
     */
    private static void callStatic(Database db, String methodName, boolean flag,
                                   Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // getDeclaredMethod finds only methods declared on that class itself, and invoke
                // with a null target calls the method as static. flag is passed on as ifExists or
                // ifNotExists.
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(daoClass.getSimpleName() + "." + methodName + " failed", e);
            }
        }
    }
}
