package com.greendao.gen.helper;

import com.greendao.gen.AreaBeanDao;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.bean.AreaBean;

import java.util.List;

/**
 * Reads the stored areas one level at a time for the address selector.
 */
public class AreaDao {

    private AreaBeanDao areaBeanDao = MyApplication.getInstance().getDaoSession().getAreaBeanDao();

    /**
     * The areas whose parent is parentId.
     */
    public List<AreaBean> queryByParentId(long parentId) {
        return areaBeanDao.queryBuilder()
                .where(AreaBeanDao.Properties.PARENTID.eq(parentId))
                .list();
    }
}
