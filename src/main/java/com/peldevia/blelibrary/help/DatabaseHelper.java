/*
 * Shares one OrmLite SQLite helper for the FitSleep.db database, whose table holds MinDto rows.
 * getInstance and close keep a reference count: each getInstance adds one and each close removes
 * one. Only the close that brings the count to zero closes the database and clears the singleton
 * and cached DAO, so the next getInstance builds a fresh helper. Every getInstance must therefore
 * be paired with exactly one close.
 */
package com.peldevia.blelibrary.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.peldevia.blelibrary.bean.MinDto;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final AtomicInteger openCount = new AtomicInteger(0);
    private static DatabaseHelper helper = null;
    private Dao<MinDto, Integer> minDtoDao = null;

    private DatabaseHelper(Context context) {
        // Schema version 32; SQLiteOpenHelper calls onUpgrade when the file on disk holds an older
        // version.
        super(context, "FitSleep.db", null, 32);
    }


    /**
     * Only the first call's context builds the helper; later calls return the shared one but still
     * count as an open.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (helper == null) {
            synchronized (DatabaseHelper.class) {
                if (helper == null)
                    helper = new DatabaseHelper(context);
            }
        }
        openCount.incrementAndGet();
        return helper;
    }

    private String getTag() {
        return DatabaseHelper.class.getSimpleName();
    }

    /**
     * Get the MinDto DAO, created on first use
     *
     * @return
     * @throws SQLException
     */
    public Dao<MinDto, Integer> getMinDtoDao() throws SQLException {
        // The DAO is cached per helper instance and cleared by the final close, so a reopened
        // database gets a new one.
        if (minDtoDao == null) {
            minDtoDao = getDao(MinDto.class);
        }
        return minDtoDao;
    }

    @Override
    public void close() {
        synchronized (DatabaseHelper.class) {
            if (openCount.decrementAndGet() == 0) {
                super.close();
                minDtoDao = null;
                helper = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource conn) {
        try {
            Log.i(getTag(), "onCreate");
            com.j256.ormlite.table.TableUtils.createTable(connectionSource, MinDto.class);
        } catch (SQLException e) {
            Log.e(getTag(), "Can not create databases!");
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource conn, int oldVersion, int newVersion) {
        try {
            Log.i(getTag(), "onUpgrade");
            // Upgrading drops the MinDto table, ignoring errors, and then recreates it, so every
            // stored row is lost on any version bump.
            com.j256.ormlite.table.TableUtils.dropTable(connectionSource, MinDto.class, true);
            onCreate(db, conn);
        } catch (SQLException e) {
            Log.e(getTag(), "Can not drop databases!");
            e.printStackTrace();
        }
    }
}
