// Small stand-in written from this app's callers: the app's name for fastjson's JSONObject. Nested objects
// and arrays come back as JsonObject and JsonArray.
package com.alibaba.fastjson;

import java.util.Map;

public class JsonObject extends JSONObject {

    public JsonObject() {
        super();
    }

    public JsonObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JsonObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return Json.parseObject((String) value);
        }
        Object wrapped = Json.wrap(value);
        if (wrapped != value) {
            put(key, wrapped);
        }
        return (JsonObject) wrapped;
    }

    @Override
    public JsonArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return Json.parseArray((String) value);
        }
        Object wrapped = Json.wrap(value);
        if (wrapped != value) {
            put(key, wrapped);
        }
        return (JsonArray) wrapped;
    }
}
