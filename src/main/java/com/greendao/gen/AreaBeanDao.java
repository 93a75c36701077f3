/*
 * Stores AreaBean objects in the AREA_BEAN table through greenDAO: it creates and drops the table,
 * binds an entity's seven fields to statement parameters, and rebuilds entities from cursor rows.
 * One column order is shared by the Properties ordinals, the CREATE TABLE statement, the bind
 * indices (ordinal plus one) and the cursor offsets, so all four must change together. The id is a
 * primitive long, so every entity counts as having a key and its id is always bound.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldevo.health.elder.bean.AreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AreaBeanDao extends AbstractDao<AreaBean, Long> {
    public static final String TABLENAME = "AREA_BEAN";

    /**
     * The first constructor argument is the column position. It matches the table's column order,
     * not the order in which the fields are declared.
     */
    public static class Properties {
        public static final Property AREACODE = new Property(3, String.class, "areacode", false, "AREACODE");
        public static final Property DEPTH = new Property(4, Integer.TYPE, "depth", false, "DEPTH");
        public static final Property ID = new Property(0, Long.TYPE, "id", true, "_id");
        public static final Property NAME = new Property(1, String.class, "name", false, "NAME");
        public static final Property PARENTID = new Property(5, Integer.TYPE, "parentid", false, "PARENTID");
        public static final Property PARENTNAME = new Property(6, String.class, "parentname", false, "PARENTNAME");
        public static final Property ZIPCODE = new Property(2, String.class, "zipcode", false, "ZIPCODE");
    }

    /**
     * Writes the row id SQLite assigned back into the entity through assignId.
     */
    @Override
    protected Long updateKeyAfterInsert(AreaBean entity, long rowId) {
        return assignId(entity, rowId);
    }

    public AreaBeanDao(DaoConfig config, DaoSession daoSession) {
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
        // _id, DEPTH and PARENTID are NOT NULL, matching the primitive getters bound below. The
        // text columns accept NULL.
        db.execSQL(append.append(str).append("\"AREA_BEAN\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"NAME\" TEXT,\"ZIPCODE\" TEXT,\"AREACODE\" TEXT,\"DEPTH\" INTEGER NOT NULL ,\"PARENTID\" INTEGER NOT NULL ,\"PARENTNAME\" TEXT);").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        String str;
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        db.execSQL(append.append(str).append("\"AREA_BEAN\"").toString());
    }

    /**
     * Parameter indices are 1-based, so NAME at ordinal 1 binds at index 2. After clearBindings, a
     * null string stays unbound and is written as SQL NULL.
     */
    protected final void bindValues(DatabaseStatement stmt, AreaBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(3, zipcode);
        }
        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.bindString(4, areacode);
        }
        stmt.bindLong(5, entity.getDepth());
        stmt.bindLong(6, entity.getParentid());
        String parentname = entity.getParentname();
        if (parentname != null) {
            stmt.bindString(7, parentname);
        }
    }

    /**
     * This binds the same values for an Android SQLiteStatement and must stay identical to the
     * overload above.
     */
    protected final void bindValues(SQLiteStatement stmt, AreaBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(3, zipcode);
        }
        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.bindString(4, areacode);
        }
        stmt.bindLong(5, entity.getDepth());
        stmt.bindLong(6, entity.getParentid());
        String parentname = entity.getParentname();
        if (parentname != null) {
            stmt.bindString(7, parentname);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, so they can follow other
     * columns in a joined row.
     */
    public Long readKey(Cursor cursor, int offset) {
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    public AreaBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Only the text columns are checked for
        // NULL; the integer columns are read directly.
        return new AreaBean(cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getInt(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected void readEntity(Cursor cursor, AreaBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZipcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreacode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepth(cursor.getInt(offset + 4));
        entity.setParentid(cursor.getInt(offset + 5));
        entity.setParentname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long getKey(AreaBean entity) {
        // Returns null for a null entity; otherwise returns the boxed id, including 0.
        return entity != null ? Long.valueOf(entity.getId()) : null;
    }

    @Override
    public boolean hasKey(AreaBean entity) {
        // A primitive id is never absent, so every entity reports a key.
        return true;
    }

    protected final Long assignId(AreaBean entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
