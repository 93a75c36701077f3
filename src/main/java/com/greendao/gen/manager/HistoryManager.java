package com.greendao.gen.manager;

import android.database.SQLException;

import com.greendao.gen.KeywordsBeanDao;
import com.jaldevo.health.elder.MyApplication;

/**
 * Clears the search history.
 */
public class HistoryManager {

    private KeywordsBeanDao keywordsBeanDao = MyApplication.getInstance().getDaoSession().getKeywordsBeanDao();

    /**
     * Deletes every stored keyword; false when the database refuses.
     */
    public boolean clearAll() {
        try {
            keywordsBeanDao.deleteAll();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
