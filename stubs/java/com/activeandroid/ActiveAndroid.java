/*
 * A stand-in for ActiveAndroid's entry point, written for this project (ActiveAndroid is not
 * available here). initialize reads the manifest meta-data AA_DB_NAME (default "Application.db"),
 * AA_DB_VERSION (default 1) and AA_MODELS (comma-separated model class names) and opens the
 * database, creating each model's table (also on a version upgrade, for models added since).
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (meta == null) meta = new Bundle();
        List<Class<?>> models = new ArrayList<>();
        for (String name : meta.getString("AA_MODELS", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                models.add(Class.forName(name.trim(), false, context.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("AA_MODELS names a missing class: " + name, e);
            }
        }
        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME", "Application.db"), null, meta.getInt("AA_DB_VERSION", 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) db.execSQL(TableInfo.createSql(model));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    /** The open database; used by this stand-in's Model and queries. */
    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
