/*
 * Maps LocalIconBean2 objects to rows of the LOCAL_ICON_BEAN2 table through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * and the readEntity cursor offsets share one order, id first and order last, and must change
 * together. The schema matches LocalIconBeanDao's, but the rows live in a separate table.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;

/**
 * DAO for table "LOCAL_ICON_BEAN2" (as greenDAO's generator writes it).
 */
public class LocalIconBean2Dao extends AbstractDao<LocalIconBean2, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_ICON_BEAN2";

    /**
     * Properties of entity LocalIconBean2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id property maps to the column _id, not ID, and is the only primary key. Its ordinal
         * 0 is its cursor offset and, plus one, its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Permission = new Property(2, String.class, "permission", false, "PERMISSION");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        /**
         * hasPermission and isCommon are booleans held in NOT NULL INTEGER columns as 1 or 0.
         */
        public final static Property HasPermission = new Property(4, boolean.class, "hasPermission", false, "HAS_PERMISSION");
        public final static Property TargetActivity = new Property(5, String.class, "targetActivity", false, "TARGET_ACTIVITY");
        public final static Property IsCommon = new Property(6, boolean.class, "isCommon", false, "IS_COMMON");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property Order = new Property(8, int.class, "order", false, "ORDER");
    }

    public LocalIconBean2Dao(DaoConfig config) {
        super(config);
    }

    public LocalIconBean2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS "LOCAL_ICON_BEAN2" (...), so repeating
        // the call on an existing table causes no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is quoted, which lets the column ORDER, an SQL keyword, be declared and
        // referenced.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_ICON_BEAN2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PERMISSION\" TEXT," + // 2: permission
                "\"ICON\" TEXT," + // 3: icon
                "\"HAS_PERMISSION\" INTEGER NOT NULL," + // 4: hasPermission
                "\"TARGET_ACTIVITY\" TEXT," + // 5: targetActivity
                "\"IS_COMMON\" INTEGER NOT NULL," + // 6: isCommon
                "\"MODE\" INTEGER NOT NULL," + // 7: mode
                "\"ORDER\" INTEGER NOT NULL);"); // 8: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_ICON_BEAN2\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n gets the column with ordinal n-1; for example, NAME (ordinal 1) is bound at
     * index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalIconBean2 entity) {
        // Clearing first stops a previous entity's values from leaking into columns whose field is
        // null now.
        stmt.clearBindings();

        // A null id inserts NULL into the AUTOINCREMENT key, so SQLite picks the id, and
        // updateKeyAfterInsert writes it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(3, permission);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        // Stores true as 1 and false as 0, and isCommon below follows the same rule.
        stmt.bindLong(5, entity.getHasPermission() ? 1L: 0L);

        String targetActivity = entity.getTargetActivity();
        if (targetActivity != null) {
            stmt.bindString(6, targetActivity);
        }
        stmt.bindLong(7, entity.getIsCommon() ? 1L: 0L);
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getOrder());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indexes in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalIconBean2 entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(3, permission);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getHasPermission() ? 1L: 0L);

        String targetActivity = entity.getTargetActivity();
        if (targetActivity != null) {
            stmt.bindString(6, targetActivity);
        }
        stmt.bindLong(7, entity.getIsCommon() ? 1L: 0L);
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalIconBean2 readEntity(Cursor cursor, int offset) {
        LocalIconBean2 entity = new LocalIconBean2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalIconBean2 entity, int offset) {
        // Column i of this entity sits at cursor index offset + i, so with offset 9, ORDER is read
        // from index 17.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPermission(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero value is read as true.
        entity.setHasPermission(cursor.getShort(offset + 4) != 0);
        entity.setTargetActivity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCommon(cursor.getShort(offset + 6) != 0);
        entity.setMode(cursor.getInt(offset + 7));
        entity.setOrder(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(LocalIconBean2 entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity, so after an insert getId returns that
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalIconBean2 entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalIconBean2 entity) {
        // Throws on a null entity, unlike getKey. False means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that LocalIconBean2 objects are updateable, through setters
        // such as setId.
        return true;
    }

}
