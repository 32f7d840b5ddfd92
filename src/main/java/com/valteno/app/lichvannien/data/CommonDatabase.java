/*
 * Reads reference content from a bundled SQLite file through one lazily created helper, and
 * decrypts chosen text columns before returning them. getInstance resolves the file once: it
 * compares the version saved in AppPreferences with DATABASE_VERSION, deletes a stale file, then
 * lets DatabaseFiles copy one in and reopens the helper on it. Each query method runs a lambda
 * through DatabaseExecutor.read on the readable database and maps the first row, or every row, of
 * its cursor to a result. Encrypted columns pass through decryptField, which depends on the
 * standardKey prepared in the constructor. onCreate and onUpgrade are empty, so the helper itself
 * creates and migrates no tables.
 */
package com.valteno.app.lichvannien.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.validate.LuhnUtil;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.calendar.DayRecord;
import com.valteno.app.lichvannien.extend.tet.HandbookItem;

import java.util.ArrayList;
import java.util.List;

public final class CommonDatabase extends SQLiteOpenHelper {
    private static final String LOG_TAG = "X";
    private static final String DATABASE_NAME = "common.sqlite";
    private static final int DATABASE_VERSION = 15;
    /**
     * Shared helper. It stays null if getInstance fails before the constructor runs.
     */
    private static CommonDatabase instance;
    /**
     * Key used by decryptField. Only the value set by the constructor is ever used for decryption.
     */
    private String standardKey = "YOUR_STANDARD_KEY";

    private CommonDatabase(Context context) {
        // The literal name and version match DATABASE_NAME and DATABASE_VERSION.
        super(context, "common.sqlite", null, 15);
        // The key is replaced by the result of LuhnUtil.appendCheckDigit before any query method
        // can be called on this instance, so decryptField always uses the adjusted key.
        standardKey = LuhnUtil.appendCheckDigit(standardKey);
        DebugLog.logDebugErrorTagged(LOG_TAG, "mStandardKey: loaded");
    }

