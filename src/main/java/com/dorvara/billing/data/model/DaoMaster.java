/*
 * Defines a greenDAO schema at version 2 that holds two DAO classes, HistoryIdDao and
 * ProductMenuDao. OpenHelper creates both tables for a new database. DevOpenHelper handles a
 * version change by dropping both tables and recreating them, so stored rows are lost. A DaoMaster
 * built on an open Database registers each DAO class, so newSession can pass the config map to a
 * DaoSession.
 */
package com.dorvara.billing.data.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 2;

    /**
     * With ifNotExists set, tables that already exist are kept. onCreate passes false because the
     * database is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HistoryIdDao.createTable(db, ifNotExists);
        ProductMenuDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HistoryIdDao.dropTable(db, ifExists);
        ProductMenuDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * Passes SCHEMA_VERSION to the helper, so raising that constant makes an existing database
         * go through onUpgrade.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryIdDao.class);
        registerDaoClass(ProductMenuDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity scope, so one entity instance is shared for each
        // key within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on upgrade and creates them again via {@link #onCreate(Database)}.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops existing tables before onCreate rebuilds them. Any old rows are discarded,
            // whatever the version numbers.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
