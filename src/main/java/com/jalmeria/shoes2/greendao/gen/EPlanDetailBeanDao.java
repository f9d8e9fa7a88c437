/*
 * Maps EPlanDetailBean objects to the six-column EPLAN_DETAIL_BEAN table for greenDAO's
 * AbstractDao. The Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus
 * one) and the readEntity offsets must all agree. bindValues writes an entity into a statement,
 * readEntity rebuilds one from a cursor row, and updateKeyAfterInsert stores the generated id in
 * the key. Only TOTAL_UNIT is NOT NULL; the key and the four text columns may be NULL.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.Product.EPlanDetailBean;

/**
 * DAO for table "EPLAN_DETAIL_BEAN" (as greenDAO's generator writes it).
 */
public class EPlanDetailBeanDao extends AbstractDao<EPlanDetailBean, Long> {

    /**
     * This constant repeats the literal used in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "EPLAN_DETAIL_BEAN";

    /**
     * Properties of entity EPlanDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) is both the cursor offset in readEntity and, plus one, the
         * bind index.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "KEY");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Spid = new Property(2, String.class, "spid", false, "SPID");
        public final static Property Color = new Property(3, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(4, String.class, "size", false, "SIZE");
        /**
         * As the only primitive property, TotalUnit is the only NOT NULL column and the only one
         * read without an isNull check.
         */
        public final static Property TotalUnit = new Property(5, int.class, "totalUnit", false, "TOTAL_UNIT");
    }

    public EPlanDetailBeanDao(DaoConfig config) {
        super(config);
    }

    public EPlanDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL KEY on insert makes SQLite choose the id, and AUTOINCREMENT keeps ids of deleted
        // rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"EPLAN_DETAIL_BEAN\" (" + //
                "\"KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"PID\" TEXT," + // 1: pid
                "\"SPID\" TEXT," + // 2: spid
                "\"COLOR\" TEXT," + // 3: color
                "\"SIZE\" TEXT," + // 4: size
                "\"TOTAL_UNIT\" INTEGER NOT NULL);"); // 5: totalUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPLAN_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EPlanDetailBean entity) {
        // Null strings are skipped, so clearing first ensures they go in as NULL rather than as a
        // value left from an earlier bind.
        stmt.clearBindings();

        // An unbound key is NULL, which lets SQLite generate it on insert.
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(3, spid);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }
        // totalUnit has ordinal 5 and binds at index 6, because SQLite parameters count from 1.
        stmt.bindLong(6, entity.getTotalUnit());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above, at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EPlanDetailBean entity) {
        stmt.clearBindings();

        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }

        String spid = entity.getSpid();
        if (spid != null) {
            stmt.bindString(3, spid);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }
        stmt.bindLong(6, entity.getTotalUnit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; a NULL key comes back
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EPlanDetailBean readEntity(Cursor cursor, int offset) {
        // Delegates to the filling overload, so the column mapping exists only once.
        EPlanDetailBean entity = new EPlanDetailBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EPlanDetailBean entity, int offset) {
        // Each read uses offset plus the Property ordinal; for example, size is read at offset +
        // 4.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotalUnit(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(EPlanDetailBean entity, long rowId) {
        // The insert's row id is the INTEGER PRIMARY KEY value, so storing it lets later updates
        // and deletes find this row.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EPlanDetailBean entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EPlanDetailBean entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity type.
        return true;
    }

}
