/*
 * A stand-in for ActiveAndroid's Model, written for this project (ActiveAndroid is not available
 * here). save() inserts a new row, or updates the row with the model's Id, and returns the Id
 * (-1 when the insert failed).
 */
package com.activeandroid;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    public final Long save() {
        String table = TableInfo.name(getClass());
        if (id == null) {
            long row = ActiveAndroid.getDatabase().insert(table, null, TableInfo.values(this));
            if (row == -1) return -1L;
            id = row;
        } else {
            ActiveAndroid.getDatabase().update(table, TableInfo.values(this), "Id = ?", new String[]{id.toString()});
        }
        return id;
    }
}