    // Replaces the database file when the stored version differs from DATABASE_VERSION.
    public static synchronized CommonDatabase getInstance() {
        // The method is static synchronized, which already holds the CommonDatabase.class lock, so
        // the nested block takes that same lock again.
        if (instance == null) {
            synchronized (CommonDatabase.class) {
                if (instance == null) {
                    Context applicationContext = MyApplication.getInstance().getApplicationContext();
                    try {
                        // For example, a saved version of 14 against DATABASE_VERSION 15 deletes
                        // common.sqlite before the helper is built, while a saved 15 keeps the
                        // existing file.
                        int lastV = AppPreferences.getDefaultInstance().getAssetDbCommonVersion();
                        DebugLog.logDebugErrorTagged(LOG_TAG, "DATABASE_VERSION last: " + lastV);
                        if (lastV != DATABASE_VERSION) {
                            DatabaseFiles.deleteDatabase(applicationContext, DATABASE_NAME);
                            DebugLog.logDebugErrorTagged(LOG_TAG, "DATABASE_VERSION: " + DATABASE_VERSION);
                        }
                        instance = new CommonDatabase(applicationContext);
                        // When DatabaseFiles reports that it copied the file, a new helper
                        // replaces the first one so that it opens the fresh copy. The version is
                        // saved only on this path; if no copy was made, the saved version stays as
                        // it was.
                        if (DatabaseFiles.copyDatabaseIfMissing(instance, applicationContext, DATABASE_NAME)) {
                            instance = new CommonDatabase(applicationContext);
                            AppPreferences.getDefaultInstance().setAssetDbCommonVersion(DATABASE_VERSION);
                            DebugLog.logDebugErrorTagged(LOG_TAG, "createDB: finish");
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        AnalyticsLogger.logActionContent(Action.DBCommonError,
                                t.getLocalizedMessage());
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Looks up the row whose no column equals star and copies its columns into a DayRecord.
     * should_do, taboo, exeption and poetics are decrypted; the other columns are used as stored.
     * Returns null when no row matches, when an SQLException is caught, or when read itself fails.
     */
    public DayRecord getStarInfo(int star) {
        return DatabaseExecutor.read(this, db -> {
            String query = "SELECT * FROM nhithapbattu WHERE no = " + star + ";";
            try (Cursor cursor =  db.rawQuery(query, null)) {
                if (cursor.moveToFirst()) {
                    DayRecord starInfo = new DayRecord();
                    starInfo.index = cursor.getInt(cursor.getColumnIndex("no"));
                    starInfo.star = cursor.getString(cursor.getColumnIndex("star"));
                    starInfo.starAnimal = cursor.getString(cursor.getColumnIndex("star_animal"));
                    starInfo.element = cursor.getString(cursor.getColumnIndex("ngu_hanh"));
                    starInfo.titleName = cursor.getString(cursor.getColumnIndex("title_name"));
                    starInfo.titleDetail = cursor.getString(cursor.getColumnIndex("title_detail"));
                    starInfo.shouldDo = decryptField(cursor.getString(cursor.getColumnIndex("should_do")));
                    starInfo.taboo = decryptField(cursor.getString(cursor.getColumnIndex("taboo")));
                    starInfo.exception = decryptField(cursor.getString(cursor.getColumnIndex("exeption")));
                    starInfo.poetics = decryptField(cursor.getString(cursor.getColumnIndex("poetics")));
                    return starInfo;
                }
                return null;
            } catch (SQLException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return null;
            }
        });
    }

    public List<HandbookItem> getTetHandbook() {
        // Collects every tet_handbook row in cursor order. The decrypted content column goes into
        // body, and the plain title column goes into content. An empty table gives an empty list,
        // and an SQLException part way through returns the rows gathered so far.
        return DatabaseExecutor.read(this, db -> {
            List<HandbookItem> data = new ArrayList<>();
            try (Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s;", "tet_handbook"),
                    null)) {
                if (cursor.moveToFirst()) {
                    do {
                        HandbookItem item = new HandbookItem();
                        item.body = decryptField(cursor.getString(cursor.getColumnIndex("content")));
                        item.content = cursor.getString(cursor.getColumnIndex("title"));
                        data.add(item);

                    } while (cursor.moveToNext());
                }
            } catch (SQLException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
            }
            return data;
        });
    }

    /**
     * Returns the title and decrypted content of the tho_cung row named Thờ Thần tài as a two-slot
     * array. No match gives null, while an SQLiteException gives an array whose unread slots are
     * null.
     */
    public String[] getWealthGodAltar() {
        return DatabaseExecutor.read(this, db -> {
            String[] altar = new String[2];
            try(Cursor cursor = db.query("tho_cung", new String[]{"title", "content"}, "name='Thờ Thần tài'", null, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    altar[0] = cursor.getString(cursor.getColumnIndex("title"));
                    altar[1] = decryptField(cursor.getString(cursor.getColumnIndex("content")));
                    return altar;
                }
                return null;
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return altar;
            }
        });
    }

    /**
     * Works like getWealthGodAltar, but for the row named Phòng thờ, with the same null and
     * partial-array outcomes.
     */
    public String[] getAncestorAltar() {
        return DatabaseExecutor.read(this, db -> {
            String[] altar = new String[2];
            try(Cursor cursor = db.query("tho_cung", new String[]{"title", "content"}, "name='Phòng thờ'", null, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    altar[0] = cursor.getString(cursor.getColumnIndex("title"));
                    altar[1] = decryptField(cursor.getString(cursor.getColumnIndex("content")));
                    return altar;
                }
                return null;
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return altar;
            }
        });
    }

    /**
     * Category names are returned as stored, without decryption. An empty table gives null rather
     * than an empty list, and an SQLiteException returns the names read before it.
     */
    public ArrayList<String> getGreetingCategories() {
        return DatabaseExecutor.read(this, db -> {
            ArrayList<String> categories = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT name FROM greeting_category", null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        categories.add(cursor.getString(cursor.getColumnIndex("name")));
                        cursor.moveToNext();
                    }
                    return categories;
                }
                return null;
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return categories;
            }
        });
    }

    // Returns the field unchanged when it or its decrypted form is empty.
    private String decryptField(String field) {
        if (StringUtils.isEmpty(field))
            return field;
        String decrypt = LuhnUtil.xorDecrypt(field, standardKey);
        if (!StringUtils.isEmpty(decrypt))
            return decrypt;
        return field;
    }

    /**
     * Returns the decrypted content of every greeting_sms row whose category equals gt. No match
     * gives null, and an SQLiteException returns the messages read so far.
     */
    public ArrayList<String> getGreetingSms(int gt) {
        return DatabaseExecutor.read(this, db -> {
            ArrayList<String> sms = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT content FROM greeting_sms WHERE category = " + gt, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        sms.add(decryptField(cursor.getString(cursor.getColumnIndex("content"))));
                        cursor.moveToNext();
                    }
                    return sms;
                }
                return null;
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return sms;
            }
        });
    }

    /**
     * altarName is bound as a parameter, while sex is written into the SQL text. Rows with sex -1
     * match any sex: for example, sex 1 selects rows where sex is 1 or -1. Only the first matching
     * row fills the four slots title, content, good and bad, and the last three are decrypted.
     */
    public String[] getAltarByNameAndSex(String altarName, int sex) {
        return DatabaseExecutor.read(this, db -> {
            String[] altar = new String[4];
            try (Cursor cursor = db.query("tho_cung", new String[]{"title", "content", "good", "bad"}, "name=? and (sex=" + sex + " or sex=-1)", new String[]{String.valueOf(altarName)}, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    altar[0] = cursor.getString(cursor.getColumnIndex("title"));
                    altar[1] = decryptField(cursor.getString(cursor.getColumnIndex("content")));
                    altar[2] = decryptField(cursor.getString(cursor.getColumnIndex("good")));
                    altar[3] = decryptField(cursor.getString(cursor.getColumnIndex("bad")));
                    return altar;
                }
                return null;
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return altar;
            }
        });
    }

    /**
     * Unlike the other list readers, this query never yields null from its own code: an empty
     * table or any Throwable returns the rows read so far as an array, which may be empty. It can
     * still return null if DatabaseExecutor.read fails to open the database.
     */
    public String[] getHoaTayContents() {
        return DatabaseExecutor.read(this, db -> {
            ArrayList<String> contents = new ArrayList<>();
            try (Cursor cursor = db.query("hoa_tay", new String[]{"content"}, null, null, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        contents.add(decryptField(cursor.getString(cursor.getColumnIndex("content"))));
                        cursor.moveToNext();
                    }
                }
            } catch (SQLiteException ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
            } catch (Throwable t) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + t.getLocalizedMessage());
                t.printStackTrace();
            }
            return contents.toArray(new String[0]);
        });
    }

    /**
     * Fills name, decrypted poetics and decrypted content for id i. The loop visits every matching
     * row, so if several rows share one id, the last row's values remain. No match gives null, and
     * any Exception returns the array with unfilled slots left null.
     */
    public String[] getDivinationById(int i) {
        return DatabaseExecutor.read(this, db -> {
            String[] divination = new String[3];
            try (Cursor cursor = db.query("boi_que_khong_minh", new String[]{"name", "poetics", "content"}, "id=" + i, null, null, null, null)) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String poetics = cursor.getString(cursor.getColumnIndex("poetics"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        divination[0] = name;
                        divination[1] = decryptField(poetics);
                        divination[2] = decryptField(content);
                        cursor.moveToNext();
                    }
                    return divination;
                }
                return null;
            } catch (Exception ex) {
                DebugLog.logDebugErrorTagged(LOG_TAG, "SQLite exception: " + ex.getLocalizedMessage());
                ex.printStackTrace();
                return divination;
            }
        });
    }
}
