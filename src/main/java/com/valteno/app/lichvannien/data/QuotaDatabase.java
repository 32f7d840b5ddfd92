/*
 * Opens a bundled SQLite database of quotes as a lazily built singleton and reads one quote with
 * its author by id. getInstance compares the version saved in AppPreferences with
 * DATABASE_ASSETS_VER and deletes the file when they differ. It then asks DatabaseFiles to copy
 * the file in, and records the version only after a fresh copy. onCreate and onUpgrade are empty,
 * so the schema comes entirely from the copied file.
 */
package com.valteno.app.lichvannien.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.DebugLog;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;

public class QuotaDatabase extends SQLiteOpenHelper {
    private static final String TAG = "ba";

    private static QuotaDatabase instance;

    private static final String DATABASE_NAME = "hello.mp3";
    /**
     * Serves both as the SQLiteOpenHelper version and as the value kept in preferences; raising it
     * makes the next getInstance delete and recopy the file.
     */
    private static final int DATABASE_ASSETS_VER = 6;


    private QuotaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_ASSETS_VER);
    }

    public synchronized static QuotaDatabase getInstance() {
        if(instance == null) {
            synchronized (QuotaDatabase.class) {
                if(instance == null) {
                    try {
                        Context appContext = MyApplication.getInstance().getApplicationContext();
                        int lastVersion = AppPreferences.getDefaultInstance().getAssetDbQuotaVersion();
                        DebugLog.logDebugErrorTagged(TAG, "lastVersion: " + lastVersion);

                        // Any mismatch removes the old file, so the copy step below treats it as
                        // missing.
                        if(lastVersion != DATABASE_ASSETS_VER) {
                            // cập nhập db, xóa db cũ
                            DatabaseFiles.deleteDatabase(appContext, DATABASE_NAME);
                        }

                        instance = new QuotaDatabase(appContext);
                        boolean isCreatedNew = DatabaseFiles.copyDatabaseIfMissing(instance, appContext, DATABASE_NAME);
                        // When a fresh copy was made, the helper is rebuilt and the version is
                        // saved here only, so a copy that throws first is retried on the next
                        // launch.
                        if (isCreatedNew) {
                            instance = new QuotaDatabase(appContext);
                            AppPreferences.getDefaultInstance().setAssetDbQuotaVersion(DATABASE_ASSETS_VER);

                            DebugLog.logDebugErrorTagged(TAG, "createDB: finish");
                        }

                    } catch (Exception e) {
                        // An exception before the first assignment leaves instance null, so a
                        // caller can receive null and a later call tries again.
                        e.printStackTrace();

                        AnalyticsLogger.logActionContent(Action.DBQuoteError, e.getLocalizedMessage());
                    }
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns {quote, author} from columns 1 and 2 of the projection for the row with this id, or
     * two empty strings when no row matches or the query throws.
     */
    public String[] queryQuota(int id) {
        return DatabaseExecutor.read(this, sqlite -> {
            Cursor c = null;
            String[] quote = new String[]{"", ""};
            try {
                c = sqlite.query(true,
                        "quota",
                        new String[]{"id", "quota", "author" },
                        "id=" + id, null, null, null, null, null);
                if(c.getCount() > 0) {
                    c.moveToFirst();
                    quote[0] = c.getString(1);
                    quote[1] = c.getString(2);
                }
            }catch(android.database.SQLException e)
            {
                DebugLog.logDebugErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }finally {
                if (c != null) {
                    c.close();
                }
            }
            return quote;
        });
    }
}
