/*
 * Stores the app's notes, a key-value blob table and app-review event records in one SQLite
 * database, reached through the shared instance that getInstance returns. Each database access
 * goes through DatabaseExecutor.read or DatabaseExecutor.transact with a lambda that receives the
 * database. The write lambdas call setTransactionSuccessful and skip that call when they catch a
 * SQLite exception. Notes become rows through toContentValues and come back through readNote. The
 * date queries pair an exact date-key match with rules on alarm_type and the day, month and lunar
 * columns, so that repeating notes also match. An in-memory category list is built once and is
 * also used by readNote to keep stored category ids in range.
 */
package com.valteno.app.lichvannien.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import app.util.lunar.LunarConverter;
import app.util.AppLauncher;
import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.alarm.event.AlarmCanceller;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.note.model.NoteCategory;
import com.valteno.app.lichvannien.note.model.NoteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class NoteDatabase extends SQLiteOpenHelper {
    /**
     * Tag passed to DebugLog for every error this class logs.
     */
    private static final String TAG = "Y";
    /**
     * getEmoji looks entries up by position; an index outside this array falls back to the first
     * entry.
     */
    private static final String[] EMOJIS = {"📒", "🏠", "💼", "📖", "🎂", "✝"};
    private static NoteDatabase INSTANCE = null;
    /**
     * Filled once by getCategories. Being volatile, a reader on another thread sees either null or
     * the fully built array, never a partly filled one.
     */
    private volatile NoteCategory[] categories = null;

    private NoteDatabase(Context context) {
        // Schema version 6. When a device holds an older version, the framework calls onUpgrade
        // with that version, so raising this number needs a matching step there.
        super(context, "noteManager", null, 6);
    }

    /**
     * Creates the helper lazily from the application context rather than an activity context, so
     * the single instance can live as long as the process.
     */
    public static synchronized NoteDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (NoteDatabase.class) {
                if (INSTANCE == null) {
                    Context context = MyApplication.getInstance().getApplicationContext();
                    INSTANCE = new NoteDatabase(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Upgrade step from version 1: adds the key-value table that the blob methods read and write.
     */
    private void createBlobTable(SQLiteDatabase db) {
        String CREATE_BLOB_TABLE = "create table t_blob (id integer primary key autoincrement, blob_key text, value text);";
        db.execSQL(CREATE_BLOB_TABLE);
    }

    /**
     * Upgrade step from version 2: drops the separate category table, since categories now live
     * only in memory (see getCategories), and adds the place and updated_at note columns. Existing
     * rows get 0 and an empty place.
     */
    private void addPlaceAndUpdatedColumns(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS t_note_category;");
        db.execSQL("ALTER TABLE t_note ADD COLUMN updated_at INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_note ADD COLUMN place TEXT DEFAULT \"\"");
    }

    /**
     * Upgrade step from version 3: adds the lunar date columns used by the alarm queries. Old rows
     * get 0 in each.
     */
    private void addLunarDateColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_note ADD COLUMN day_lunar INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_note ADD COLUMN month_lunar INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_note ADD COLUMN year_lunar INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_note ADD COLUMN date_lunar INTEGER DEFAULT 0");
    }

    /**
     * Upgrade step from version 4: renumbers calendar_type values in three passes and then adds
     * the sync bookkeeping columns. Existing notes default to storage_type local with no sync uid.
     */
    private void migrateCalendarTypes(SQLiteDatabase db) {
        ContentValues newVal1 = new ContentValues();
        newVal1.put("calendar_type", Integer.valueOf(2));
        // The three updates run in sequence on the same table, so each one also sees the rows that
        // the earlier passes rewrote.
        db.update("t_note", newVal1, "calendar_type= ?", new String[]{"0"});

        ContentValues newVal2 = new ContentValues();
        newVal2.put("calendar_type", Integer.valueOf(0));
        db.update("t_note", newVal2, "calendar_type= ?", new String[]{"1"});

        ContentValues newVal3 = new ContentValues();
        newVal3.put("calendar_type", Integer.valueOf(1));
        db.update("t_note", newVal3, "calendar_type= ?", new String[]{"2"});

        db.execSQL("ALTER TABLE t_note ADD COLUMN storage_type TEXT DEFAULT \"local\"");
        db.execSQL("ALTER TABLE t_note ADD COLUMN sync_uid TEXT DEFAULT \"\"");
        db.execSQL("ALTER TABLE t_note ADD COLUMN synced_at INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE t_note ADD COLUMN downloaded_at INTEGER DEFAULT 0");
    }

    /**
     * Upgrade step from version 5: creates the app-review table and rebuilds t_blob under its own
     * name. The rebuild renames the table, creates a fresh one with the same columns, copies
     * blob_key and value across and then drops the renamed copy.
     */
    private void rebuildBlobTable(SQLiteDatabase db) {
        String CREATE_REVIEW_TABLE = "create table t_app_review (id integer primary key autoincrement, event_name text, fired_at integer);";
        db.execSQL(CREATE_REVIEW_TABLE);

        db.execSQL("ALTER TABLE t_blob RENAME TO tmp_t_blob");
        String CREATE_BLOB_TABLE = "create table t_blob (id integer primary key autoincrement, blob_key text, value text);";
        db.execSQL(CREATE_BLOB_TABLE);
        // Only blob_key and value are copied, so the new table assigns fresh ids to the copied
        // rows.
        String query = "INSERT INTO t_blob(blob_key, value)" +
                "SELECT blob_key, value\n" +
                "FROM tmp_t_blob;";
        db.execSQL(query);
        db.execSQL("DROP TABLE tmp_t_blob;");
    }

    /**
     * Appends one event row stamped with the current wall-clock time in milliseconds.
     * countAppReviews later filters on this timestamp.
     */
    public void recordAppReview(@NonNull String key) {
        DatabaseExecutor.transact(this, db -> {
            try {
                ContentValues values = new ContentValues();
                values.put("event_name", key);
                values.put("fired_at", System.currentTimeMillis());
                db.insert("t_app_review", null, values);
                db.setTransactionSuccessful();
                return null;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Example: getEmoji(2) returns the third entry, while getEmoji(-1) and getEmoji(6) both return
     * the first.
     */
    public String getEmoji(int index) {
        if (index < 0 || index >= EMOJIS.length) {
            return EMOJIS[0];
        }
        return EMOJIS[index];
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New installs get the full version-6 schema here, and onUpgrade is not run for them. This
        // column list must therefore match what the upgrade chain produces from older versions.
        String CREATE_NOTE_TABLE_SQL = "create table t_note (id integer primary key autoincrement, title text, content text, hour integer, minute integer, alarm_id integer, alarm_type integer, calendar_type integer, day_of_week integer, day integer, month integer, year integer, date integer, day_lunar integer, month_lunar integer, year_lunar integer, date_lunar integer, notify_type integer, updated_at integer, place text, created integer, category_id integer, storage_type text, sync_uid text, synced_at integer, downloaded_at integer, edited text);";
        db.execSQL(CREATE_NOTE_TABLE_SQL);
        String CREATE_BLOB_TABLE = "create table t_blob (id integer primary key autoincrement, blob_key text, value text);";
        db.execSQL(CREATE_BLOB_TABLE);
        String CREATE_REVIEW_TABLE = "create table t_app_review (id integer primary key autoincrement, event_name text, fired_at integer);";
        db.execSQL(CREATE_REVIEW_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int prevVersion, int newVersion) {
        if (prevVersion == 1) {
            createBlobTable(db);
            prevVersion++;
        }
        if (prevVersion == 2) {
            addPlaceAndUpdatedColumns(db);
            prevVersion++;
        }
        if (prevVersion == 3) {
            addLunarDateColumns(db);
            prevVersion++;
        }
        if (prevVersion == 4) {
            migrateCalendarTypes(db);
            prevVersion++;
        }
        if (prevVersion == 5) {
            rebuildBlobTable(db);
        }
    }

    /**
     * Builds the six fixed categories on first use. Array position equals category id, and
     * readNote clamps stored ids against this array's length.
     */
    public NoteCategory[] getCategories() {
        if (categories == null) {
            // Locks the same monitor as the block in getDatesWithNoteCounts.
            synchronized (this) {
                NoteCategory[] built = new NoteCategory[6];
                // Row i of descTitle, iconId and iconName all describe category i, so the three
                // tables must be kept in the same order and length as the loop bound of 6.
                String[][] descTitle = new String[][]{{"Riêng tư", "Việc riêng"},
                        {"Gia đình", "Việc gia đình"},
                        {"Công việc", "Việc cơ quan"},
                        {"Học tập", "Việc học tập"},
                        {"Sinh nhật", "Sinh nhật"},
                        {"Đám giỗ", "Ngày giỗ"}};
                int[][] iconId = new int[][]{{R.drawable.ic_note_individual, R.drawable.ic_note_individual_small},
                        {R.drawable.ic_note_family, R.drawable.ic_note_family_small},
                        {R.drawable.ic_note_work, R.drawable.ic_note_work_small},
                        {R.drawable.ic_note_learning, R.drawable.ic_note_learning_small},
                        {R.drawable.ic_note_birthday, R.drawable.ic_note_birthday_small},
                        {R.drawable.ic_note_damgio, R.drawable.ic_note_damgio_small}};
                String[][] iconName = new String[][]{{"ic_note_individual", "ic_note_individual_small"},
                        {"ic_note_family", "ic_note_family_small"},
                        {"ic_note_work", "ic_note_work_small"},
                        {"ic_note_learning", "ic_note_learning_small"},
                        {"ic_note_birthday", "ic_note_birthday_small"},
                        {"ic_note_damgio", "ic_note_damgio_small"}};

                for (int i = 0; i < 6; i++) {
                    NoteCategory category = new NoteCategory();
                    category.id = i;
                    category.name = descTitle[i][0];
                    category.description = descTitle[i][1];
                    category.iconRes = iconId[i][0];
                    category.smallIconRes = iconId[i][1];
                    category.iconName = iconName[i][0];
                    category.smallIconName = iconName[i][1];
                    built[i] = category;
                }
                // The array is only published after all six entries are filled, so readers never
                // see null slots.
                categories = built;
            }
        }
        return categories;
    }

    /**
     * Maps a note to column values, leaving out id so that inserts get an autoincrement id and
     * updates keep the row's id. Several field names differ from their columns: repeatType goes to
     * alarm_type, reminder to notify_type, location to place, key to edited, syncSource to
     * storage_type and uploadedAt to synced_at. readNote applies the reverse mapping.
     */
    private ContentValues toContentValues(NoteItem note) {
        ContentValues values = new ContentValues();
        values.put("title", note.title);
        values.put("content", note.content);
        values.put("alarm_id", Integer.valueOf(note.alarmId));
        values.put("alarm_type", Integer.valueOf(note.repeatType));
        values.put("calendar_type", Integer.valueOf(note.calendarType));
        values.put("hour", Integer.valueOf(note.hour));
        values.put("minute", Integer.valueOf(note.minute));
        values.put("year", Integer.valueOf(note.year));
        values.put("month", Integer.valueOf(note.month));
        values.put("day", Integer.valueOf(note.day));
        values.put("date", Integer.valueOf(note.solarDateKey));
        values.put("year_lunar", Integer.valueOf(note.lunarYear));
        values.put("month_lunar", Integer.valueOf(note.lunarMonth));
        values.put("day_lunar", Integer.valueOf(note.lunarDay));
        values.put("date_lunar", Integer.valueOf(note.lunarDateKey));
        values.put("day_of_week", Integer.valueOf(note.dayOfWeek));
        values.put("notify_type", Integer.valueOf(note.reminder));
        values.put("updated_at", Long.valueOf(note.updatedAt));
        values.put("place", note.location);
        values.put("created", Long.valueOf(note.createdAt));
        values.put("edited", note.key);
        values.put("category_id", Integer.valueOf(note.categoryId));
        values.put("storage_type", note.syncSource);
        values.put("sync_uid", note.syncUid);
        values.put("synced_at", Long.valueOf(note.uploadedAt));
        values.put("downloaded_at", Long.valueOf(note.downloadedAt));
        return values;
    }

    /**
     * Returns the value of the first row found for the key. It falls back to defaultValue when the
     * key is empty, when no row matches or when the query throws. A row whose value column is NULL
     * yields null rather than the default.
     */
    public String getBlobValue(@NonNull String key, @NonNull String defaultValue) {
        if (AppLauncher.isEmpty(key)) {
            return defaultValue;
        }
        return DatabaseExecutor.read(this, db -> {
            String result = defaultValue;
            String SELECT_QUERY = "SELECT * FROM t_blob WHERE blob_key = ?;";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(SELECT_QUERY, new String[]{key});
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("value");
                    result = cursor.getString(index);
                }
                return result;
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLiteException: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        });
    }

    /**
     * Overwrites value in every row with this key and returns how many rows changed. A result of 0
     * means no row had the key, or the key was null or empty, or the update threw. putBlobValue
     * relies on that 0 to fall back to an insert.
     */
    public long updateBlob(@NonNull String key, @NonNull String value) {
        if (AppLauncher.isNullOrEmpty((Object) key)) {
            return 0;
        }
        return (Long) DatabaseExecutor.transact(this, db -> {
            long total = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("value", value);
                total = db.update("t_blob", values, "blob_key = ?", new String[]{key});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return total;
        });
    }

    /**
     * Rewrites the key's rows, or inserts one when none exists.
     */
    public long putBlobValue(@NonNull String key, @NonNull String value) {
        // Example: for a key already stored once, this returns 1 from the update. For a new key
        // the update returns 0, so insertBlob runs and its row id is returned instead.
        long total = updateBlob(key, value);
        if (total == 0) {
            total = insertBlob(key, value);
        }
        return total;
    }

    /**
     * putBlobValue on a background thread.
     */
    public void putBlobValueAsync(@NonNull String key, @NonNull String value) {
        // Runs on the shared AsyncTask pool with no callback, so the caller cannot see the result,
        // and a failure shows up only in the log.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> putBlobValue(key, value));
    }

    /**
     * Counts the rows for eventName with fired_at at or after lastFiredAfter, capped at maxCount
     * by the LIMIT clause. Example: with five matching rows and maxCount 3 it returns 3. A
     * negative LIMIT means no cap in SQLite. Both numbers are placed in the SQL text, while
     * eventName is bound.
     */
    public int countAppReviews(@NonNull String eventName, long lastFiredAfter, int maxCount) {
        Integer result = DatabaseExecutor.read(this, db -> {
            String SELECT_QUERY = "SELECT * FROM t_app_review WHERE event_name = ? AND fired_at >= " + lastFiredAfter + " ORDER BY id DESC "
                    + " LIMIT " + maxCount + ";";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(eventName)});
                return cursor.getCount();
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        });
        // The lambda returns 0 on failure, so null is only possible if the executor itself returns
        // no value.
        return result == null ? 0 : result;
    }

    /**
     * Removes every row with this key. Nothing is done for an empty key.
     */
    public void deleteBlob(@NonNull String key) {
        if (AppLauncher.isEmpty(key)) {
            return;
        }
        DatabaseExecutor.transact(this, db -> {
            try {
                String DELETE_SQL = "DELETE FROM t_blob WHERE blob_key=?;";
                db.execSQL(DELETE_SQL, new Object[]{key});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLiteException: " + e.getLocalizedMessage());
            }
            return null;
        });
    }

    /**
     * Counts only notes whose stored date key equals this day's key, so repeating notes scheduled
     * for this day are not counted. Compare countAlarmNotes.
     */
    public int countNotesOnDate(int day, int month, int year) {
        Integer result = DatabaseExecutor.read(this, db -> {
            int date = NoteItem.toSolarKey(day, month, year);
            String selectQuery = "SELECT  * FROM t_note WHERE date = " + date + ";";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(selectQuery, null);
                return cursor.getCount();
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        });
        return result != null ? result : 0;
    }

    /**
     * Same count as countAlarmNotesInStorage with no storage filter, so notes of every storage
     * type are counted.
     */
    public int countAlarmNotes(int day, int month, int year, int dayOfWeek) {
        return countAlarmNotesInStorage(day, month, year, dayOfWeek, null);
    }

    /**
     * Returns one entry per day for numberOfDays consecutive days. Each entry's noteCount field
     * holds the count of notes whose date key equals that day. Repeating notes are not counted.
     * Returns null if a query fails.
     */
    public BaseDate[] getDatesWithNoteCounts(int firstDay, int firstMonth, int firstYear, int numberOfDays) {
        return DatabaseExecutor.read(this, db -> {
            String selectQuery;
            // Serializes this scan with getCategories on the same monitor.
            synchronized (this) {
                Cursor cursor = null;
                try {
                    // Starts from the current instant and then overwrites the day, month and year
                    // fields. Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR, and
                    // MONTH counts from 0, hence the minus 1.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(5, firstDay);
                    calendar.set(2, firstMonth - 1);
                    calendar.set(1, firstYear);

                    BaseDate[] result = new BaseDate[numberOfDays];
                    for (int i = 0; i < numberOfDays; i++) {
                        int day = calendar.get(5);
                        int month = calendar.get(2) + 1;
                        int year = calendar.get(1);

                        BaseDate calendarDate = new BaseDate();
                        calendarDate.setSolarDate(day, month, year);

                        // One query per day. The key for each day comes from
                        // CalendarCenter.getDateKey, while the other date queries in this class
                        // use NoteItem.toSolarKey.
                        int date = CalendarCenter.getDateKey(day, month, year);
                        selectQuery = String.format("SELECT  * FROM t_note WHERE date = %d;", date);

                        cursor = db.rawQuery(selectQuery, null);
                        calendarDate.noteCount = cursor.getCount();
                        result[i] = calendarDate;
                        // Closed inside the loop because a new cursor is opened for every day. The
                        // finally block closes the last one again if an exception cuts the loop
                        // short.
                        cursor.close();

                        // Adding one day to DAY_OF_MONTH rolls over month and year ends. From the
                        // last day of a month, the next entry is day 1 of the following month.
                        calendar.add(5, 1);
                    }
                    return result;
                } catch (SQLException e) {
                    DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the cloud notes whose synced_at equals the given timestamp exactly. If a row fails
     * to read partway through, the notes collected so far are returned.
     */
    public List<NoteItem> getNotesSyncedAt(long syncedAt) {
        return DatabaseExecutor.read(this, db -> {
            List<NoteItem> notes = new ArrayList<>();
            Cursor cursor = null;
            try {
                String selection = "synced_at =? " + " AND storage_type=?";
                List<String> selectionArgs = Arrays.asList("" + syncedAt, "cloud");

                cursor = db.query("t_note", new String[]{"*"}, selection, selectionArgs.toArray(new String[0]), null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        notes.add(readNote(cursor));
                    } while (cursor.moveToNext());
                }
                return notes;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return notes;
        });
    }

    /**
     * Empties the review table by dropping and recreating it inside one transaction, so
     * countAppReviews sees no events afterwards.
     */
    public void clearAppReviews() {
        DatabaseExecutor.transact(this, db -> {
            try {
                db.execSQL("DROP TABLE t_app_review");
                String CREATE_REVIEW_TABLE = "create table t_app_review (id integer primary key autoincrement, event_name text, fired_at integer);";
                db.execSQL(CREATE_REVIEW_TABLE);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Ids of zero or below return null without querying. id is the autoincrement primary key, so
     * at most one row matches.
     */
    public NoteItem getNoteById(long id) {
        if (id <= 0) {
            return null;
        }
        return DatabaseExecutor.read(this, db -> {
            Cursor cursor = null;
            try {
                String selection = "id = ?";
                String[] selectionArgs = new String[]{id + ""};
                cursor = db.query("t_note", new String[]{"*"}, selection, selectionArgs, null, null, null);
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return readNote(cursor);
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        });
    }

    /**
     * Ids outside the category range fall back to category 0's description. Example: 6 or -1 gives
     * the first category's text.
     */
    public String getCategoryDescription(int categoryId) {
        NoteCategory[] categories = getCategories();
        if (categoryId < 0 || categoryId >= categories.length) {
            return categories[0].description;
        }
        return categories[categoryId].description;
    }

    public List<NoteItem> getNotesForYear(int yearValue) {
        return getNotesForYearInStorage(yearValue, null);
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert returns -1 when the insert fails, and 0 is
     * returned for an empty key or when an exception is caught. Repeated calls with the same key
     * add further rows, so use putBlobValue to keep one row per key.
     */
    public long insertBlob(@NonNull String blobKey, @NonNull String blobValue) {
        if (AppLauncher.isEmpty(blobKey)) {
            return 0;
        }
        return (Long) DatabaseExecutor.transact(this, db -> {
            long total = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("blob_key", blobKey);
                values.put("value", blobValue);
                total = db.insert("t_blob", null, values);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return total;
        });
    }

    /**
     * Picks out cloud notes edited since their last upload, meaning updated_at is later than
     * synced_at. Local notes never match.
     */
    public List<NoteItem> getNotesNeedingSync() {
        return DatabaseExecutor.read(this, db -> {
            List<NoteItem> notes = new ArrayList<>();
            Cursor cursor = null;
            try {
                String selection = "synced_at<updated_at AND storage_type='cloud'";
                cursor = db.query("t_note", new String[]{"*"}, selection, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        notes.add(readNote(cursor));
                    } while (cursor.moveToNext());
                }
                return notes;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return notes;
        });
    }

    /**
     * Matches rows by the created timestamp rather than id, so every row sharing that timestamp is
     * overwritten. Returns the number of rows changed, or 0 for a null note or a caught exception.
     */
    public long updateNote(NoteItem note) {
        if (note == null) {
            DebugLog.logErrorTagged(TAG, "SQLite exception:  Entry error");
            return 0;
        }
        return (Long) DatabaseExecutor.transact(this, db -> {
            long total = 0;
            try {
                String whereClause = "created = ? ";
                total = db.update("t_note", toContentValues(note), whereClause,
                        new String[]{note.createdAt + ""});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return total;
        });
    }

    /**
     * Upserts a note by its created timestamp. Notes with no stored match, including any with
     * createdAt at or below 0 (which getNoteByCreated rejects), are inserted, and insertNote
     * assigns their id.
     */
    public long saveNote(NoteItem note) {
        NoteItem stored = getNoteByCreated(note.createdAt);
        if (stored == null) {
            return insertNote(note);
        }
        return (Long) DatabaseExecutor.transact(this, db -> {
            long total = 0;
            try {
                String whereClause = "created= ? ";
                String[] whereArgs = new String[]{String.valueOf(note.createdAt)};
                total = db.update("t_note", toContentValues(note), whereClause, whereArgs);
                db.setTransactionSuccessful();

                // On update, the stored row's id is copied onto the caller's note so it matches
                // the database row.
                note.id = stored.id;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return total;
        });
    }

    /**
     * Counts the notes that fall on this day: exact date-key matches, plus earlier notes whose
     * alarm_type rule fits the solar fields or, for the lunar branch, the lunar day, month and
     * date key from LunarConverter. A non-empty storageType narrows the count to that storage.
     */
    public int countAlarmNotesInStorage(int day, int month, int year, int dayOfWeek, String storageType) {
        Integer result = DatabaseExecutor.read(this, db -> {
            int dateValue = NoteItem.toSolarKey(day, month, year);
            // Element 0 is compared with day_lunar and element 1 with month_lunar below. Elements
            // 0 to 3 together build the lunar date key.
            int[] lunar = LunarConverter.solarToLunar(day, month, year, 7.0d);
            int lunarDate = NoteItem.toLunarKey(lunar[0], lunar[1], lunar[2], lunar[3]);

            Cursor cursor = null;
            try {
                String selection = "date = ? " + " OR (date < ? AND calendar_type = ? AND (alarm_type = ?"
                        + " OR (alarm_type = ? AND day_of_week = ?)"
                        + " OR (alarm_type = ? AND day = ?)"
                        + " OR (alarm_type = ? AND day = ? AND month = ?)"
                        + ")) OR (date_lunar < ? AND calendar_type = ? AND (alarm_type = ?"
                        + " OR (alarm_type = ? AND day_of_week = ?)"
                        + " OR (alarm_type = ? AND day_lunar = ?)"
                        + " OR (alarm_type = ? AND day_lunar = ? AND month_lunar = ?)"
                        + "))";

                // Placeholders bind by position. These 21 values follow the 21 question marks in
                // the selection from left to right, so any change to the clause must reorder this
                // list to match.
                List<String> args = new ArrayList<>(Arrays.asList("" + dateValue, "" + dateValue, "1", "2", "3", dayOfWeek + "", "4", day + "", "5", day + "", month + "", lunarDate + "", "0", "2", "3", dayOfWeek + "", "4", lunar[0] + "", "5", lunar[0] + "", lunar[1] + ""));
                if (!StringUtils.isEmpty(storageType)) {
                    selection = "storage_type=? AND (" + selection + ")";
                    // The storage placeholder now comes first in the wrapped clause, so its value
                    // goes at index 0, ahead of the others.
                    args.add(0, "" + storageType);
                }
                cursor = db.query("t_note", new String[]{"*"}, selection, args.toArray(new String[0]), null, null, null);
                return cursor.getCount();
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        });
        return result != null ? result : 0;
    }

    /**
     * Deletes cloud notes that have a non-empty sync_uid different from uid, and returns the
     * count. Cloud notes with an empty sync_uid are kept. With a null uid nothing is deleted, 0 is
     * returned, and the empty transaction is still marked successful.
     */
    public int deleteCloudNotesExcept(String uid) {
        return (Integer) DatabaseExecutor.transact(this, db -> {
            int deleted = 0;
            try {
                String whereClause = "storage_type = 'cloud' AND sync_uid!=\"\" AND sync_uid!=?";
                // Comparing against a missing uid matches no row
                if (uid != null) {
                    deleted = db.delete("t_note", whereClause, new String[]{uid});
                }
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return deleted;
        });
    }

    /**
     * Looks up a note by its created timestamp, which saveNote and updateNote use as the note's
     * identity. Values at or below 0 return null without a query. If several rows share the
     * timestamp, only the first is returned.
     */
    public NoteItem getNoteByCreated(long createdValue) {
        if (createdValue <= 0) {
            return null;
        }
        return DatabaseExecutor.read(this, db -> {
            Cursor cursor = null;
            try {
                String selection = "created = ?";
                String[] selectionArgs = new String[]{createdValue + ""};

                cursor = db.query("t_note", new String[]{"*"}, selection, selectionArgs, null, null, null);
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return readNote(cursor);
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        });
    }

    /**
     * Lists notes on an exact date key, plus earlier notes whose alarm_type rule matches this
     * day's weekday, solar day and month, or lunar day and month. The Throwable catch also covers
     * failures in readNote, and in that case the notes read so far are returned.
     */
    public List<NoteItem> getAlarmNotesOn(int day, int month, int year, int dayOfWeek) {
        return DatabaseExecutor.read(this, db -> {
            int dateValue = NoteItem.toSolarKey(day, month, year);
            int[] lunar = LunarConverter.solarToLunar(day, month, year, 7.0d);

            List<NoteItem> notes = new ArrayList<>();
            Cursor cursor = null;

            try {
                String selection = "date = ? "
                        + " OR (date < ? AND (alarm_type = ?"
                        + " OR (alarm_type = ? AND day_of_week = ?)"
                        + " OR (alarm_type = ? AND day = ?)"
                        + " OR (alarm_type = ? AND day = ? AND month = ?)"
                        + " OR (alarm_type = ? AND day_lunar = ?)"
                        + " OR (alarm_type = ? AND day_lunar = ? AND month_lunar = ?)"
                        + "))";
                // These 15 values bind in order to the 15 question marks above. lunar[0] goes to
                // day_lunar and lunar[1] to month_lunar.
                cursor = db.query("t_note", new String[]{"*"}, selection,
                        new String[]{dateValue + "", dateValue + "", "2", "3", dayOfWeek + "", "4", day + "", "5", day + "", month + "", "4", "" + lunar[0], "5", "" + lunar[0], "" + lunar[1]}, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        NoteItem note = readNote(cursor);
                        notes.add(note);
                    } while (cursor.moveToNext());
                }
                return notes;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return notes;
        });
    }

    public List<NoteItem> getNotesForDate(int day, int month, int year) {
        // Supplies the weekday from CalendarCenter so callers only need to pass the solar date.
        return this.getAlarmNotesOn(day, month, year, CalendarCenter.getWeekday(day, month, year));
    }

    /**
     * Returns notes stored in the given year, plus notes from earlier years whose alarm_type is 2,
     * 3, 4 or 5. A non-empty storageType limits the result to that storage.
     */
    public List<NoteItem> getNotesForYearInStorage(int yearValue, String storageType) {
        return DatabaseExecutor.read(this, db -> {
            List<NoteItem> notes = new ArrayList<>();
            Cursor cursor = null;
            try {
                String selection = "year = ? "
                        + "OR (year < ? AND alarm_type IN (?, ?, ?, ?))";
                List<String> args = new ArrayList<>(Arrays.asList("" + yearValue, "" + yearValue, "2", "3", "4", "5"));
                if (!StringUtils.isEmpty(storageType)) {
                    selection = "storage_type=? AND (" + selection + ")";
                    args.add(0, "" + storageType);
                }
                cursor = db.query("t_note", new String[]{"*"}, selection, args.toArray(new String[0]), null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        NoteItem note = readNote(cursor);
                        notes.add(note);
                    } while (cursor.moveToNext());
                }
                return notes;
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return notes;
        });
    }

    /**
     * Deletes every cloud note whatever its sync_uid, and returns the count. Local notes are kept.
     */
    public int deleteCloudNotes() {
        return (Integer) DatabaseExecutor.transact(this, db -> {
            int deleted = 0;
            try {
                String whereClause = "storage_type = 'cloud'";
                deleted = db.delete("t_note", whereClause, null);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return deleted;
        });
    }

    /**
     * Cancels the note's scheduled alarm before removing the row, so no alarm is left for a
     * deleted note. The return value counts rows removed by id.
     */
    public int deleteNote(NoteItem note) {
        new AlarmCanceller(MyApplication.getInstance()).cancelAlarm(note.alarmId);
        return deleteNoteById(note.id);
    }

    /**
     * Lists notes stored in the given month and year, plus notes dated before this day whose
     * alarm_type is 2, 3 or 4, or 5 when the solar month or lunar month matches. The day argument
     * only sets the cutoff key and the lunar month.
     */
    public List<NoteItem> getNotesForMonth(int day, int month, int year) {
        return DatabaseExecutor.read(this, db -> {
            long date = NoteItem.toSolarKey(day, month, year);
            int[] lunar = LunarConverter.solarToLunar(day, month, year, 7.0d);
            List<NoteItem> notes = new ArrayList<>();
            Cursor cursor = null;
            try {
                String selection = "(month = ? AND year = ?) OR (date < ? AND (alarm_type IN (?, ?, ?) OR (alarm_type = ? AND (month = ? OR month_lunar = ?))))";
                cursor = db.query("t_note", new String[]{"*"}, selection,
                        new String[]{month + "", year + "", "" + date, "2", "3", "4", "5", month + "", "" + lunar[1]}, null, null, null);
                if (!cursor.moveToFirst()) {
                    return notes;
                }
                do {
                    NoteItem note = readNote(cursor);
                    notes.add(note);
                } while (cursor.moveToNext());
            } catch (SQLException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
            } catch (Throwable e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return notes;
        });
    }

    /**
     * Builds a note from the current cursor row using the reverse of the toContentValues mapping.
     * Only day, month and year go to setDate. The date_lunar, day_lunar, month_lunar, year_lunar,
     * date and day_of_week columns are not read here.
     */
    private NoteItem readNote(Cursor cursor) {
        NoteItem note = new NoteItem();
        note.id = cursor.getLong(cursor.getColumnIndex("id"));
        note.title = cursor.getString(cursor.getColumnIndex("title"));
        note.content = cursor.getString(cursor.getColumnIndex("content"));
        note.alarmId = cursor.getInt(cursor.getColumnIndex("alarm_id"));
        note.repeatType = cursor.getInt(cursor.getColumnIndex("alarm_type"));
        note.calendarType = cursor.getInt(cursor.getColumnIndex("calendar_type"));
        note.hour = cursor.getInt(cursor.getColumnIndex("hour"));
        note.minute = cursor.getInt(cursor.getColumnIndex("minute"));
        note.reminder = cursor.getInt(cursor.getColumnIndex("notify_type"));
        note.updatedAt = cursor.getLong(cursor.getColumnIndex("updated_at"));
        note.location = cursor.getString(cursor.getColumnIndex("place"));
        // A stored place equal to this literal is shown as an empty place.
        if ("Không rõ".equals(note.location)) {
            note.location = "";
        }
        note.createdAt = cursor.getLong(cursor.getColumnIndex("created"));
        note.key = cursor.getString(cursor.getColumnIndex("edited"));
        note.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
        note.syncSource = cursor.getString(cursor.getColumnIndex("storage_type"));
        note.syncUid = cursor.getString(cursor.getColumnIndex("sync_uid"));
        note.uploadedAt = cursor.getLong(cursor.getColumnIndex("synced_at"));
        note.downloadedAt = cursor.getLong(cursor.getColumnIndex("downloaded_at"));
        // A stored -1 becomes category 0, and ids at or above the category count become the last
        // category. Example: 9 becomes 5. Other negative values are kept as read.
        switch (note.categoryId) {
            case -1: {
                note.categoryId = 0;
                break;
            }
            default: {
                NoteCategory[] categories = this.getCategories();

                if (note.categoryId >= categories.length) {
                    note.categoryId = categories.length - 1;
                }
            }
        }

        note.setDate(cursor.getInt(cursor.getColumnIndex("day")), cursor.getInt(cursor.getColumnIndex("month")), cursor.getInt(cursor.getColumnIndex("year")));
        return note;
    }

    /**
     * Writes the row id from the insert back onto the note and returns it. The result is -1 when
     * SQLiteDatabase.insert fails and 0 when an exception is caught. A null note returns 0 without
     * touching the database.
     */
    public long insertNote(NoteItem note) {
        if (note == null) {
            DebugLog.logErrorTagged(TAG, "SQLite exception:  Entry error");
            return 0;
        }
        note.id = (Long) DatabaseExecutor.transact(this, db -> {
            long total = 0;
            try {
                total = db.insert("t_note", null, toContentValues(note));
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return total;
        });
        return note.id;
    }

    /**
     * The id is written into the WHERE text as a number. Returns how many rows were deleted: 0
     * when no row has this id or the delete threw.
     */
    public int deleteNoteById(long noteId) {
        return (Integer) DatabaseExecutor.transact(this, db -> {
            int deleted = 0;
            try {
                deleted = db.delete("t_note", "id = " + noteId, null);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                DebugLog.logErrorTagged(TAG, "SQLite exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            return deleted;
        });
    }
}
