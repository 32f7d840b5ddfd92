/*
 * Gives read-only access to a bundled SQLite asset database of topics, rich-info entries and
 * reminder events, through one shared helper per process. On first use, getInstance deletes the
 * on-disk file when the stored asset version is not 12, opens the helper, and has DatabaseFiles
 * copy the asset in if it is missing. After a copy it builds a new helper over the fresh file and
 * records version 12. Each query runs inside DatabaseExecutor.read and maps cursor rows to entity
 * objects. On SQLiteException it logs and returns an empty list or null, and some text columns are
 * decoded through decrypt with a key derived once per helper.
 */
package com.valteno.app.lichvannien.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.validate.LuhnUtil;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.alarm.event.CalendarEvent;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.data.entity.RichInfo;
import com.valteno.app.lichvannien.data.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class RichInfoDatabase extends SQLiteOpenHelper {
    private final static String TAG = "da";
    /**
     * Shared helper. It stays null if setup in getInstance throws before assignment, so callers
     * can get null back.
     */
    private static RichInfoDatabase instance = null;
    /**
     * Derived from the fixed seed by LuhnUtil.appendCheckDigit when each helper is built, and used
     * as the key for every decrypt call.
     */
    private final String standardKey = LuhnUtil.appendCheckDigit("STANDARD_KEY_SEED");

    private RichInfoDatabase(Context context) {
        // Version 12 must match the number checked and saved in getInstance. Since onCreate and
        // onUpgrade are empty, the schema comes only from the copied asset file.
        super(context, "richinfo.sqlite", null, 12);
        DebugLog.logDebugTagged(TAG, "mStandardKey initialized");
    }

    /**
     * Both the method lock and the class lock serialize first use, and later calls return the
     * cached helper. Any Throwable during setup is printed and sent to analytics as
     * DBRichInfoError, and the method still returns whatever instance holds.
     */
    public static synchronized RichInfoDatabase getInstance() {
        if (instance == null) {
            synchronized (RichInfoDatabase.class) {
                if (instance == null) {
                    Context context = MyApplication.getInstance().getApplicationContext();
                    try {
                        int db_version = AppPreferences.getDefaultInstance().getAssetDbRichInfoVersion();
                        DebugLog.logDebugTagged(TAG, "DATABASE_VERSION last: " + db_version);
                        // A stored version other than 12, for example 11 from an older install,
                        // marks the local file as stale. The file is deleted before opening so the
                        // copy step below installs the current asset.
                        if (db_version != 12) {
                            DatabaseFiles.deleteDatabase(context, "richinfo.sqlite");
                            DebugLog.logDebugTagged(TAG, "DATABASE_VERSION: 12");
                        }
                        instance = new RichInfoDatabase(context);
                        // Version 12 is saved only when this reports true, and a fresh helper is
                        // then built over the copied file. If it returns false, the stored version
                        // is left as it was.
                        if (DatabaseFiles.copyDatabaseIfMissing(instance, context, "richinfo.sqlite")) {
                            instance = new RichInfoDatabase(context);
                            AppPreferences.getDefaultInstance().setAssetDbRichInfoVersion(12);
                            DebugLog.logDebugTagged(TAG, "createDB: finish");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AnalyticsLogger.logActionContent(Action.DBRichInfoError, e.getLocalizedMessage());
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Runs on every connection, so SQLite uses its rollback journal instead of write-ahead
        // logging for this file.
        db.disableWriteAheadLogging();
    }

    /**
     * Left empty because the tables arrive with the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Left empty: a version change is handled by deleting and recopying the file in getInstance,
     * not by migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Topic
     */
    public List<Topic> getRootTopics(final int culture) {
        // Root topics are rows whose parent is 0 within one culture; culture 1, for example, binds
        // "0" and "1". Only id, ref, name, slug, image and culture are filled, so the other Topic
        // fields keep their defaults. There is no ORDER BY, so row order is whatever SQLite
        // returns.
        return DatabaseExecutor.read(this, db -> {
            List<Topic> results = new ArrayList<>();
            try (Cursor c = db.rawQuery("SELECT * FROM zg_topic WHERE parent = ? AND culture = ?",
                    new String[]{String.valueOf(0), String.valueOf(culture)})) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        Topic temp = new Topic();
                        temp.id = c.getLong(c.getColumnIndex("id"));
                        temp.ref = c.getString(c.getColumnIndex("ref"));
                        temp.name = c.getString(c.getColumnIndex("name"));
                        temp.slug = c.getString(c.getColumnIndex("slug"));
                        temp.image = c.getString(c.getColumnIndex("image"));
                        temp.culture = c.getInt(c.getColumnIndex("culture"));
                        results.add(temp);
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                // Clearing drops rows already read before the failure, so callers get either the
                // full list or an empty one, never a partial list.
                results.clear();
            }
            return results;
        });
    }

    public Topic getTopicBySlug(String slug) {
        // An empty slug returns null without opening a query.
        if (StringUtils.isEmpty(slug)) return null;

        return DatabaseExecutor.read(this, db -> {
            Topic result = null;
            try (Cursor c = db.rawQuery("SELECT * FROM zg_topic WHERE slug=?", new String[]{slug})) {
                // If several rows share the slug, only the first one the cursor returns is used.
                if (c.moveToFirst()) {
                    result = new Topic();
                    result.id = c.getLong(c.getColumnIndex("id"));
                    result.parentId = c.getLong(c.getColumnIndex("parent"));
                    result.ref = c.getString(c.getColumnIndex("ref"));
                    result.name = c.getString(c.getColumnIndex("name"));
                    result.slug = c.getString(c.getColumnIndex("slug"));
                    result.image = c.getString(c.getColumnIndex("image"));
                    result.viewOrder = c.getInt(c.getColumnIndex("view_order"));
                    result.viewType = c.getInt(c.getColumnIndex("view_type"));
                    result.culture = c.getInt(c.getColumnIndex("culture"));
                    result.metaData = c.getString(c.getColumnIndex("meta_data"));
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                result = null;
            }
            return result;
        });
    }

    public Topic getTopicById(long id) {
        // Zero or negative ids return null before any query, since they cannot match a stored row
        // id here.
        if (id <= 0) return null;

        return DatabaseExecutor.read(this, db -> {
            Topic result = null;
            // The table name is formatted into the SQL text, while the id is bound as a parameter
            // string.
            try (Cursor c = db.rawQuery(String.format("SELECT * FROM %s WHERE id=?", "zg_topic"), new String[]{String.valueOf(id)})) {
                if (c.moveToFirst()) {
                    result = new Topic();
                    result.id = c.getLong(c.getColumnIndex("id"));
                    result.parentId = c.getLong(c.getColumnIndex("parent"));
                    result.ref = c.getString(c.getColumnIndex("ref"));
                    result.name = c.getString(c.getColumnIndex("name"));
                    result.slug = c.getString(c.getColumnIndex("slug"));
                    result.image = c.getString(c.getColumnIndex("image"));
                    result.viewOrder = c.getInt(c.getColumnIndex("view_order"));
                    result.viewType = c.getInt(c.getColumnIndex("view_type"));
                    result.culture = c.getInt(c.getColumnIndex("culture"));
                    result.metaData = c.getString(c.getColumnIndex("meta_data"));
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                // Resetting to null makes sure a half-filled Topic from a failed read is not
                // returned.
                result = null;
            }
            return result;
        });
    }

    public List<Topic> getChildTopicsBySlug(String slug) {
        return DatabaseExecutor.read(this, db -> {
            List<Topic> results = new ArrayList<>();
            // Self-join on zg_topic where p is the topic found by slug and c holds the rows whose
            // parent is p.id. It yields an empty list when the slug matches nothing or the topic
            // has no children.
            try (Cursor c = db.rawQuery("SELECT * FROM zg_topic p INNER JOIN zg_topic c ON c.parent=p.id WHERE p.slug=?",
                    new String[]{slug})) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        Topic temp = new Topic();
                        temp.id = c.getLong(c.getColumnIndex("id"));
                        // Unlike getRootTopics, each child also carries parentId, view order, view
                        // type and meta data.
                        temp.parentId = c.getLong(c.getColumnIndex("parent"));
                        temp.ref = c.getString(c.getColumnIndex("ref"));
                        temp.name = c.getString(c.getColumnIndex("name"));
                        temp.slug = c.getString(c.getColumnIndex("slug"));
                        temp.image = c.getString(c.getColumnIndex("image"));
                        temp.viewOrder = c.getInt(c.getColumnIndex("view_order"));
                        temp.viewType = c.getInt(c.getColumnIndex("view_type"));
                        temp.culture = c.getInt(c.getColumnIndex("culture"));
                        temp.metaData = c.getString(c.getColumnIndex("meta_data"));
                        results.add(temp);
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                results.clear();
            }
            return results;
        });
    }

    /**
     * RichInfo
     */
    public List<RichInfo> getRichInfosByParent(final String tableName, final long parent) {
        // Reads every row of the caller-named table with the given parent. The table name goes
        // into the SQL text and the parent is bound as a parameter.
        return DatabaseExecutor.read(this, db -> {
            List<RichInfo> results = new ArrayList<>();
            try (Cursor c = db.rawQuery(String.format("SELECT * FROM %s WHERE parent=?", tableName), new String[]{String.valueOf(parent)})) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        // Only content is decoded; title, meta_data and image are read as stored.
                        // A row whose decoding yields empty text keeps its stored content.
                        String content = decrypt(c.getString(c.getColumnIndex("content")));
                        RichInfo temp = new RichInfo();
                        temp.id = c.getLong(c.getColumnIndex("id"));
                        temp.parentId = c.getLong(c.getColumnIndex("parent"));
                        temp.title = c.getString(c.getColumnIndex("title"));
                        temp.content = content;
                        temp.viewType = c.getInt(c.getColumnIndex("view_type"));
                        temp.viewOrder = c.getInt(c.getColumnIndex("view_order"));
                        temp.metaData = c.getString(c.getColumnIndex("meta_data"));
                        temp.image = c.getString(c.getColumnIndex("image"));
                        results.add(temp);
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                results.clear();
            }
            return results;
        });
    }

    public RichInfo getRichInfoById(final String tableName, final long id) {
        // An empty table name or a non-positive id returns null without a query.
        if (StringUtils.isEmpty(tableName) || id <= 0) return null;

        return DatabaseExecutor.read(this, db -> {
            RichInfo result = null;
            try (Cursor c = db.rawQuery(String.format("SELECT * FROM %s WHERE id=?", tableName), new String[]{String.valueOf(id)})) {
                if (c.moveToFirst()) {
                    // Content is decoded before the object is built, the same way as in
                    // getRichInfosByParent.
                    String content = decrypt(c.getString(c.getColumnIndex("content")));
                    result = new RichInfo();
                    result.id = c.getLong(c.getColumnIndex("id"));
                    result.parentId = c.getLong(c.getColumnIndex("parent"));
                    result.title = c.getString(c.getColumnIndex("title"));
                    result.content = content;
                    result.metaData = c.getString(c.getColumnIndex("meta_data"));
                    result.image = c.getString(c.getColumnIndex("image"));
                    result.viewType = c.getInt(c.getColumnIndex("view_type"));
                    result.viewOrder = c.getInt(c.getColumnIndex("view_order"));
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                result = null;
            }
            return result;
        });
    }

    /**
     * Reminder Event
     */
    public List<ReminderEvent> getAllReminderEvents() {
        return DatabaseExecutor.read(this, db -> {
            List<ReminderEvent> results = new ArrayList<>();
            // No WHERE clause, so every reminder row is read. Title, display_title, addition and
            // content are decoded, while slug, image, from_date and the type codes are passed as
            // stored.
            try (Cursor c = db.rawQuery(String.format("SELECT * FROM %s", "zg_reminder_event"), null)) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ReminderEvent temp = ReminderEvent.create(c.getLong(c.getColumnIndex("id")),
                                decrypt(c.getString(c.getColumnIndex("title"))),
                                decrypt(c.getString(c.getColumnIndex("display_title"))),
                                decrypt(c.getString(c.getColumnIndex("addition"))),
                                c.getString(c.getColumnIndex("slug")),
                                decrypt(c.getString(c.getColumnIndex("content"))),
                                c.getString(c.getColumnIndex("image")),
                                c.getString(c.getColumnIndex("from_date")),
                                c.getInt(c.getColumnIndex("vacation")),
                                c.getInt(c.getColumnIndex("counter_type")),
                                c.getString(c.getColumnIndex("loop_type")),
                                c.getInt(c.getColumnIndex("calendar_type")),
                                c.getInt(c.getColumnIndex("notify_type")));
                        // ReminderEvent.create can return null for a row, and such rows are
                        // skipped instead of failing the whole list.
                        if (temp != null) {
                            results.add(temp);
                        }
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                results.clear();
            }
            return results;
        });
    }

    public List<CalendarEvent> getAllAlarms() {
        return DatabaseExecutor.read(this, db -> {
            List<CalendarEvent> results = new ArrayList<>();
            // Reads the same zg_reminder_event table as getAllReminderEvents but builds
            // CalendarEvent objects. It uses a subset of columns plus to_date, decoding only
            // display_title and addition.
            try (Cursor c = db.rawQuery(String.format("SELECT * FROM %s", "zg_reminder_event"), null)) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        CalendarEvent temp = CalendarEvent.create(c.getLong(c.getColumnIndex("id")),
                                decrypt(c.getString(c.getColumnIndex("display_title"))),
                                decrypt(c.getString(c.getColumnIndex("addition"))),
                                c.getString(c.getColumnIndex("slug")),
                                c.getString(c.getColumnIndex("from_date")),
                                c.getString(c.getColumnIndex("to_date")),
                                c.getString(c.getColumnIndex("loop_type")),
                                c.getInt(c.getColumnIndex("calendar_type")),
                                c.getInt(c.getColumnIndex("notify_type")));
                        // Rows for which CalendarEvent.create returns null are left out, so the
                        // list can be shorter than the table.
                        if (temp != null) {
                            results.add(temp);
                        }
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                DebugLog.logDebugTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                results.clear();
            }
            return results;
        });
    }

    // Falls back to the stored text when it is empty or decryption yields nothing.
    private String decrypt(String content) {
        // Empty input is returned unchanged, so it never reaches LuhnUtil.xorDecrypt.
        if (StringUtils.isEmpty(content)) return content;
        // Every non-empty column value passed in goes through LuhnUtil.xorDecrypt with the same
        // standardKey, whatever table or column it came from. Any non-empty output is taken as the
        // decoded text.
        String result = LuhnUtil.xorDecrypt(content, standardKey);
        if (!StringUtils.isEmpty(result)) {
            return result;
        } else {
            return content;
        }
    }
}
