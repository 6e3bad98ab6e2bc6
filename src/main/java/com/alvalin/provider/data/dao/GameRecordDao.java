/*
 * Maps GameRecord objects to rows of the SQLite table GAME_RECORD and back. One position index
 * ties the parts together: the Property with ordinal n is bind parameter n+1 in bindValues, cursor
 * column offset+n in readKey and readEntity, and the nth constructor argument. A column that is
 * added, removed or moved must therefore change all of these, and createTable, together. Writes go
 * through bindValues and reads go through readEntity; after an insert, updateKeyAfterInsert copies
 * the new row id into the entity. MigrationHelper finds the static createTable and dropTable by
 * name through reflection, so their (Database, boolean) signatures must stay as they are.
 */
package com.alvalin.provider.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.alvalin.provider.data.bean.GameRecord;

/** 
 * DAO for table "GAME_RECORD", in greenDAO 3.2.2's generated style.
*/
public class GameRecordDao extends AbstractDao<GameRecord, Long> {

    /**
     * Table name handed to the framework. createTable and dropTable spell "GAME_RECORD" out
     * themselves, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "GAME_RECORD";

    /**
     * Properties of entity GameRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 23 without gaps and are the column positions used everywhere else
         * in this class. Id is the only primary-key property, and it maps to the column "_id"
         * rather than to an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Card_id = new Property(1, String.class, "card_id", false, "CARD_ID");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Total_color = new Property(3, Integer.class, "total_color", false, "TOTAL_COLOR");
        public final static Property Complete_color = new Property(4, Integer.class, "complete_color", false, "COMPLETE_COLOR");
        public final static Property Total_piece = new Property(5, Integer.class, "total_piece", false, "TOTAL_PIECE");
        public final static Property Complete_piece = new Property(6, Integer.class, "complete_piece", false, "COMPLETE_PIECE");
        public final static Property Enter_times = new Property(7, Integer.class, "enter_times", false, "ENTER_TIMES");
        /**
         * Boolean properties are stored as INTEGER 0 or 1 because SQLite has no boolean type. The
         * conversions are in bindValues and readEntity.
         */
        public final static Property Is_continue = new Property(8, Boolean.class, "is_continue", false, "IS_CONTINUE");
        public final static Property Is_recolor = new Property(9, Boolean.class, "is_recolor", false, "IS_RECOLOR");
        public final static Property Card_color_times = new Property(10, Integer.class, "card_color_times", false, "CARD_COLOR_TIMES");
        public final static Property Tap_times = new Property(11, Integer.class, "tap_times", false, "TAP_TIMES");
        public final static Property Tips_used = new Property(12, Integer.class, "tips_used", false, "TIPS_USED");
        public final static Property Switch_color_times = new Property(13, Integer.class, "switch_color_times", false, "SWITCH_COLOR_TIMES");
        public final static Property Time_spend = new Property(14, Long.class, "time_spend", false, "TIME_SPEND");
        public final static Property Status = new Property(15, String.class, "status", false, "STATUS");
        public final static Property Is_background = new Property(16, Boolean.class, "is_background", false, "IS_BACKGROUND");
        public final static Property Replay_times = new Property(17, Integer.class, "replay_times", false, "REPLAY_TIMES");
        public final static Property Place = new Property(18, String.class, "place", false, "PLACE");
        /**
         * The only Float property. It is stored in a REAL column.
         */
        public final static Property LoadResourceTime = new Property(19, Float.class, "loadResourceTime", false, "LOAD_RESOURCE_TIME");
        public final static Property Acquire_type = new Property(20, String.class, "acquire_type", false, "ACQUIRE_TYPE");
        public final static Property Remove_water_mark = new Property(21, Boolean.class, "remove_water_mark", false, "REMOVE_WATER_MARK");
        /**
         * UpdateTime and CreateTime are plain Long values. Nothing in this class sets them, so
         * they are written exactly as the entity holds them.
         */
        public final static Property UpdateTime = new Property(22, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(23, Long.class, "createTime", false, "CREATE_TIME");
    }


    /**
     * Takes only the table configuration. The second constructor also passes the DaoSession the
     * DAO belongs to.
     */
    public GameRecordDao(DaoConfig config) {
        super(config);
    }
    
