/*
 * Stand-in for the app's backend server: a request's parameters, from its query and its JSON or
 * form body, read leniently ("0" or 0).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Collects a request's parameters into a name-ordered map of value lists: addQuery splits and
 * URL-decodes a query string, dropping a trailing "[]" from names, and addBody reads a JSON object
 * (arrays kept whole and marked, nulls skipped) or otherwise treats the body as a query.
 */
public class Params {

    /** Names in order; a name given more than once, or a JSON array, keeps every value. */
    final Map<String, List<String>> values = new TreeMap<>();
    /** Names whose value is a JSON array. */
    final Set<String> arrays = new HashSet<>();

    void addQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = decode(kv[0]);
            add(key.endsWith("[]") ? key.substring(0, key.length() - 2) : key, kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    void addBody(String body) {
        String text = body.trim();
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    values.put(e.getKey(), new ArrayList<>());
                    arrays.add(e.getKey());
                    for (JsonElement item : e.getValue().getAsJsonArray()) values.get(e.getKey()).add(item.getAsString());
                } else if (!e.getValue().isJsonNull()) {
                    add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            addQuery(text);
        }
    }

    void add(String key, String value) {
        if (!values.containsKey(key)) values.put(key, new ArrayList<>());
        values.get(key).add(value);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String get(String key) {
        List<String> list = values.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<String> getList(String key) {
        List<String> list = values.get(key);
        return list == null ? Collections.<String>emptyList() : list;
    }

    public int getInt(String key, int fallback) {
        try {
            return (int) Double.parseDouble(get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
