package com.prinolix.vodcy.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson in one place. fromJson returns null for text that is not JSON of that shape.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
