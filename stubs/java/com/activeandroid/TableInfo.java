/*
 * Part of the ActiveAndroid stand-in written for this project (ActiveAndroid is not available here):
 * maps a model class to its table by reflection on @Table and @Column. Each table has an implicit
 * "Id INTEGER PRIMARY KEY AUTOINCREMENT"; fields of type int/Integer/long/Long/boolean/Boolean are
 * stored as INTEGER, String as TEXT.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableInfo {
    private TableInfo() {
    }

    public static String name(Class<?> model) {
        // In this stub, a model class without @Table throws a NullPointerException, unlike
        // ActiveAndroid, which uses the class's simple name as the table name.
        return model.getAnnotation(Table.class).name();
    }

    static String createSql(Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(model) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(model)) {
            // In this stub, every field that is not a String gets an INTEGER column, double and
            // float included, while ActiveAndroid stores those as REAL.
            sql.append(", ").append(f.getAnnotation(Column.class).name()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
        }
        return sql.append(")").toString();
    }

    private static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                String column = f.getAnnotation(Column.class).name();
                Object value = f.get(model);
                if (value == null) values.putNull(column);
                else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model of the given class from the cursor's current row. */
    public static <T extends Model> T read(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field f : columns(type)) {
                int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                if (cursor.isNull(i) && !t.isPrimitive()) f.set(model, null);
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else f.set(model, cursor.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
