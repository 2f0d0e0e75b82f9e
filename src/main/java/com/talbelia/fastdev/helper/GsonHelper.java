package com.talbelia.fastdev.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Static JSON helpers over one shared Gson instance.
 */
public class GsonHelper {
    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for an empty string.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        // TextUtils.isEmpty is also true for null, so null input returns null too.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON throws Gson's JsonSyntaxException instead of returning null.
        return GSON.fromJson(json, cls);
    }

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return jsonToBean(json, cls);
    }

    /**
     * Parses a JSON array into an ArrayList of the element class; null for an empty string or a
     * value that is not an array.
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed text throws here. The literal null parses to JsonNull, which is not an array,
        // so it returns null.
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement item : array) {
            // Each element is converted with the element class, because a List<T> type would lose
            // T to erasure.
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }

    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        return parserJsonToArrayBeans(json, cls);
    }
}
