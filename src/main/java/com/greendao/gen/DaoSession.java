/*
 * Builds one DAO per entity for a session from the master's shared config map. It registers each
 * DAO under its entity class, so generic session calls made with an AreaBean or a KeywordsBean
 * reach the right DAO.
 */
package com.greendao.gen;

import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.health.elder.bean.KeywordsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session, each with its own copy of the config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final AreaBeanDao areaBeanDao;
    private final KeywordsBeanDao keywordsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master did not register, and the clone would then
        // throw. DaoMaster registers both classes. Cloning keeps this session's identity scope off
        // the shared config.
        DaoConfig areaBeanDaoConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        areaBeanDaoConfig.initIdentityScope(type);
        DaoConfig keywordsBeanDaoConfig = daoConfigMap.get(KeywordsBeanDao.class).clone();
        keywordsBeanDaoConfig.initIdentityScope(type);

        areaBeanDao = new AreaBeanDao(areaBeanDaoConfig, this);
        keywordsBeanDao = new KeywordsBeanDao(keywordsBeanDaoConfig, this);

        // Maps the entity class to its DAO, which the session's generic insert, update and load
        // methods use to find the table.
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(KeywordsBean.class, keywordsBeanDao);
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public KeywordsBeanDao getKeywordsBeanDao() {
        return keywordsBeanDao;
    }
}
