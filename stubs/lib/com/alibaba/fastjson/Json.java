// Small stand-in written from this app's callers: the app names fastjson's JSON class "Json". It hands on
// to the served fastjson JSON class; parseObject returns a JsonObject whose nested objects and arrays are
// JsonObject and JsonArray.
package com.alibaba.fastjson;

import java.util.List;
import java.util.Map;

public abstract class Json extends JSON {

    public static JsonObject parseObject(String text) {
        Object value = wrap(JSON.parse(text));
        if (value == null || value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JSONException("not a json object: " + text);
    }

    public static JsonArray parseArray(String text) {
        Object value = wrap(JSON.parse(text));
        if (value == null || value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JSONException("not a json array: " + text);
    }

    /**
     * Turns every JSON object and array in the value (deeply) into JsonObject and JsonArray. Objects keep
     * their map; arrays get new lists.
     */
    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JsonObject)) {
            Map<String, Object> map = value instanceof JSONObject ? ((JSONObject) value).getInnerMap()
                    : (Map<String, Object>) value;
            JsonObject object = new JsonObject(map);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object child = entry.getValue();
                Object wrapped = wrap(child);
                if (wrapped != child) {
                    entry.setValue(wrapped);
                }
            }
            return object;
        }
        if (value instanceof List && !(value instanceof JsonArray)) {
            List<Object> list = (List<Object>) value;
            JsonArray array = new JsonArray(list.size());
            for (Object child : list) {
                array.add(wrap(child));
            }
            return array;
        }
        return value;
    }
}
