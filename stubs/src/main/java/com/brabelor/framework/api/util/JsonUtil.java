// Stand-in for the host platform's JSON helper, backed by Gson.
package com.brabelor.framework.api.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toString(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
