// Small stand-in for afinal's FinalDb, written from this app's callers only: an ORM over
// android.database.sqlite. A class marked @Table is a table whose columns are its fields and those it
// inherits (a field of a subclass hides one of the same name), the @Id field is the autoincrement key,
// values of other types are not stored. Dates are stored as "yyyy-MM-dd HH:mm:ss" text. A @OneToMany list
// is filled on reading when the element class has a field named by manyColumn (holding the owner's id).
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.OneToMany;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final Context appContext;
    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> checkedTables = new HashSet<String>();

    private FinalDb(Context context, String dbName, boolean debug) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.db = new SQLiteOpenHelper(appContext, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        this.debug = debug;
    }

    /**
     * One instance per database name (and application); the file lives in the app's databases folder.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        synchronized (INSTANCES) {
            FinalDb finalDb = INSTANCES.get(dbName);
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (finalDb == null || finalDb.appContext != app || !finalDb.db.isOpen()) {
                finalDb = new FinalDb(context, dbName, isDebug);
                INSTANCES.put(dbName, finalDb);
            }
            return finalDb;
        }
    }

    // ---------------------------------------------------------------- writing

    public void save(Object entity) {
        insert(entity);
    }

    /**
     * Inserts the entity, sets its id field to the new row id and returns that id (-1 on failure).
     */
    public long saveBindId(Object entity) {
        long id = insert(entity);
        if (id != -1) {
            TableInfo table = tableOf(entity.getClass());
            if (table.id != null) {
                table.id.setValue(entity, id);
            }
        }
        return id;
    }

    private long insert(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        checkTableExist(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            Object value = column.getValue(entity);
            if (value != null) {
                column.put(values, value);
            }
        }
        debugSql("insert into " + table.name + " " + values);
        return db.insert(table.name, null, values);
    }

    /**
     * Writes every column of the entity to the row of its id.
     */
    public void update(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        checkTableExist(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            Object value = column.getValue(entity);
            if (value == null) {
                values.putNull(column.name);
            } else {
                column.put(values, value);
            }
        }
        Object id = table.requireId().getValue(entity);
        debugSql("update " + table.name + " set " + values + " where " + table.id.name + " = " + id);
        db.update(table.name, values, table.id.name + " = ?", new String[] {String.valueOf(id)});
    }

    public void delete(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        deleteById(entity.getClass(), table.requireId().getValue(entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        TableInfo table = tableOf(clazz);
        checkTableExist(clazz);
        debugSql("delete from " + table.name + " where " + table.requireId().name + " = " + id);
        db.delete(table.name, table.id.name + " = ?", new String[] {String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo table = tableOf(clazz);
        checkTableExist(clazz);
        String sql = "DELETE FROM " + table.name + (isEmpty(strWhere) ? "" : " WHERE " + strWhere);
        debugSql(sql);
        db.execSQL(sql);
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    /**
     * Drops every table of the database; tables are made again when next used.
     */
    public void dropDb() {
        Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence'"
                        + " AND name <> 'android_metadata'", null);
        List<String> names = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            debugSql("DROP TABLE " + name);
            db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
        synchronized (checkedTables) {
            checkedTables.clear();
        }
    }

    // ---------------------------------------------------------------- reading

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo table = tableOf(clazz);
        checkTableExist(clazz);
        List<T> list = query(clazz, "SELECT * FROM " + table.name + " WHERE " + table.requireId().name + " = ?",
                new String[] {String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        TableInfo table = tableOf(clazz);
        checkTableExist(clazz);
        String sql = "SELECT * FROM " + table.name + (isEmpty(strWhere) ? "" : " WHERE " + strWhere)
                + (isEmpty(orderBy) ? "" : " ORDER BY " + orderBy);
        return query(clazz, sql, null);
    }

    /**
     * Runs the given query and returns each row as a DbModel (an empty list when there are none).
     */
    public List<DbModel> findDbModelListBySQL(String strSQL) {
        debugSql(strSQL);
        List<DbModel> list = new ArrayList<DbModel>();
        Cursor cursor = db.rawQuery(strSQL, null);
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.set(cursor.getColumnName(i), cellValue(cursor, i));
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Makes the table of the class if the database does not have it yet.
     */
    public void checkTableExist(Class<?> clazz) {
        TableInfo table = tableOf(clazz);
        synchronized (checkedTables) {
            if (checkedTables.contains(table.name)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
            if (table.id != null) {
                sql.append(table.id.name).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            for (Column column : table.columns) {
                if (sql.charAt(sql.length() - 1) != '(') {
                    sql.append(", ");
                }
                sql.append(column.name).append(' ').append(column.sqlType());
            }
            sql.append(')');
            debugSql(sql.toString());
            db.execSQL(sql.toString());
            checkedTables.add(table.name);
        }
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        debugSql(sql);
        TableInfo table = tableOf(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = table.newInstance(clazz);
                if (table.id != null) {
                    table.id.read(cursor, entity);
                }
                for (Column column : table.columns) {
                    column.read(cursor, entity);
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        // Every read fills the @OneToMany lists here, findById and findAll included, which costs
        // one extra query per owner row and list field; afinal's own findById and findAll leave
        // such a List field unset and fill it only through findWithOneToManyById or loadOneToMany.
        for (T entity : list) {
            loadOneToMany(table, entity);
        }
        return list;
    }

    private void loadOneToMany(TableInfo table, Object entity) {
        if (table.oneToMany.isEmpty() || table.id == null) {
            return;
        }
        for (Map.Entry<Field, Class<?>> entry : table.oneToMany.entrySet()) {
            Field field = entry.getKey();
            Class<?> childClass = entry.getValue();
            String manyColumn = field.getAnnotation(OneToMany.class).manyColumn();
            if (tableOf(childClass).column(manyColumn) == null) {
                continue;
            }
            TableInfo child = tableOf(childClass);
            checkTableExist(childClass);
            List<?> children = query(childClass, "SELECT * FROM " + child.name + " WHERE " + manyColumn + " = ?",
                    new String[] {String.valueOf(table.id.getValue(entity))});
            try {
                field.set(entity, children);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Object cellValue(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return cursor.getString(index);
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static TableInfo tableOf(Class<?> clazz) {
        synchronized (TABLES) {
            TableInfo table = TABLES.get(clazz);
            if (table == null) {
                table = new TableInfo(clazz);
                TABLES.put(clazz, table);
            }
            return table;
        }
    }

    // ---------------------------------------------------------------- mapping

    private static final class TableInfo {
        final String name;
        Column id;
        final List<Column> columns = new ArrayList<Column>();
        final Map<Field, Class<?>> oneToMany = new LinkedHashMap<Field, Class<?>>();
        private Constructor<?> constructor;

        TableInfo(Class<?> clazz) {
            Table annotation = clazz.getAnnotation(Table.class);
            name = annotation != null && annotation.name().length() > 0 ? annotation.name()
                    : clazz.getName().replace('.', '_');
            Set<String> seen = new HashSet<String>();
            Field fallbackId = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !seen.add(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id idAnnotation = field.getAnnotation(Id.class);
                    if (idAnnotation != null) {
                        if (id == null) {
                            id = new Column(field, idAnnotation.column().length() > 0 ? idAnnotation.column()
                                    : field.getName());
                        }
                        continue;
                    }
                    OneToMany many = field.getAnnotation(OneToMany.class);
                    if (many != null) {
                        Type type = field.getGenericType();
                        if (type instanceof ParameterizedType) {
                            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                            if (arg instanceof Class) {
                                oneToMany.put(field, (Class<?>) arg);
                            }
                        }
                        continue;
                    }
                    if (Column.isStored(field.getType())) {
                        if (fallbackId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                            fallbackId = field;
                        }
                        columns.add(new Column(field, field.getName()));
                    }
                }
            }
            if (id == null && fallbackId != null) {
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).field == fallbackId) {
                        id = columns.remove(i);
                        break;
                    }
                }
            }
        }

        Column requireId() {
            if (id == null) {
                throw new IllegalStateException("table " + name + " has no id");
            }
            return id;
        }

        Column column(String columnName) {
            for (Column column : columns) {
                if (column.name.equals(columnName)) {
                    return column;
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        <T> T newInstance(Class<T> clazz) {
            try {
                if (constructor == null) {
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                }
                return (T) constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + clazz.getName(), e);
            }
        }
    }

    private static final class Column {
        final Field field;
        final String name;
        final Class<?> type;

        Column(Field field, String name) {
            this.field = field;
            this.name = name;
            this.type = field.getType();
        }

        static boolean isStored(Class<?> t) {
            return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                    || t == Short.class || t == Byte.class || t == Double.class || t == Float.class
                    || t == Boolean.class || t == Character.class || Date.class.isAssignableFrom(t);
        }

        String sqlType() {
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            return "TEXT";
        }

        Object getValue(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void setValue(Object entity, long id) {
            try {
                if (type == int.class || type == Integer.class) {
                    field.set(entity, (int) id);
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, id);
                } else if (type == String.class) {
                    field.set(entity, String.valueOf(id));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void put(ContentValues values, Object value) {
            if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) value));
            } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                    || value instanceof Byte) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, String.valueOf(value));
            }
        }

        void read(Cursor cursor, Object entity) {
            int index = cursor.getColumnIndex(name);
            if (index < 0 || cursor.isNull(index)) {
                return;
            }
            try {
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    String s = cursor.getString(index);
                    value = "1".equals(s) || "true".equalsIgnoreCase(s);
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    if (s.length() == 0) {
                        return;
                    }
                    value = s.charAt(0);
                } else if (Date.class.isAssignableFrom(type)) {
                    value = parseDate(cursor.getString(index));
                    if (value != null && type == java.sql.Date.class) {
                        value = new java.sql.Date(((Date) value).getTime());
                    }
                } else {
                    value = cursor.getString(index);
                }
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        private static Date parseDate(String s) {
            try {
                return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(s);
            } catch (ParseException e) {
                try {
                    return new Date(Long.parseLong(s));
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
    }
}
