// Small stand-in written from this app's callers: the app's name for fastjson's JSONArray. Nested objects
// and arrays come back as JsonObject and JsonArray.
package com.alibaba.fastjson;

import java.util.List;

public class JsonArray extends JSONArray {

    public JsonArray() {
        super();
    }

    public JsonArray(int initialCapacity) {
        super(initialCapacity);
    }

    public JsonArray(List<Object> list) {
        super(list);
    }

    @Override
    public JsonObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof String) {
            return Json.parseObject((String) value);
        }
        Object wrapped = Json.wrap(value);
        if (wrapped != value) {
            set(index, wrapped);
        }
        return (JsonObject) wrapped;
    }

    @Override
    public JsonArray getJSONArray(int index) {
        Object value = get(index);
        if (value instanceof String) {
            return Json.parseArray((String) value);
        }
        Object wrapped = Json.wrap(value);
        if (wrapped != value) {
            set(index, wrapped);
        }
        return (JsonArray) wrapped;
    }
}
