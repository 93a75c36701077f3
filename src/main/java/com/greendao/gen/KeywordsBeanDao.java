package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldevo.health.elder.bean.KeywordsBean;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.f;

/**
 * DAO for KeywordsBean in table KEYWORDS_BEAN. Unlike AreaBean, the id is a nullable Long.
 */
public class KeywordsBeanDao extends org.greenrobot.greendao.a_2 {
    public static final String TABLENAME = "KEYWORDS_BEAN";

    public static class Properties {
        public static final f ID = new f(0, Long.class, "id", true, "_id");
        public static final f KEYWORDS = new f(1, String.class, "keywords", false, "KEYWORDS");
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return assignId((KeywordsBean) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (KeywordsBean) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (KeywordsBean) entity);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public KeywordsBeanDao(a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String str;
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        // _id has no NOT NULL, so an insert without a bound id lets SQLite assign the row id.
        db.a(append.append(str).append("\"KEYWORDS_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"KEYWORDS\" TEXT);").toString());
    }

    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String str;
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        db.a(append.append(str).append("\"KEYWORDS_BEAN\"").toString());
    }

    /**
     * A null id is left unbound and the database picks the key. assignId then writes it back.
     */
    protected final void bindValues(c stmt, KeywordsBean entity) {
        stmt.c();
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.a(2, keywords);
        }
    }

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
        // Returns null for a NULL _id column rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public KeywordsBean readEntity(Cursor cursor, int offset) {
        return new KeywordsBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Stores the database-assigned row id on the entity, so the entity carries its key after
     * insert.
     */
    protected final Long assignId(KeywordsBean entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean a() {
        return true;
    }
}
