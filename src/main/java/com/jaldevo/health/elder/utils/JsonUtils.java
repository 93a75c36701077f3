/*
 * Reads JSON into a class or a generic type and writes objects back to JSON, all through one
 * shared Gson instance.
 */
package com.jaldevo.health.elder.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson的JSON转换
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 泛型类型，如 new TypeToken&lt;List&lt;DiseaseCategoryBean&gt;&gt;() {}
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // The token's Type keeps generic arguments that a Class loses, so list elements come back
        // as the bean type.
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
