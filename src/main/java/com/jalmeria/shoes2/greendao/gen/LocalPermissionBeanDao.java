/*
 * Maps LocalPermissionBean objects, an id plus one permission string, to rows of the
 * LOCAL_PERMISSION_BEAN table for greenDAO's AbstractDao. The id is at column position 0 and the
 * permission at position 1, and every bind and read method relies on that order. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;

/**
 * DAO for table "LOCAL_PERMISSION_BEAN" (as greenDAO's generator writes it).
 */
public class LocalPermissionBeanDao extends AbstractDao<LocalPermissionBean, Long> {

    public static final String TABLENAME = "LOCAL_PERMISSION_BEAN";

    /**
     * Properties of entity LocalPermissionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is called id, but the column is named "_id". Queries have to use the
         * column name, for example through Properties.Id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Permission = new Property(1, String.class, "permission", false, "PERMISSION");
    }

    public LocalPermissionBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalPermissionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must stay id, then permission, because the bind and read methods
        // address the columns only by position.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PERMISSION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PERMISSION\" TEXT);"); // 1: permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PERMISSION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPermissionBean entity) {
        // Clearing first means a null permission is bound as NULL, instead of keeping a value left
        // over from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound lets AUTOINCREMENT choose the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(2, permission);
        }
    }

    /**
     * Has the same binding logic as the DatabaseStatement overload, for Android's SQLiteStatement,
     * and must change together with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPermissionBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(2, permission);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalPermissionBean readEntity(Cursor cursor, int offset) {
        LocalPermissionBean entity = new LocalPermissionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPermissionBean entity, int offset) {
        // The id is read from offset + 0 and the permission from offset + 1. A NULL in either
        // column gives null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPermission(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(LocalPermissionBean entity, long rowId) {
        // Storing rowId in the entity links it to its new row, so later updates or deletes of this
        // object use that id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalPermissionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalPermissionBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
