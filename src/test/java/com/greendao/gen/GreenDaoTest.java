package com.greendao.gen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.greendao.gen.dao.AreaDao;
import com.greendao.gen.manager.HistoryManager;
import com.greendao.gen.manager.KeywordsManager;
import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.health.elder.bean.KeywordsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tables of the app's session, through the helpers the screens and services call.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTest {

    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            names.add(bean instanceof AreaBean ? ((AreaBean) bean).getName() : ((KeywordsBean) bean).getKeywords());
        }
        return names;
    }

    @Test
    public void savedAreasAreFoundByParent() {
        // the areas answer: provinces with their counties
        List<AreaBean> areas = new Gson().fromJson("[{\"id\":2,\"name\":\"浙江省\",\"depth\":1,\"parentid\":1,\"counties\":["
                + "{\"id\":21,\"name\":\"杭州市\",\"depth\":2,\"parentid\":2},{\"id\":22,\"name\":\"宁波市\",\"depth\":2,\"parentid\":2}]},"
                + "{\"id\":3,\"name\":\"江苏省\",\"depth\":1,\"parentid\":1}]", new TypeToken<List<AreaBean>>() {
        }.getType());
        AreaDao areaDao = new AreaDao();
        assertTrue(areaDao.saveAll(areas));
        assertTrue(areaDao.saveAll(areas));

        assertEquals(4, areaDao.queryAll().size());
        com.greendao.gen.helper.AreaDao helper = new com.greendao.gen.helper.AreaDao();
        assertEquals("[浙江省, 江苏省]", names(helper.queryByParentId(1)).toString());
        assertEquals("[杭州市, 宁波市]", names(helper.queryByParentId(2)).toString());
        assertTrue(helper.queryByParentId(21).isEmpty());
    }

    @Test
    public void keywordsAreMatchedLatestFirstAndCleared() {
        KeywordsManager keywords = new KeywordsManager();
        keywords.insert(new KeywordsBean("血压计"));
        keywords.insert(new KeywordsBean("拐杖"));
        keywords.insert(new KeywordsBean("血糖仪"));

        assertTrue(keywords.contains("血压计"));
        assertFalse(keywords.contains("血压"));
        assertEquals("[血糖仪, 血压计]", names(keywords.queryKeywords("血")).toString());

        assertTrue(new HistoryManager().clearAll());
        assertTrue(keywords.queryKeywords("血").isEmpty());
    }
}
