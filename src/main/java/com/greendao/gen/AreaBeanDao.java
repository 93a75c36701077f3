package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaldevo.health.elder.bean.AreaBean;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.f;

/**
 * greenDAO DAO for AreaBean in table AREA_BEAN. The id is a primitive long, so every entity
 * carries a key value.
 */
public class AreaBeanDao extends org.greenrobot.greendao.a_2 {
    public static final String TABLENAME = "AREA_BEAN";

    public static class Properties {
        /**
         * The first number is the column index, which matches the bind positions minus one and the
         * cursor offsets. The order here follows the names, not the index.
         */
        public static final f AREACODE = new f(3, String.class, "areacode", false, "AREACODE");
        public static final f DEPTH = new f(4, Integer.TYPE, "depth", false, "DEPTH");
        public static final f ID = new f(0, Long.TYPE, "id", true, "_id");
        public static final f NAME = new f(1, String.class, "name", false, "NAME");
        public static final f PARENTID = new f(5, Integer.TYPE, "parentid", false, "PARENTID");
        public static final f PARENTNAME = new f(6, String.class, "parentname", false, "PARENTNAME");
        public static final f ZIPCODE = new f(2, String.class, "zipcode", false, "ZIPCODE");
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return assignId((AreaBean) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (AreaBean) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (AreaBean) entity);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public AreaBeanDao(a config, DaoSession daoSession) {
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
        // Column order must match bind positions 1-7 and the offsets in readEntity. DEPTH and
        // PARENTID are NOT NULL because they are read as primitive ints.
        db.a(append.append(str).append("\"AREA_BEAN\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"NAME\" TEXT,\"ZIPCODE\" TEXT,\"AREACODE\" TEXT,\"DEPTH\" INTEGER NOT NULL ,\"PARENTID\" INTEGER NOT NULL ,\"PARENTNAME\" TEXT);").toString());
    }

    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String str;
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        db.a(append.append(str).append("\"AREA_BEAN\"").toString());
    }

    /**
     * Clearing first keeps a reused statement from holding a previous entity's strings. Null
     * strings stay unbound and are stored as NULL.
     */
    protected final void bindValues(c stmt, AreaBean entity) {
        stmt.c();
        // _id is always bound, so an insert stores the entity's own id, including 0.
        stmt.a(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.a(2, name);
        }
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.a(3, zipcode);
        }
        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.a(4, areacode);
        }
        stmt.a(5, entity.getDepth());
        stmt.a(6, entity.getParentid());
        String parentname = entity.getParentname();
        if (parentname != null) {
            stmt.a(7, parentname);
        }
    }

    /**
     * Same binding as the overload above, on the platform statement type.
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

    public Long readKey(Cursor cursor, int offset) {
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    public AreaBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: id, name, zipcode, areacode, depth, parentid,
        // parentname.
        return new AreaBean(cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getInt(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    protected final Long assignId(AreaBean entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final boolean a() {
        return true;
    }
}
