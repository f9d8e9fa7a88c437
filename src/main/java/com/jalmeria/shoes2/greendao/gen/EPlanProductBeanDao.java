/*
 * Maps EPlanProductBean objects to and from the SQLite table EPLAN_PRODUCT_BEAN for greenDAO's
 * AbstractDao, which drives every call here. Properties fixes each field's ordinal, and
 * createTable lays out the columns in that same order. The two bindValues overloads write each
 * field as a 1-based statement parameter at ordinal + 1, and readEntity reads it back at cursor
 * column offset + ordinal. After an insert the base class calls updateKeyAfterInsert so the entity
 * carries the row id SQLite assigned. All four places share one column order, so adding, removing
 * or moving a field means changing each of them together.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;

/**
 * DAO for table "EPLAN_PRODUCT_BEAN" (as greenDAO's generator writes it).
 */
public class EPlanProductBeanDao extends AbstractDao<EPlanProductBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as literals
     * rather than using this constant.
     */
    public static final String TABLENAME = "EPLAN_PRODUCT_BEAN";

    /**
     * Properties of entity EPlanProductBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and its cursor index relative to
         * offset. Key is the only primary-key property, a Long that SQLite fills through
         * AUTOINCREMENT.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "KEY");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Spid = new Property(2, String.class, "spid", false, "SPID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Spec = new Property(5, String.class, "spec", false, "SPEC");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(8, String.class, "size", false, "SIZE");
        /**
         * Amount through Punit, and IsCheck, are primitives, so their columns are NOT NULL and the
         * bind and read code never checks them for null.
         */
        public final static Property Amount = new Property(9, int.class, "amount", false, "AMOUNT");
        public final static Property Part = new Property(10, int.class, "part", false, "PART");
        public final static Property Shuang = new Property(11, int.class, "shuang", false, "SHUANG");
        public final static Property Unit = new Property(12, int.class, "unit", false, "UNIT");
        public final static Property Punit = new Property(13, int.class, "punit", false, "PUNIT");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property IsCheck = new Property(15, boolean.class, "isCheck", false, "IS_CHECK");
    }

    /**
     * Builds the DAO without a DaoSession; the second constructor passes the session on to the
     * base class as well.
     */
    public EPlanProductBeanDao(DaoConfig config) {
        super(config);
    }

    public EPlanProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement has no guard, so executing it on an existing table
        // fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is an INTEGER PRIMARY KEY, so a NULL key at insert lets SQLite pick the next row id,
        // and AUTOINCREMENT keeps it from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"EPLAN_PRODUCT_BEAN\" (" + //
                "\"KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"PID\" TEXT," + // 1: pid
                "\"SPID\" TEXT," + // 2: spid
                "\"NAME\" TEXT," + // 3: name
                "\"NUMBER\" TEXT," + // 4: number
                "\"SPEC\" TEXT," + // 5: spec
                "\"IMG\" TEXT," + // 6: img
                "\"COLOR\" TEXT," + // 7: color
                "\"SIZE\" TEXT," + // 8: size
                "\"AMOUNT\" INTEGER NOT NULL," + // 9: amount
                "\"PART\" INTEGER NOT NULL," + // 10: part
                "\"SHUANG\" INTEGER NOT NULL," + // 11: shuang
                "\"UNIT\" INTEGER NOT NULL," + // 12: unit
                "\"PUNIT\" INTEGER NOT NULL," + // 13: punit
                "\"REMARK\" TEXT," + // 14: remark
                "\"IS_CHECK\" INTEGER NOT NULL);"); // 15: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPLAN_PRODUCT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity's fields into a greenDAO DatabaseStatement in column order, one parameter
     * per property.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EPlanProductBean entity) {
        // Statements are reused across entities, and a null field is simply not bound below.
        // Clearing first makes that field NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long key = entity.getKey();
        // Leaving an absent key unbound inserts NULL, so SQLite assigns the id; a set key is
        // written as given.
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

        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(6, spec);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
        // Parameter index is ordinal plus one: Amount has ordinal 9 and binds at 10, matching the
        // AMOUNT column.
        stmt.bindLong(10, entity.getAmount());
        stmt.bindLong(11, entity.getPart());
        stmt.bindLong(12, entity.getShuang());
        stmt.bindLong(13, entity.getUnit());
        stmt.bindLong(14, entity.getPunit());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(16, entity.getIsCheck() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement; the two
     * must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EPlanProductBean entity) {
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

        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(6, spec);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(9, size);
        }
        stmt.bindLong(10, entity.getAmount());
        stmt.bindLong(11, entity.getPart());
        stmt.bindLong(12, entity.getShuang());
        stmt.bindLong(13, entity.getUnit());
        stmt.bindLong(14, entity.getPunit());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
        stmt.bindLong(16, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the offset where this entity's columns start; a NULL
        // column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EPlanProductBean readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and lets the filling overload set every field from the row.
        EPlanProductBean entity = new EPlanProductBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EPlanProductBean entity, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the pid is
        // read from column 4 and isCheck from column 18.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpec(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt is used without a null check because these columns are declared NOT NULL.
        entity.setAmount(cursor.getInt(offset + 9));
        entity.setPart(cursor.getInt(offset + 10));
        entity.setShuang(cursor.getInt(offset + 11));
        entity.setUnit(cursor.getInt(offset + 12));
        entity.setPunit(cursor.getInt(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads back as true, not just 1.
        entity.setIsCheck(cursor.getShort(offset + 15) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(EPlanProductBean entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find this row; the
        // same value is returned to the base class.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EPlanProductBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EPlanProductBean entity) {
        // Unlike getKey this reads the entity directly, so it expects a non-null entity; a null
        // key means the entity has no row id yet.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed answer for every entity of this type, reported to the greenDAO base class.
        return true;
    }

}
