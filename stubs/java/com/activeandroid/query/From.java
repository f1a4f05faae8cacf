/*
 * Part of the ActiveAndroid stand-in written for this project (ActiveAndroid is not available here):
 * the rows of one model's table, filtered by where clauses joined with AND; the values go to SQLite
 * as selection arguments, never into the SQL text.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> where(String clause, Object... args) {
        clauses.add("(" + clause + ")");
        for (Object arg : args) this.args.add(String.valueOf(arg));
        return this;
    }

    public List<T> execute() {
        return query(null);
    }

    public T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> query(String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(TableInfo.name(type), null, selection(clauses),
                args.toArray(new String[0]), null, null, null, limit)) {
            while (cursor.moveToNext()) rows.add(TableInfo.read(type, cursor));
        }
        return rows;
    }

    static String selection(List<String> clauses) {
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }
}
