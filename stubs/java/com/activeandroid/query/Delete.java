/*
 * A stand-in for ActiveAndroid's Delete query, written for this project (ActiveAndroid is not
 * available here): new Delete().from(Model.class).where(clause, args...).execute() deletes the
 * matching rows (all rows without a where clause), passing the values as selection arguments.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Delete {
    private Class<? extends Model> type;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        clauses.add("(" + clause + ")");
        for (Object arg : args) this.args.add(String.valueOf(arg));
        return this;
    }

    /** Returns the number of rows deleted. */
    public int execute() {
        return ActiveAndroid.getDatabase().delete(TableInfo.name(type), From.selection(clauses), args.toArray(new String[0]));
    }
}
