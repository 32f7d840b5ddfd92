package com.valteno.app.lichvannien.data;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import app.util.AppUtils;
import app.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Util class for database file operations
 */

public final class DatabaseFiles {


    /**
     * create Database path for current application
     *
     * @param context context param
     * @return absolute file path location for databases
     */

    public static String getDatabaseDirectory(Context context) {
        // API 17 and later use the app's data directory. Older builds use the path made from the
        // package name. The trailing slash lets callers append a file name directly.
        String databasePath = Build.VERSION.SDK_INT >= 17 ? context.getApplicationInfo().dataDir + "/databases/" : "/data/data/" + context.getPackageName() + "/databases/";
        DebugLog.logDebugErrorTagged(LogTag.TAG, "databasePath: " + databasePath);
        return databasePath;
    }

    /**
     * Delete database
     *
     * @param context      context param
     * @param databaseName databaseFile name
     */

    public static void deleteDatabase(Context context, String databaseName) {
        String databasePath;
        // Builds with version code 902 or lower delete from the fixed legacy path instead of the
        // current directory.
        if (AppUtils.getVersionCode(context) <= 902) {
            databasePath = getLegacyDatabaseFilePath(context, databaseName);
        } else {
            databasePath = getDatabaseFilePath(context, databaseName);
        }

        File file = new File(databasePath);
        if (file.exists()) {
            if (file.delete())
                DebugLog.logDebugTagged(LogTag.TAG, "delete database file");
        }
    }

    public static String getDatabaseFilePath(Context context, String databaseName) {
        return DatabaseFiles.getDatabaseDirectory(context) + databaseName;
    }

    public static String getLegacyDatabaseFilePath(Context context, String databaseName) {

        return "/data/data/com.example.calendar/databases/" + databaseName;
    }

    /**
     * Check if the database(s) exist locally.
     * Copy from assets if necessary
     *
     * @param helper       database helper
     * @param context      context
     * @param databaseName database real name
     * @return true if the database was copied from assets
     */

    public static <T extends SQLiteOpenHelper> boolean copyDatabaseIfMissing(T helper, Context context, String databaseName) {
        String databaseFilePath = getDatabaseFilePath(context, databaseName);
        if (!fileExists(databaseFilePath)) {
            try {
                // Opening through the helper lets it create the databases directory before the
                // copy. Failures here are ignored so the copy still runs.
                helper.getReadableDatabase();
                helper.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                copyAssetDatabase(context, databaseName);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy is escalated to an Error rather than returned as false.
                throw new Error("Error copying database: " + e.getLocalizedMessage());
            }
        }
        // Returns true only when the copy ran. An existing file is never overwritten.
        return false;
    }


    /**
     * Check if a file exists.
     *
     * @param filePath File Path
     * @return if file exists
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Copy the database as a resource from ASSETS
     *
     * @param context      context
     * @param databaseName database name
     */
    public static void copyAssetDatabase(Context context, String databaseName) throws IOException {
        // Any existing file at this path is overwritten.
        FileOutputStream outputStream = new FileOutputStream(getDatabaseFilePath(context, databaseName));
        InputStream inputStream = context.getAssets().open(databaseName);

        byte[] buffer = new byte[1024]; // 1Kb

        try {
            int read;
            // read() returns -1 at the end of the stream, which stops the loop.
            while ((read = inputStream.read(buffer)) > 0) {

                outputStream.write(buffer, 0, read);
            }

        } catch (Exception e) {
            DebugLog.logErrorTagged(LogTag.TAG, "copy database file error: " + e.getLocalizedMessage());
            e.printStackTrace();
            new File(getDatabaseFilePath(context, databaseName)).delete();
            // Any failure during the copy is rethrown as an IOException after being logged.
            throw new IOException("copy database file error: " + e.getLocalizedMessage());
        } finally {
            //Close the streams
            inputStream.close();
            outputStream.flush();
            outputStream.close();

        }


    }
}
