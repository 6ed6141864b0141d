package com.selravo.wjz.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson. A map read as HashMap.class holds JSON numbers as Double.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object, Class<?> type) {
        return GSON.toJson(object, type);
    }
}
