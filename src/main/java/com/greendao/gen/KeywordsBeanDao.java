/*
 * Stores KeywordsBean objects in the two-column KEYWORDS_BEAN table through greenDAO, binding
 * statement parameters on write and reading cursor columns at a given offset. The id is a nullable
 * Long, so an entity may be saved without one and receive its key from the insert.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldevo.health.elder.bean.KeywordsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KeywordsBeanDao extends AbstractDao<KeywordsBean, Long> {
    public static final String TABLENAME = "KEYWORDS_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the first column and ordinal 1 the second, matching the table and the
         * cursor offsets.
         */
        public static final Property ID = new Property(0, Long.class, "id", true, "_id");
        public static final Property KEYWORDS = new Property(1, String.class, "keywords", false, "KEYWORDS");
    }

    @Override
    protected Long updateKeyAfterInsert(KeywordsBean entity, long rowId) {
        return assignId(entity, rowId);
    }

    public KeywordsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String str;
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        // _id has no NOT NULL, so SQLite assigns a row id when an insert leaves it NULL.
        db.execSQL(append.append(str).append("\"KEYWORDS_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"KEYWORDS\" TEXT);").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        String str;
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        db.execSQL(append.append(str).append("\"KEYWORDS_BEAN\"").toString());
    }

    /**
     * A null id stays unbound after clearBindings, so it is inserted as NULL and SQLite picks the
     * key.
     */
    protected final void bindValues(DatabaseStatement stmt, KeywordsBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(2, keywords);
        }
    }

    /**
     * This binds the same values for an Android SQLiteStatement and must stay identical to the
     * overload above.
     */
    protected final void bindValues(SQLiteStatement stmt, KeywordsBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(2, keywords);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL rather than reading 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public KeywordsBean readEntity(Cursor cursor, int offset) {
        return new KeywordsBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(Cursor cursor, KeywordsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setKeywords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Long getKey(KeywordsBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(KeywordsBean entity) {
        // Only an entity with a non-null id counts as having a key.
        return entity.getId() != null;
    }

    /**
     * Stores the inserted row id on the entity and returns it boxed.
     */
    protected final Long assignId(KeywordsBean entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
