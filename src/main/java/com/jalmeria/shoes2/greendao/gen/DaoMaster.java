/*
 * greenDAO's schema entry point for 17 entity tables: it creates or drops them all, registers one
 * DAO class per table, and opens sessions that share the resulting configs. OpenHelper creates
 * every table on a new database; DevOpenHelper, used by newDevSession, answers any version rise by
 * dropping and re-creating them, losing the stored rows.
 */
package com.jalmeria.shoes2.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLite keeps this as the database's version; opening a file stored with a lower one runs
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so tables already present are
        // kept; with false an existing table makes the statement fail.
        LocalIconBeanDao.createTable(db, ifNotExists);
        LocalIconBean2Dao.createTable(db, ifNotExists);
        LocalPermissionBeanDao.createTable(db, ifNotExists);
        ELocalProductBeanDao.createTable(db, ifNotExists);
        ELocalProductBean2Dao.createTable(db, ifNotExists);
        EOrderProductBeanDao.createTable(db, ifNotExists);
        EPlanProductBeanDao.createTable(db, ifNotExists);
        EPlanProductBean2Dao.createTable(db, ifNotExists);
        EPlanDetailBeanDao.createTable(db, ifNotExists);
        EStockInProductBeanDao.createTable(db, ifNotExists);
        EStockOutProductBeanDao.createTable(db, ifNotExists);
        EStockTransferBeanDao.createTable(db, ifNotExists);
        LocalMPBeanDao.createTable(db, ifNotExists);
        LocalMPBean2Dao.createTable(db, ifNotExists);
        LocalMPBean3Dao.createTable(db, ifNotExists);
        LocalMPBean4Dao.createTable(db, ifNotExists);
        LocalMPBean5Dao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of failing.
        LocalIconBeanDao.dropTable(db, ifExists);
        LocalIconBean2Dao.dropTable(db, ifExists);
        LocalPermissionBeanDao.dropTable(db, ifExists);
        ELocalProductBeanDao.dropTable(db, ifExists);
        ELocalProductBean2Dao.dropTable(db, ifExists);
        EOrderProductBeanDao.dropTable(db, ifExists);
        EPlanProductBeanDao.dropTable(db, ifExists);
        EPlanProductBean2Dao.dropTable(db, ifExists);
        EPlanDetailBeanDao.dropTable(db, ifExists);
        EStockInProductBeanDao.dropTable(db, ifExists);
        EStockOutProductBeanDao.dropTable(db, ifExists);
        EStockTransferBeanDao.dropTable(db, ifExists);
        LocalMPBeanDao.dropTable(db, ifExists);
        LocalMPBean2Dao.dropTable(db, ifExists);
        LocalMPBean3Dao.dropTable(db, ifExists);
        LocalMPBean4Dao.dropTable(db, ifExists);
        LocalMPBean5Dao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, first running onCreate or onUpgrade when the
        // stored version calls for it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DAO's config into daoConfigMap; sessions make DAOs only
        // from that map, so a DAO left out here is not reachable from a session.
        registerDaoClass(LocalIconBeanDao.class);
        registerDaoClass(LocalIconBean2Dao.class);
        registerDaoClass(LocalPermissionBeanDao.class);
        registerDaoClass(ELocalProductBeanDao.class);
        registerDaoClass(ELocalProductBean2Dao.class);
        registerDaoClass(EOrderProductBeanDao.class);
        registerDaoClass(EPlanProductBeanDao.class);
        registerDaoClass(EPlanProductBean2Dao.class);
        registerDaoClass(EPlanDetailBeanDao.class);
        registerDaoClass(EStockInProductBeanDao.class);
        registerDaoClass(EStockOutProductBeanDao.class);
        registerDaoClass(EStockTransferBeanDao.class);
        registerDaoClass(LocalMPBeanDao.class);
        registerDaoClass(LocalMPBean2Dao.class);
        registerDaoClass(LocalMPBean3Dao.class);
        registerDaoClass(LocalMPBean4Dao.class);
        registerDaoClass(LocalMPBean5Dao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so the same session returns the same object
        // for a row until it is detached or cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the scope, for example None to get a fresh object from every query.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION lets the helper compare it with the stored version when the
            // database opens.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because on a brand-new database no table can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because a table may be missing; onCreate then builds the current
            // schema into the emptied database.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
