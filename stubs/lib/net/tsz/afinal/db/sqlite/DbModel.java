// Small stand-in for afinal's DbModel, written from this app's callers only: one row of a raw query of
// FinalDb (findDbModelListBySQL), its values read by column name.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object value = dataMap.get(column);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String column) {
        Object value = dataMap.get(column);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : (int) Double.parseDouble(value.toString());
    }

    public long getLong(String column) {
        Object value = dataMap.get(column);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : (long) Double.parseDouble(value.toString());
    }

    public double getDouble(String column) {
        Object value = dataMap.get(column);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }
}
