/*
 * Maps GameData to the fifteen-column GAME_DATA table, with every field nullable. Strings go to
 * TEXT, Long fields to INTEGER, and Boolean flags to INTEGER holding 1 or 0. Each column appears
 * in step in Properties, createTable, both bindValues overloads and both readEntity overloads, so
 * a column change must touch all of them with matching positions. AbstractDao calls bindValues for
 * inserts and updates, readKey and readEntity for query rows, and updateKeyAfterInsert with
 * SQLite's row id after an insert.
 */
package com.alvalin.provider.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.alvalin.provider.data.bean.GameData;

/** 
 * DAO for table "GAME_DATA", in greenDAO 3.2.2's generated style.
*/
public class GameDataDao extends AbstractDao<GameData, Long> {

    public static final String TABLENAME = "GAME_DATA";

    /**
     * Properties of entity GameData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the bind index: TEMPLATE_ID is ordinal 1, read at offset+1 and
         * bound at index 2.
         */
        public final static Property Template_id = new Property(1, String.class, "template_id", false, "TEMPLATE_ID");
        public final static Property Card_id = new Property(2, String.class, "card_id", false, "CARD_ID");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Region = new Property(4, String.class, "region", false, "REGION");
        public final static Property Thumb_path = new Property(5, String.class, "thumb_path", false, "THUMB_PATH");
        public final static Property Game_id = new Property(6, String.class, "game_id", false, "GAME_ID");
        public final static Property Texture_path = new Property(7, String.class, "texture_path", false, "TEXTURE_PATH");
        /**
         * Flag properties are boxed Boolean, so a flag can be null, true or false; null survives a
         * round trip as SQL NULL.
         */
        public final static Property IsWaterColor = new Property(8, Boolean.class, "isWaterColor", false, "IS_WATER_COLOR");
        public final static Property Done = new Property(9, Boolean.class, "done", false, "DONE");
        public final static Property IsRewarded = new Property(10, Boolean.class, "isRewarded", false, "IS_REWARDED");
        public final static Property HasWater = new Property(11, Boolean.class, "hasWater", false, "HAS_WATER");
        public final static Property HasProgress = new Property(12, Boolean.class, "hasProgress", false, "HAS_PROGRESS");
        /**
         * Both time columns store whatever Long the entity holds, with no default or conversion.
         */
        public final static Property UpdateTime = new Property(13, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(14, Long.class, "createTime", false, "CREATE_TIME");
    }


    public GameDataDao(DaoConfig config) {
        super(config);
    }
    
