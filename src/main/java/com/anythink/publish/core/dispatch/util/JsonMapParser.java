/*
 * Converts JSON text into plain Java maps and lists with org.json. toValue recurses through nested
 * values so callers need no JSON types.
 */
package com.anythink.publish.core.dispatch.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JsonMapParser {

    /** A JSON object's text as a map (nested objects as maps, arrays as lists); empty when not an object. */
    public static Map<String, Object> parseMap(String json) {
        // Any failure, including null or an array as top-level text, yields an empty map rather
        // than an exception, so callers cannot tell bad input from {}.
        try {
            return toMap(new JSONObject(json));
        } catch (Throwable e) {
            return new HashMap<>();
        }
    }

    private static Map<String, Object> toMap(JSONObject obj) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt here always finds a value, because the key came from keys().
            map.put(key, toValue(obj.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null, and other scalars are returned as org.json gives them. For
        // example, {"a":[1,{"b":null}]} becomes a mapped to [1, {b mapped to null}].
        return value == JSONObject.NULL ? null : value;
    }
}
