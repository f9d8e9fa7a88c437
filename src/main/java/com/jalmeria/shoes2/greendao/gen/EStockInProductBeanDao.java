/*
 * Persists EStockInProductBean objects in the SQLite table ESTOCK_IN_PRODUCT_BEAN on behalf of
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates, loads or deletes. The
 * 26 Properties set the column order, and createTable declares the columns in that order. Both
 * bindValues overloads write field n as statement parameter n + 1, and readEntity reads field n
 * from cursor column offset + n. Text fields may be null and are stored as NULL, while the int and
 * boolean fields map to NOT NULL INTEGER columns. When an insert succeeds, updateKeyAfterInsert
 * copies the SQLite row id into the entity, which lets later updates and deletes address that row.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;

/**
 * DAO for table "ESTOCK_IN_PRODUCT_BEAN" (as greenDAO's generator writes it).
 */
public class EStockInProductBeanDao extends AbstractDao<EStockInProductBean, Long> {

    /**
     * Repeated as a literal inside createTable and dropTable, so a rename has to touch all three.
     */
    public static final String TABLENAME = "ESTOCK_IN_PRODUCT_BEAN";

    /**
     * Properties of entity EStockInProductBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Key is the only entry flagged true, and every ordinal here must equal the column's
         * position in createTable.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "KEY");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Spid = new Property(2, String.class, "spid", false, "SPID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Spec = new Property(5, String.class, "spec", false, "SPEC");
        /**
         * Normal sits between Spec and Img, so ordinals from Img on differ from
         * EPlanProductBeanDao's (Img is 6 there and 7 here). Copying bind or read code between the
         * two DAOs would shift the indexes.
         */
        public final static Property Normal = new Property(6, int.class, "normal", false, "NORMAL");
        public final static Property Img = new Property(7, String.class, "img", false, "IMG");
        public final static Property Color = new Property(8, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(9, String.class, "size", false, "SIZE");
        /**
         * Price is kept as TEXT and may be null, unlike the numeric count fields that follow it.
         */
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property Amount = new Property(11, int.class, "amount", false, "AMOUNT");
        public final static Property Part = new Property(12, int.class, "part", false, "PART");
        public final static Property Shuang = new Property(13, int.class, "shuang", false, "SHUANG");
        public final static Property Unit = new Property(14, int.class, "unit", false, "UNIT");
        public final static Property Punit = new Property(15, int.class, "punit", false, "PUNIT");
        /**
         * Stock through Wid are primitive ints stored in NOT NULL columns, so they are always
         * bound and read without null checks.
         */
        public final static Property Stock = new Property(16, int.class, "stock", false, "STOCK");
        public final static Property StockAmount = new Property(17, int.class, "stockAmount", false, "STOCK_AMOUNT");
        public final static Property StockParts = new Property(18, int.class, "stockParts", false, "STOCK_PARTS");
        public final static Property NotSendAmount = new Property(19, int.class, "notSendAmount", false, "NOT_SEND_AMOUNT");
        public final static Property NotSendParts = new Property(20, int.class, "notSendParts", false, "NOT_SEND_PARTS");
        public final static Property NotSendUnit = new Property(21, int.class, "notSendUnit", false, "NOT_SEND_UNIT");
        public final static Property Wid = new Property(22, int.class, "wid", false, "WID");
        public final static Property Wname = new Property(23, String.class, "wname", false, "WNAME");
        public final static Property Remark = new Property(24, String.class, "remark", false, "REMARK");
        public final static Property IsCheck = new Property(25, boolean.class, "isCheck", false, "IS_CHECK");
    }

    /**
     * Constructor without a session; the next one also hands the DaoSession to the base class.
     */
    public EStockInProductBeanDao(DaoConfig config) {
        super(config);
    }

