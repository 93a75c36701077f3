/*
 * Reads and writes search-history keywords through the session's KeywordsBeanDao: an exact-match
 * check, a plain insert and a substring search.
 */
package com.greendao.gen.manager;

import com.greendao.gen.KeywordsBeanDao;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.bean.KeywordsBean;

import java.util.List;

/**
 * The search history: keywords searched before.
 */
public class KeywordsManager {

    private KeywordsBeanDao keywordsBeanDao = MyApplication.getInstance().getDaoSession().getKeywordsBeanDao();

    /**
     * Counts the rows whose KEYWORDS equals the text exactly; any count above zero means the
     * keyword is present.
     */
    public boolean contains(String keywords) {
        return keywordsBeanDao.queryBuilder()
                .where(KeywordsBeanDao.Properties.KEYWORDS.eq(keywords))
                .count() > 0;
    }

    public void insert(KeywordsBean bean) {
        // Inserts without looking for an existing row, so the same keyword can be stored twice
        // unless the caller checks contains first.
        keywordsBeanDao.insert(bean);
    }

    /**
     * The stored keywords containing text, the latest first.
     */
    public List<KeywordsBean> queryKeywords(String text) {
        // Empty text gives the pattern %%, which matches every row. Null text becomes the literal
        // %null%. Any % or _ inside the text acts as a SQL wildcard.
        return keywordsBeanDao.queryBuilder()
                .where(KeywordsBeanDao.Properties.KEYWORDS.like("%" + text + "%"))
                .orderDesc(KeywordsBeanDao.Properties.ID)
                .list();
    }
}
