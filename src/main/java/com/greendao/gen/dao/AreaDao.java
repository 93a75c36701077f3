package com.greendao.gen.dao;

import android.database.SQLException;

import com.greendao.gen.AreaBeanDao;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored areas: the list the areas API returns is saved here once.
 */
public class AreaDao {

    private AreaBeanDao areaBeanDao = MyApplication.getInstance().getDaoSession().getAreaBeanDao();

    public List<AreaBean> queryAll() {
        return areaBeanDao.loadAll();
    }

    /**
     * Saves the areas with their counties, one row each; a row with the same id is replaced.
     * Returns false when the database refuses the write.
     */
    public boolean saveAll(List<AreaBean> areas) {
        List<AreaBean> rows = new ArrayList<>();
        addRows(areas, rows);
        try {
            areaBeanDao.insertOrReplaceInTx(rows);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void addRows(List<AreaBean> areas, List<AreaBean> rows) {
        for (AreaBean area : areas) {
            rows.add(area);
            if (area.getCounties() != null) {
                addRows(area.getCounties(), rows);
            }
        }
    }
}
