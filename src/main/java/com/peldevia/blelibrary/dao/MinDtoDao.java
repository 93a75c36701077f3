/*
 * Gives access to stored MinDto rows through an ORMLite Dao taken from the DatabaseHelper
 * singleton, with bulk insert and delete, a row count, a limited query and a single-row save. Each
 * method catches SQLException, prints it and returns a neutral value (0, null or false) instead of
 * throwing, so callers must check the result.
 */
package com.peldevia.blelibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.help.DatabaseHelper;
import com.peldevia.blelibrary.util.LogUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class MinDtoDao {
    private Dao<MinDto, Integer> dao = null;

    public MinDtoDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getMinDtoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int insertAll(Collection<MinDto> data) {
        int result = 0;
        try {
            // Returns the row count that ORMLite reports as created. On failure the error is also
            // logged under this class's simple name and 0 is returned.
            result = dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.logError(MinDtoDao.class.getSimpleName(), e.getMessage());
        }
        return result;
    }

    public int deleteAll(Collection<MinDto> data) {
        int result = 0;
        try {
            result = dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long count() {
        long count = 0;
        try {
            count = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<MinDto> findByTime(int timeMillis) {
        List<MinDto> result = null;
        try {
            // The argument is used only as the row limit, with no filter or ordering, so
            // findByTime(30) returns at most 30 rows. Null is returned if the query throws.
            result = dao.queryBuilder().limit(Long.valueOf(timeMillis)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean save(MinDto minDto) {
        try {
            dao.create(minDto);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
