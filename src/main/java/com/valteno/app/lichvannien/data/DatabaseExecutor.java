/*
 * Runs a DatabaseAction against a helper's database, so exceptions from opening the database or
 * from the action come back as a null result instead of being thrown.
 */
package com.valteno.app.lichvannien.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.util.DebugLog;

public final class DatabaseExecutor {

    /**
     * SQLException, which includes SQLiteException, is only logged under DatabaseOps.NAME. Any
     * other Exception is also printed. Both cases return null.
     */
    @Nullable
    public static <T> T read(SQLiteOpenHelper helper, DatabaseOps.DatabaseAction<T> action) {
        try {
            return action.execute(helper.getReadableDatabase());
        } catch (SQLException error) {
            DebugLog.logErrorTagged(DatabaseOps.NAME,
                    "SQLite exception: " + error.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logErrorTagged(DatabaseOps.NAME, "SQLite exception: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Wraps the action in a transaction on the writable database. endTransaction runs in finally
     * whenever the database was opened, and any Exception leaves result null.
     */
    public static <T> T transact(SQLiteOpenHelper helper, DatabaseOps.DatabaseAction<T> action) {
        SQLiteDatabase wdb = null;
        T result = null;
        try {
            wdb = helper.getWritableDatabase();
            wdb.beginTransaction();
            result = action.execute(wdb);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wdb != null) {
                wdb.endTransaction();
            }
        }
        return result;
    }
}
