/*
 * Declares the callback type the executor runs and the log tag it uses.
 */
package com.valteno.app.lichvannien.data;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseOps {
    String NAME = defaultName();

    interface DatabaseAction<T> {
        T execute(SQLiteDatabase db);
    }

    static String defaultName() {
        return "aa";
    }
}
