/*
 * Sets up the local SQLite schema of two tables and hands out sessions over it. The constructor
 * registers both DAO classes, which fills the config map that both newSession methods pass on to
 * DaoSession. DevOpenHelper calls createAllTables on a fresh database. When the stored version is
 * older than SCHEMA_VERSION it calls dropAllTables and then createAllTables, so any upgrade
 * discards the stored areas and keywords.
 */
package com.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the schema: the tables AREA_BEAN and KEYWORDS_BEAN.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to DevOpenHelper. Raising it makes an existing database go
     * through onUpgrade, which empties both tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates AREA_BEAN, then KEYWORDS_BEAN. With ifNotExists false, a table that already exists
     * makes its CREATE statement fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AreaBeanDao.createTable(db, ifNotExists);
        KeywordsBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AreaBeanDao.dropTable(db, ifExists);
        KeywordsBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaBeanDao.class);
        registerDaoClass(KeywordsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches entities by key for the life of the session, so loading the
        // same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops them all and creates them again. An
     * empty name, as the app passes, opens an in-memory database.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, TextUtils.isEmpty(name) ? null : name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true so that a table that is not there does not make the rebuild
            // fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
