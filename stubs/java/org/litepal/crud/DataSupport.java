// Small working replacement for LitePal's org.litepal.crud.DataSupport: subclasses are rows in SQLite
// (database opened by org.litepal.LitePal.initialize), one table per subclass, one column per
// non-static, non-transient field of a primitive, boxed or String type.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /** Primary key column of every table. */
    private static final String ID_COLUMN = "baseobjid";

    private static final Object LOCK = new Object();
    private static SQLiteDatabase checkedDb;
    private static final Set<String> checkedTables = new HashSet<>();

    /** Row id once saved, 0 before. Transient, so Gson and Java serialization leave it out. */
    protected transient long baseObjId;

    /** Inserts the object as a new row, or updates its row if it was saved before. */
    public boolean save() {
        synchronized (LOCK) {
            Class<?> type = getClass();
            SQLiteDatabase db = tableFor(type);
            ContentValues values = new ContentValues();
            for (Field field : columnFields(type)) {
                putValue(values, field, this);
            }
            String table = quote(tableName(type));
            if (baseObjId > 0) {
                int rows = db.update(table, values, ID_COLUMN + " = ?", new String[]{String.valueOf(baseObjId)});
                if (rows > 0) {
                    return true;
                }
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Deletes the object's row; returns the number of rows deleted (0 when it was never saved). */
    public int delete() {
        synchronized (LOCK) {
            if (baseObjId <= 0) {
                return 0;
            }
            SQLiteDatabase db = tableFor(getClass());
            int rows = db.delete(quote(tableName(getClass())), ID_COLUMN + " = ?",
                    new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    /** All rows of the class (or only those with the given ids), in the order they were first saved. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            String where = null;
            String[] args = null;
            if (ids != null && ids.length > 0) {
                StringBuilder sb = new StringBuilder(ID_COLUMN).append(" IN (");
                args = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    sb.append(i == 0 ? "?" : ",?");
                    args[i] = String.valueOf(ids[i]);
                }
                where = sb.append(')').toString();
            }
            List<Field> fields = columnFields(modelClass);
            ArrayList<T> result = new ArrayList<>();
            Cursor cursor = db.query(quote(tableName(modelClass)), null, where, args, null, null, ID_COLUMN + " ASC");
            try {
                int[] indexes = new int[fields.size()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = cursor.getColumnIndex(fields.get(i).getName());
                }
                int idIndex = cursor.getColumnIndex(ID_COLUMN);
                while (cursor.moveToNext()) {
                    T item = newInstance(modelClass);
                    for (int i = 0; i < indexes.length; i++) {
                        if (indexes[i] >= 0) {
                            readValue(cursor, indexes[i], fields.get(i), item);
                        }
                    }
                    ((DataSupport) item).baseObjId = cursor.getLong(idIndex);
                    result.add(item);
                }
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Deletes the class's rows that match conditions: conditions[0] is a where clause with ? marks,
     * the rest are its arguments. No conditions deletes every row. Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            String where = null;
            String[] args = null;
            if (conditions != null && conditions.length > 0) {
                where = conditions[0];
                if (conditions.length > 1) {
                    args = new String[conditions.length - 1];
                    System.arraycopy(conditions, 1, args, 0, args.length);
                }
            }
            return db.delete(quote(tableName(modelClass)), where, args);
        }
    }

    // ---- table and column handling ----

    private static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Opens the database and makes sure the class's table and all its columns exist. */
    private static SQLiteDatabase tableFor(Class<?> type) {
        if (!DataSupport.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " does not extend DataSupport");
        }
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDb) {
            checkedDb = db;
            checkedTables.clear();
        }
        String table = tableName(type);
        if (checkedTables.contains(table)) {
            return db;
        }
        List<Field> fields = columnFields(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());

        // A table made by an older version of the class gets the columns it lacks.
        Set<String> existing = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = info.getColumnIndex("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName()) + ' '
                        + sqlType(field.getType()));
            }
        }
        checkedTables.add(table);
        return db;
    }

    /** Stored fields: declared by the class and its superclasses below DataSupport. */
    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                if (sqlType(field.getType()) == null) {
                    continue;
                }
                if (field.getName().equalsIgnoreCase(ID_COLUMN) || !names.add(field.getName().toLowerCase())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object owner) {
        String key = field.getName();
        Object v;
        try {
            v = field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Character) {
            values.put(key, String.valueOf(v));
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object owner) {
        Class<?> t = field.getType();
        boolean isNull = cursor.isNull(index);
        try {
            if (isNull) {
                if (!t.isPrimitive()) {
                    field.set(owner, null);
                }
                return;
            }
            if (t == int.class || t == Integer.class) {
                field.set(owner, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(owner, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                field.set(owner, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                field.set(owner, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(owner, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(owner, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                field.set(owner, cursor.getDouble(index));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s != null && s.length() > 0) {
                    field.set(owner, s.charAt(0));
                }
            } else if (t == String.class) {
                field.set(owner, cursor.getString(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a constructor without arguments", e);
        }
    }
}
