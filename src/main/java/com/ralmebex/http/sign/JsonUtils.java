/*
 * Checks JSON text for validity and converts a JSONObject into nested Java maps and lists by
 * recursing through objects and arrays.
 */
package com.ralmebex.http.sign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * True when the text is one whole JSON value (object, array, string, number...).
     */
    public static boolean isJSONValid(String text) {
        // Null is never valid JSON here.
        if (text == null) return false;
        try {
            JSONTokener tokener = new JSONTokener(text);
            tokener.nextValue();
            // Valid only if the tokener has no characters left after the first value, so text like
            // "{} x" fails.
            return !tokener.more();
        } catch (JSONException e) {
            return false;
        }
    }

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value is converted recursively; the HashMap does not keep the JSON key order.
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through as they
        // are.
        return value == JSONObject.NULL ? null : value;
    }
}