    public EStockInProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint leaves a plain CREATE TABLE, which SQLite rejects if the table
        // already exists; pass true when the table may be present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is declared INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL key makes SQLite
        // generate an id that is never reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ESTOCK_IN_PRODUCT_BEAN\" (" + //
                "\"KEY\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"PID\" TEXT," + // 1: pid
                "\"SPID\" TEXT," + // 2: spid
                "\"NAME\" TEXT," + // 3: name
                "\"NUMBER\" TEXT," + // 4: number
                "\"SPEC\" TEXT," + // 5: spec
                "\"NORMAL\" INTEGER NOT NULL," + // 6: normal
                "\"IMG\" TEXT," + // 7: img
                "\"COLOR\" TEXT," + // 8: color
                "\"SIZE\" TEXT," + // 9: size
                "\"PRICE\" TEXT," + // 10: price
                "\"AMOUNT\" INTEGER NOT NULL," + // 11: amount
                "\"PART\" INTEGER NOT NULL," + // 12: part
                "\"SHUANG\" INTEGER NOT NULL," + // 13: shuang
                "\"UNIT\" INTEGER NOT NULL," + // 14: unit
                "\"PUNIT\" INTEGER NOT NULL," + // 15: punit
                "\"STOCK\" INTEGER NOT NULL," + // 16: stock
                "\"STOCK_AMOUNT\" INTEGER NOT NULL," + // 17: stockAmount
                "\"STOCK_PARTS\" INTEGER NOT NULL," + // 18: stockParts
                "\"NOT_SEND_AMOUNT\" INTEGER NOT NULL," + // 19: notSendAmount
                "\"NOT_SEND_PARTS\" INTEGER NOT NULL," + // 20: notSendParts
                "\"NOT_SEND_UNIT\" INTEGER NOT NULL," + // 21: notSendUnit
                "\"WID\" INTEGER NOT NULL," + // 22: wid
                "\"WNAME\" TEXT," + // 23: wname
                "\"REMARK\" TEXT," + // 24: remark
                "\"IS_CHECK\" INTEGER NOT NULL);"); // 25: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ESTOCK_IN_PRODUCT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 26 fields for a greenDAO DatabaseStatement. Each parameter index is the property
     * ordinal plus one, because SQLite parameters start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EStockInProductBean entity) {
        // Clearing is what turns a skipped null field into NULL; without it a reused statement
        // would still hold the previous entity's value at that index.
        stmt.clearBindings();

        // A null key is left unbound so the insert gets a SQLite-generated id.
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
        // normal is a primitive int, so it is bound unconditionally at index 7 (ordinal 6 + 1).
        stmt.bindLong(7, entity.getNormal());

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }

        // Price takes index 11, which shifts every following numeric field two places past its
        // position in the plan-product table.
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
        // From here the indexes run 12 to 23 for ordinals 11 to 22; stockAmount, for example, has
        // ordinal 17 and binds at 18.
        stmt.bindLong(12, entity.getAmount());
        stmt.bindLong(13, entity.getPart());
        stmt.bindLong(14, entity.getShuang());
        stmt.bindLong(15, entity.getUnit());
        stmt.bindLong(16, entity.getPunit());
        stmt.bindLong(17, entity.getStock());
        stmt.bindLong(18, entity.getStockAmount());
        stmt.bindLong(19, entity.getStockParts());
        stmt.bindLong(20, entity.getNotSendAmount());
        stmt.bindLong(21, entity.getNotSendParts());
        stmt.bindLong(22, entity.getNotSendUnit());
        // wid is bound at 23 here and read back from offset + 22 in readEntity.
        stmt.bindLong(23, entity.getWid());

        String wname = entity.getWname();
        if (wname != null) {
            stmt.bindString(24, wname);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(25, remark);
        }
        // isCheck is written as 1 or 0 since the column is INTEGER.
        stmt.bindLong(26, entity.getIsCheck() ? 1L: 0L);
    }

    /**
     * Same field order and indexes as the DatabaseStatement overload, for Android's
     * SQLiteStatement; any change to one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EStockInProductBean entity) {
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
        stmt.bindLong(7, entity.getNormal());

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
        stmt.bindLong(12, entity.getAmount());
        stmt.bindLong(13, entity.getPart());
        stmt.bindLong(14, entity.getShuang());
        stmt.bindLong(15, entity.getUnit());
        stmt.bindLong(16, entity.getPunit());
        stmt.bindLong(17, entity.getStock());
        stmt.bindLong(18, entity.getStockAmount());
        stmt.bindLong(19, entity.getStockParts());
        stmt.bindLong(20, entity.getNotSendAmount());
        stmt.bindLong(21, entity.getNotSendParts());
        stmt.bindLong(22, entity.getNotSendUnit());
        stmt.bindLong(23, entity.getWid());

        String wname = entity.getWname();
        if (wname != null) {
            stmt.bindString(24, wname);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(25, remark);
        }
        stmt.bindLong(26, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, so a missing id is not mistaken for 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EStockInProductBean readEntity(Cursor cursor, int offset) {
        // Allocates a fresh entity and fills it through the three-argument overload, so all column
        // mapping lives in one place.
        EStockInProductBean entity = new EStockInProductBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EStockInProductBean entity, int offset) {
        // offset shifts every column index, letting the same mapping read a row whose entity
        // columns start later in the cursor. With offset 4, price (ordinal 10) comes from column
        // 14 and remark from column 28.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpec(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check before getInt, as these columns are declared NOT NULL.
        entity.setNormal(cursor.getInt(offset + 6));
        entity.setImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAmount(cursor.getInt(offset + 11));
        entity.setPart(cursor.getInt(offset + 12));
        entity.setShuang(cursor.getInt(offset + 13));
        entity.setUnit(cursor.getInt(offset + 14));
        entity.setPunit(cursor.getInt(offset + 15));
        // The stock and not-sent counts follow at ordinals 16 to 21, each read at offset plus its
        // ordinal.
        entity.setStock(cursor.getInt(offset + 16));
        entity.setStockAmount(cursor.getInt(offset + 17));
        entity.setStockParts(cursor.getInt(offset + 18));
        entity.setNotSendAmount(cursor.getInt(offset + 19));
        entity.setNotSendParts(cursor.getInt(offset + 20));
        entity.setNotSendUnit(cursor.getInt(offset + 21));
        entity.setWid(cursor.getInt(offset + 22));
        entity.setWname(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRemark(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Any nonzero stored value becomes true.
        entity.setIsCheck(cursor.getShort(offset + 25) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(EStockInProductBean entity, long rowId) {
        // Stores the row id SQLite assigned into the entity and returns it for the base class to
        // use as the key.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EStockInProductBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EStockInProductBean entity) {
        // Reads the key without a null check on entity, so the entity itself must not be null;
        // false means it has no row id yet.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Same fixed answer for every entity, reporting to the base class that this type is
        // updatable.
        return true;
    }

}
