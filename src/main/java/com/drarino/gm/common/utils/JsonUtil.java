package com.drarino.gm.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** Static JSON helpers backed by a shared Gson instance. */
public class JsonUtil {

    // Gson is thread-safe, so one instance serves every caller.
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * A null object serializes to the string "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for a null or empty string. Malformed JSON throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return GSON.fromJson(json, classOfT);
    }
}