    public GameDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists false makes a create on an existing table fail; OpenHelper.onCreate uses it
        // only for a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEMPLATE_ID\" TEXT," + // 1: template_id
                "\"CARD_ID\" TEXT," + // 2: card_id
                "\"PATH\" TEXT," + // 3: path
                "\"REGION\" TEXT," + // 4: region
                "\"THUMB_PATH\" TEXT," + // 5: thumb_path
                "\"GAME_ID\" TEXT," + // 6: game_id
                "\"TEXTURE_PATH\" TEXT," + // 7: texture_path
                "\"IS_WATER_COLOR\" INTEGER," + // 8: isWaterColor
                "\"DONE\" INTEGER," + // 9: done
                "\"IS_REWARDED\" INTEGER," + // 10: isRewarded
                "\"HAS_WATER\" INTEGER," + // 11: hasWater
                "\"HAS_PROGRESS\" INTEGER," + // 12: hasProgress
                "\"UPDATE_TIME\" INTEGER," + // 13: updateTime
                "\"CREATE_TIME\" INTEGER);"); // 14: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes all stored games; DevOpenHelper does this for every table on a version
        // upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameData entity) {
        // Clearing matters because a null field skips its bind. Without it, a reused statement
        // would write the last entity's value into that column instead of NULL.
        stmt.clearBindings();
 
        // A null id binds nothing, so _id is NULL on insert and SQLite assigns a new row id, which
        // updateKeyAfterInsert stores in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(2, template_id);
        }
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(3, card_id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        String thumb_path = entity.getThumb_path();
        if (thumb_path != null) {
            stmt.bindString(6, thumb_path);
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String texture_path = entity.getTexture_path();
        if (texture_path != null) {
            stmt.bindString(8, texture_path);
        }
 
        Boolean isWaterColor = entity.getIsWaterColor();
        if (isWaterColor != null) {
            stmt.bindLong(9, isWaterColor ? 1L: 0L);
        }
 
        // done = true binds 1L at index 10 (ordinal 9 plus one), false binds 0L, and null leaves
        // the parameter NULL.
        Boolean done = entity.getDone();
        if (done != null) {
            stmt.bindLong(10, done ? 1L: 0L);
        }
 
        Boolean isRewarded = entity.getIsRewarded();
        if (isRewarded != null) {
            stmt.bindLong(11, isRewarded ? 1L: 0L);
        }
 
        Boolean hasWater = entity.getHasWater();
        if (hasWater != null) {
            stmt.bindLong(12, hasWater ? 1L: 0L);
        }
 
        Boolean hasProgress = entity.getHasProgress();
        if (hasProgress != null) {
            stmt.bindLong(13, hasProgress ? 1L: 0L);
        }
 
        // The last two binds, 14 and 15, match ordinals 13 and 14 in Properties.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(15, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameData entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement. The two must stay
        // identical, or stored rows would depend on which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(2, template_id);
        }
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(3, card_id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        String thumb_path = entity.getThumb_path();
        if (thumb_path != null) {
            stmt.bindString(6, thumb_path);
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(7, game_id);
        }
 
        String texture_path = entity.getTexture_path();
        if (texture_path != null) {
            stmt.bindString(8, texture_path);
        }
 
        Boolean isWaterColor = entity.getIsWaterColor();
        if (isWaterColor != null) {
            stmt.bindLong(9, isWaterColor ? 1L: 0L);
        }
 
        Boolean done = entity.getDone();
        if (done != null) {
            stmt.bindLong(10, done ? 1L: 0L);
        }
 
        Boolean isRewarded = entity.getIsRewarded();
        if (isRewarded != null) {
            stmt.bindLong(11, isRewarded ? 1L: 0L);
        }
 
        Boolean hasWater = entity.getHasWater();
        if (hasWater != null) {
            stmt.bindLong(12, hasWater ? 1L: 0L);
        }
 
        Boolean hasProgress = entity.getHasProgress();
        if (hasProgress != null) {
            stmt.bindLong(13, hasProgress ? 1L: 0L);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(15, createTime);
        }
    }

    /**
     * Reads only the primary-key column at offset, giving null for a NULL _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order, each read at offset plus its ordinal. A
        // stored flag counts as true for any non-zero value, so a 2 written elsewhere also reads
        // as true, and NULL stays null instead of becoming false.
        GameData entity = new GameData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // template_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // card_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb_path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // game_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // texture_path
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isWaterColor
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // done
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isRewarded
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // hasWater
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hasProgress
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // updateTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameData entity, int offset) {
        // Refreshes an existing entity in place with the same reads and null handling as the
        // constructor form. Every field is overwritten, including values set in memory but not yet
        // saved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplate_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCard_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumb_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGame_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTexture_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The boxed result is passed through, so NULL in IS_WATER_COLOR turns an in-memory true
        // into null.
        entity.setIsWaterColor(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDone(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsRewarded(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHasWater(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setHasProgress(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameData entity, long rowId) {
        // rowId is the id SQLite returned for the insert; with _id as the rowid alias it equals
        // the stored primary key, and it replaces the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameData entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameData entity) {
        // Throws NullPointerException for a null entity and returns false for an entity whose id
        // is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on GameData rows.
        return true;
    }
    
}