    public GameRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, which does nothing on an
        // existing table. With false the statement fails if the table is already there;
        // MigrationHelper passes false only right after dropping the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the property ordinals. "_id" INTEGER PRIMARY KEY makes that
        // column SQLite's row-id alias, so inserting a row with no id assigns a new row id. No
        // column is NOT NULL, so every other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_ID\" TEXT," + // 1: card_id
                "\"CATEGORY\" TEXT," + // 2: category
                "\"TOTAL_COLOR\" INTEGER," + // 3: total_color
                "\"COMPLETE_COLOR\" INTEGER," + // 4: complete_color
                "\"TOTAL_PIECE\" INTEGER," + // 5: total_piece
                "\"COMPLETE_PIECE\" INTEGER," + // 6: complete_piece
                "\"ENTER_TIMES\" INTEGER," + // 7: enter_times
                "\"IS_CONTINUE\" INTEGER," + // 8: is_continue
                "\"IS_RECOLOR\" INTEGER," + // 9: is_recolor
                "\"CARD_COLOR_TIMES\" INTEGER," + // 10: card_color_times
                "\"TAP_TIMES\" INTEGER," + // 11: tap_times
                "\"TIPS_USED\" INTEGER," + // 12: tips_used
                "\"SWITCH_COLOR_TIMES\" INTEGER," + // 13: switch_color_times
                "\"TIME_SPEND\" INTEGER," + // 14: time_spend
                "\"STATUS\" TEXT," + // 15: status
                "\"IS_BACKGROUND\" INTEGER," + // 16: is_background
                "\"REPLAY_TIMES\" INTEGER," + // 17: replay_times
                "\"PLACE\" TEXT," + // 18: place
                "\"LOAD_RESOURCE_TIME\" REAL," + // 19: loadResourceTime
                "\"ACQUIRE_TYPE\" TEXT," + // 20: acquire_type
                "\"REMOVE_WATER_MARK\" INTEGER," + // 21: remove_water_mark
                "\"UPDATE_TIME\" INTEGER," + // 22: updateTime
                "\"CREATE_TIME\" INTEGER);"); // 23: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; MigrationHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into an insert or update statement through greenDAO's
     * Database abstraction. The SQLiteStatement overload below does the same for a plain Android
     * statement and must stay identical to this one, index for index.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameRecord entity) {
        // Bindings are cleared first because null fields are skipped below rather than bound.
        // Without this, a reused statement would keep the previous entity's value at that index;
        // with it, an unbound index is written as NULL.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so each one is the property ordinal plus one. A null id
        // leaves parameter 1 NULL, which on insert lets SQLite choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(2, card_id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        // Integer values are widened to long for bindLong, and SQLite stores them as INTEGER.
        Integer total_color = entity.getTotal_color();
        if (total_color != null) {
            stmt.bindLong(4, total_color);
        }
 
        Integer complete_color = entity.getComplete_color();
        if (complete_color != null) {
            stmt.bindLong(5, complete_color);
        }
 
        Integer total_piece = entity.getTotal_piece();
        if (total_piece != null) {
            stmt.bindLong(6, total_piece);
        }
 
        Integer complete_piece = entity.getComplete_piece();
        if (complete_piece != null) {
            stmt.bindLong(7, complete_piece);
        }
 
        Integer enter_times = entity.getEnter_times();
        if (enter_times != null) {
            stmt.bindLong(8, enter_times);
        }
 
        // Booleans become 1 or 0, and a null Boolean stays NULL. All three states (true, false and
        // unset) therefore survive the round trip through readEntity.
        Boolean is_continue = entity.getIs_continue();
        if (is_continue != null) {
            stmt.bindLong(9, is_continue ? 1L: 0L);
        }
 
        Boolean is_recolor = entity.getIs_recolor();
        if (is_recolor != null) {
            stmt.bindLong(10, is_recolor ? 1L: 0L);
        }
 
        Integer card_color_times = entity.getCard_color_times();
        if (card_color_times != null) {
            stmt.bindLong(11, card_color_times);
        }
 
        Integer tap_times = entity.getTap_times();
        if (tap_times != null) {
            stmt.bindLong(12, tap_times);
        }
 
        Integer tips_used = entity.getTips_used();
        if (tips_used != null) {
            stmt.bindLong(13, tips_used);
        }
 
        Integer switch_color_times = entity.getSwitch_color_times();
        if (switch_color_times != null) {
            stmt.bindLong(14, switch_color_times);
        }
 
        // Long fields such as time_spend bind directly with no conversion.
        Long time_spend = entity.getTime_spend();
        if (time_spend != null) {
            stmt.bindLong(15, time_spend);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
 
        Boolean is_background = entity.getIs_background();
        if (is_background != null) {
            stmt.bindLong(17, is_background ? 1L: 0L);
        }
 
        Integer replay_times = entity.getReplay_times();
        if (replay_times != null) {
            stmt.bindLong(18, replay_times);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(19, place);
        }
 
        // The float is widened to double for bindDouble, and readEntity narrows it back with
        // getFloat.
        Float loadResourceTime = entity.getLoadResourceTime();
        if (loadResourceTime != null) {
            stmt.bindDouble(20, loadResourceTime);
        }
 
        String acquire_type = entity.getAcquire_type();
        if (acquire_type != null) {
            stmt.bindString(21, acquire_type);
        }
 
        Boolean remove_water_mark = entity.getRemove_water_mark();
        if (remove_water_mark != null) {
            stmt.bindLong(22, remove_water_mark ? 1L: 0L);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(23, updateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // The last parameter is 24, matching the 24 columns in createTable; the statement must
            // expect exactly that many parameters.
            stmt.bindLong(24, createTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android statement type. Any change
     * to the columns has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(2, card_id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        Integer total_color = entity.getTotal_color();
        if (total_color != null) {
            stmt.bindLong(4, total_color);
        }
 
        Integer complete_color = entity.getComplete_color();
        if (complete_color != null) {
            stmt.bindLong(5, complete_color);
        }
 
        Integer total_piece = entity.getTotal_piece();
        if (total_piece != null) {
            stmt.bindLong(6, total_piece);
        }
 
        Integer complete_piece = entity.getComplete_piece();
        if (complete_piece != null) {
            stmt.bindLong(7, complete_piece);
        }
 
        Integer enter_times = entity.getEnter_times();
        if (enter_times != null) {
            stmt.bindLong(8, enter_times);
        }
 
        Boolean is_continue = entity.getIs_continue();
        if (is_continue != null) {
            stmt.bindLong(9, is_continue ? 1L: 0L);
        }
 
        Boolean is_recolor = entity.getIs_recolor();
        if (is_recolor != null) {
            stmt.bindLong(10, is_recolor ? 1L: 0L);
        }
 
        Integer card_color_times = entity.getCard_color_times();
        if (card_color_times != null) {
            stmt.bindLong(11, card_color_times);
        }
 
        Integer tap_times = entity.getTap_times();
        if (tap_times != null) {
            stmt.bindLong(12, tap_times);
        }
 
        Integer tips_used = entity.getTips_used();
        if (tips_used != null) {
            stmt.bindLong(13, tips_used);
        }
 
        Integer switch_color_times = entity.getSwitch_color_times();
        if (switch_color_times != null) {
            stmt.bindLong(14, switch_color_times);
        }
 
        Long time_spend = entity.getTime_spend();
        if (time_spend != null) {
            stmt.bindLong(15, time_spend);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
 
        Boolean is_background = entity.getIs_background();
        if (is_background != null) {
            stmt.bindLong(17, is_background ? 1L: 0L);
        }
 
        Integer replay_times = entity.getReplay_times();
        if (replay_times != null) {
            stmt.bindLong(18, replay_times);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(19, place);
        }
 
        Float loadResourceTime = entity.getLoadResourceTime();
        if (loadResourceTime != null) {
            stmt.bindDouble(20, loadResourceTime);
        }
 
        String acquire_type = entity.getAcquire_type();
        if (acquire_type != null) {
            stmt.bindString(21, acquire_type);
        }
 
        Boolean remove_water_mark = entity.getRemove_water_mark();
        if (remove_water_mark != null) {
            stmt.bindLong(22, remove_water_mark ? 1L: 0L);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(23, updateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(24, createTime);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor, which is non-zero when the row
     * holds other columns first. isNull is checked first so that a NULL _id comes back as null
     * rather than as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offset+0 through offset+23, and must match the
        // parameter order of GameRecord's constructor. Each column is checked with isNull first,
        // so NULL becomes a null field. Boolean columns are read with getShort, and any non-zero
        // value counts as true; for example, a stored 2 reads as true.
        GameRecord entity = new GameRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // card_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // total_color
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // complete_color
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // total_piece
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // complete_piece
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // enter_times
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_continue
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_recolor
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // card_color_times
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tap_times
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // tips_used
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // switch_color_times
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // time_spend
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // is_background
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // replay_times
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // place
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // loadResourceTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // acquire_type
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // remove_water_mark
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // updateTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameRecord entity, int offset) {
        // Refills an existing entity in place from the same column layout. Every setter runs, so a
        // field whose column is NULL is set to null rather than kept, and the id is overwritten
        // too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCard_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal_color(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setComplete_color(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotal_piece(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setComplete_piece(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEnter_times(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Same non-zero-means-true rule as in the constructor path.
        entity.setIs_continue(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIs_recolor(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCard_color_times(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTap_times(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTips_used(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSwitch_color_times(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTime_spend(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_background(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setReplay_times(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPlace(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Reads the REAL column back as a float, matching the widened value written by bindDouble.
        entity.setLoadResourceTime(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setAcquire_type(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRemove_water_mark(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // The last column read is offset+23, so a cursor must supply all 24 columns starting at
        // offset.
        entity.setCreateTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameRecord entity, long rowId) {
        // rowId is the row id SQLite returned for the insert. Because "_id" aliases the row id, it
        // equals the key column, so the entity now carries its database key. For example,
        // inserting with a null id into a table whose largest _id is 7 normally gives rowId 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameRecord entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert. Unlike getKey,
        // this method dereferences entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update calls on GameRecord rows, which are targeted through the "_id" primary
        // key.
        return true;
    }
    
}
