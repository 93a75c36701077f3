package com.jaldevo.health.elder.api;

import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.bean.MemberBean;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The answer envelope, read by Retrofit's Gson converter into the type the ApiService method declares.
 */
public class BaseBeanTest {

    private static Object read(String json, String method, Class<?>... params) throws Exception {
        Type observable = ApiService.class.getMethod(method, params).getGenericReturnType();
        Type body = ((ParameterizedType) observable).getActualTypeArguments()[0];
        return GsonConverterFactory.create().responseBodyConverter(body, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void successAnswerCarriesTheData() throws Exception {
        BaseBean<MemberBean> bean = (BaseBean<MemberBean>) read(
                "{\"code\":200,\"message\":\"登录成功\",\"data\":{\"id\":7,\"name\":\"王芳\",\"avatar_url\":\"http://127.0.0.1/a.png\"}}",
                "login", Map.class);
        assertTrue(bean.success());
        assertEquals(7, bean.getData().getId());
        assertEquals("http://127.0.0.1/a.png", bean.getData().getAvatarUrl());
    }

    @Test
    public void failureAnswerCarriesCodeAndMessage() throws Exception {
        BaseBean<?> bean = (BaseBean<?>) read("{\"code\":20005,\"message\":\"账号未绑定\",\"data\":null}",
                "thirdLogin", Map.class);
        assertFalse(bean.success());
        assertEquals(20005, bean.getCode());
        assertEquals("账号未绑定", bean.getMessage());
        assertNull(bean.getData());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void equipListTellsBoundBesideTheList() throws Exception {
        BaseBean<List<EquipBean>> bean = (BaseBean<List<EquipBean>>) read(
                "{\"code\":200,\"message\":\"\",\"bound\":1,\"data\":[{\"id\":3,\"mac_addr\":\"AA:BB:CC:DD:EE:01\",\"bind_status\":1}]}",
                "getEquipList", int.class, int.class);
        assertEquals(1, bean.getBound());
        assertEquals("AA:BB:CC:DD:EE:01", bean.getData().get(0).getMacAddr());
    }

    @Test
    public void queueAnswerCarriesResultCodeAndMessage() throws Exception {
        BaseBean<?> bean = (BaseBean<?>) read("{\"result_code\":0,\"result_message\":\"-1\"}",
                "getRealTimeData", String.class, String.class);
        assertEquals(0, bean.getResultCode());
        assertEquals("-1", bean.getResultMessage());
        assertFalse(bean.success());
    }
}
