package com.peldevia.blelibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.f;
import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.help.DatabaseHelper;
import com.peldevia.blelibrary.util.LogUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class MinDtoDao {
    private f<MinDto, Integer> dao = null;

    public MinDtoDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getMinDtoDao();
        } catch (SQLException e) {
            com.google.a.a.a.a.a.a.a(e);
        }
    }

    public int insertAll(Collection<MinDto> data) {
        int result = 0;
        try {
            result = dao.a(data);
        } catch (SQLException e) {
            com.google.a.a.a.a.a.a.a(e);
            LogUtils.logError(MinDtoDao.class.getSimpleName(), e.getMessage());
        }
        return result;
    }

    public long count() {
        long count = 0;
        try {
            count = dao.e();
        } catch (SQLException e) {
            com.google.a.a.a.a.a.a.a(e);
        }
        return count;
    }

    public List<MinDto> findByTime(int timeMillis) {
        List<MinDto> result = null;
        try {
            result = dao.b().a(Long.valueOf(timeMillis)).b();
        } catch (SQLException e) {
            com.google.a.a.a.a.a.a.a(e);
        }
        return result;
    }

    public boolean save(MinDto minDto) {
        try {
            dao.a(minDto);
            return true;
        } catch (SQLException e) {
            com.google.a.a.a.a.a.a.a(e);
        }
        return false;
    }
}
