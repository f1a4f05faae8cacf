/*
 * A stand-in for ActiveAndroid's Select query, written for this project (ActiveAndroid is not
 * available here): new Select().from(Model.class)[.where(clause, args...)].execute() / executeSingle().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }
}
