/*
 * Maps LocalMPBean4 objects to rows of the LOCAL_MPBEAN4 SQLite table for greenDAO's AbstractDao,
 * which calls these methods when inserting, loading, updating and keying entities. createTable and
 * dropTable build and remove the table, bindValues copies an entity into statement parameters, and
 * readEntity copies a cursor row back into an entity. The fourteen columns, ending with OPEN, keep
 * one order everywhere: Properties ordinal n is CREATE TABLE column n, cursor column offset + n
 * and statement parameter n + 1, so any column change must be made in all of these places
 * together.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;

/**
 * DAO for table "LOCAL_MPBEAN4" (as greenDAO's generator writes it).
 */
public class LocalMPBean4Dao extends AbstractDao<LocalMPBean4, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_MPBEAN4";

    /**
     * Properties of entity LocalMPBean4.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals give the cursor positions readEntity uses, and the true flag marks KEY as
         * the primary key; the primitive types of Unit, Inter, IsCheck and Open match their NOT
         * NULL columns.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "KEY");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Spid = new Property(2, String.class, "spid", false, "SPID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Spec1 = new Property(5, String.class, "spec1", false, "SPEC1");
        public final static Property Spec2 = new Property(6, String.class, "spec2", false, "SPEC2");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        public final static Property Unit = new Property(8, float.class, "unit", false, "UNIT");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Inter = new Property(10, int.class, "inter", false, "INTER");
        public final static Property Packing = new Property(11, String.class, "packing", false, "PACKING");
        public final static Property IsCheck = new Property(12, boolean.class, "isCheck", false, "IS_CHECK");
        /**
         * Open is ordinal 13, the last column, and is bound as parameter 14.
         */
        public final static Property Open = new Property(13, boolean.class, "open", false, "OPEN");
    }

    public LocalMPBean4Dao(DaoConfig config) {
        super(config);
    }

    public LocalMPBean4Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists gives CREATE TABLE IF NOT EXISTS, so creating an already present
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key for an insert that
        // leaves it NULL; the NOT NULL columns are those bound from primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MPBEAN4\" (" + //
                "\"KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"PID\" TEXT," + // 1: pid
                "\"SPID\" TEXT," + // 2: spid
                "\"NAME\" TEXT," + // 3: name
                "\"NUMBER\" TEXT," + // 4: number
                "\"SPEC1\" TEXT," + // 5: spec1
                "\"SPEC2\" TEXT," + // 6: spec2
                "\"PRICE\" TEXT," + // 7: price
                "\"UNIT\" REAL NOT NULL," + // 8: unit
                "\"REMARK\" TEXT," + // 9: remark
                "\"INTER\" INTEGER NOT NULL," + // 10: inter
                "\"PACKING\" TEXT," + // 11: packing
                "\"IS_CHECK\" INTEGER NOT NULL," + // 12: isCheck
                "\"OPEN\" INTEGER NOT NULL);"); // 13: open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so a missing table is not an error; dropping the table discards
        // all of its rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MPBEAN4\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMPBean4 entity) {
        // The same statement serves many entities, so earlier bindings are cleared; otherwise a
        // null field would carry over the last entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null key stays unbound, so parameter 1 is NULL and AUTOINCREMENT gives the new row its
        // id.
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

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }

        String spec1 = entity.getSpec1();
        if (spec1 != null) {
            stmt.bindString(6, spec1);
        }

        String spec2 = entity.getSpec2();
        if (spec2 != null) {
            stmt.bindString(7, spec2);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        // The float unit is widened to double and always bound, because UNIT is NOT NULL.
        stmt.bindDouble(9, entity.getUnit());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }

        stmt.bindLong(11, entity.getInter());

        String packing = entity.getPacking();
        if (packing != null) {
            stmt.bindString(12, packing);
        }
        // SQLite has no boolean type, so the flags are stored as 1 or 0 and turned back by
        // readEntity with != 0.
        stmt.bindLong(13, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(14, entity.isOpen() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMPBean4 entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both need the same
        // fields at the same indexes.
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

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }

        String spec1 = entity.getSpec1();
        if (spec1 != null) {
            stmt.bindString(6, spec1);
        }

        String spec2 = entity.getSpec2();
        if (spec2 != null) {
            stmt.bindString(7, spec2);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        stmt.bindDouble(9, entity.getUnit());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }

        stmt.bindLong(11, entity.getInter());

        String packing = entity.getPacking();
        if (packing != null) {
            stmt.bindString(12, packing);
        }
        stmt.bindLong(13, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(14, entity.isOpen() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; a NULL column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMPBean4 readEntity(Cursor cursor, int offset) {
        // Uses the three-argument readEntity so the column mapping exists in one place only.
        LocalMPBean4 entity = new LocalMPBean4();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalMPBean4 entity, int offset) {
        // offset is the index of this entity's first column, so rows whose columns start later can
        // also be read; with offset 2, KEY is column 2 and OPEN is column 15.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpec1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpec2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // unit, inter, isCheck and open need no null checks, since their columns are NOT NULL and
        // their setters take primitives.
        entity.setUnit(cursor.getFloat(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInter(cursor.getInt(offset + 10));
        entity.setPacking(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsCheck(cursor.getShort(offset + 12) != 0);
        // Any non-zero value reads as true: a stored 1 gives true, 0 gives false.
        entity.setOpen(cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(LocalMPBean4 entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes of this object
        // reach its row; for an INTEGER PRIMARY KEY table the row id is the KEY value.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMPBean4 entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalMPBean4 entity) {
        // entity is dereferenced directly and so must be non-null; a null key means none has been
        // assigned yet.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh entities of this type in place.
        return true;
    }

}
