/*
 * Stores notification records in one SQLite table and serves them both through the standard
 * ContentProvider URI operations and through direct methods that take Article objects. The direct
 * methods keep an in-memory list of Articles, newest first, in step with the table: each loads the
 * list lazily, writes the table through the inner helper and edits the list the same way. The
 * helper hands out row ids from a counter that starts at the table's largest id and is kept ahead
 * of ids created by provider inserts. URI calls go through UriQuery, which turns a "table" or
 * "table/id" path into a table name and WHERE clause, and they notify observers unless the URI's
 * notify parameter says otherwise. On startup the provider registers itself as the shared instance
 * and imports any JSON list left in default preferences.
 */
package bramevio.com.providers;

import app.articles.Article;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;

public class NotificationProvider extends ContentProvider {
    private static final String TAG = "NotificationProvider";
    private static final boolean DEBUG = false;
    /**
     * Set in onCreate and null until then; importNotifications at startup is reached through it.
     */
    private static NotificationProvider sInstance;
    private static final String DATABASE_NAME = "notification.db";
    private static final int DATABASE_VERSION = 1;
    public static final String CONTENT_AUTHORITY = "bramevio.com.notifications";
    public static final String AUTHORITY_COPY = "bramevio.com.notifications";
    public static final String TABLE_NAME = "notification";
    public static final String NOTIFY_PARAM = "notify";
    static final String UPGRADED_FLAG = "UPGRADED_FROM_OLD_DATABASE";
    static final String EMPTY_DB_FLAG = "EMPTY_DATABASE_CREATED";
    static final String DEFAULT_RESOURCE_FLAG = "DEFAULT_WORKSPACE_RESOURCE_ID";
    private DatabaseHelper mDbHelper;
    /**
     * Articles mirroring the table, newest first; null until loadCache runs and again whenever
     * loadCache finds it expired.
     */
    private ArrayList<Article> mCache;
    /**
     * Wall-clock time when mCache was last read from the table, used by loadCache to judge expiry.
     */
    private long mCacheTime;
    /**
     * Three days, or 259,200,000 ms; the last factor is long, so the product is taken as long. It
     * is both the cache lifetime and the age past which readAll deletes rows.
     */
    private static final long RETENTION_MS = 3 * 24 * 3600 * 1000L;

    public static NotificationProvider getInstance() {
        return sInstance;
    }

    private void prepareValues(ContentValues contentValues) {
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public static long insertRow(SQLiteDatabase database, String tableName, String nullColumnHack, ContentValues contentValues) {
        return database.insert(tableName, nullColumnHack, contentValues);
    }

    /**
     * Builds the row URI only so UriQuery can turn it into table "notification" and selection
     * "_id=<id>"; no change notification is sent here.
     */
    public static void deleteById(SQLiteDatabase database, long id) {
        Uri uri = NotificationContract.forId(id, false);
        UriQuery uriQuery;
        uriQuery = new UriQuery(uri, null, null);
        database.delete(uriQuery.tableName, uriQuery.selection, uriQuery.selectionArgs);
    }

    /**
     * A missing notify parameter counts as true, so only an explicit value other than "true", such
     * as the "false" in CONTENT_URI_SILENT, suppresses the notification.
     */
    private void notifyUriChanged(Uri uri) {
        String param = uri.getQueryParameter("notify");
        if (param == null || "true".equals(param)) {
            this.getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Gives the item a fresh id from nextId, overwriting its publishedAt, and writes it as one
     * row; with no helper the item comes back untouched.
     */
    public Article addNotification(Article item) {
        if (mDbHelper != null) {
            // Loading first means the cache already holds the table's rows, so putting the new
            // item at the front keeps the two in step.
            if (mCache == null) {
                loadCache();
            }
            ContentValues values = new ContentValues();
            // publishedAt carries the row id (_id), which removeNotification and removeByIds later
            // match on.
            item.publishedAt = nextId();
            values.put(NotificationContract.COLUMN_ID, item.publishedAt);
            values.put(NotificationContract.COLUMN_TITLE, item.summary);
            values.put(NotificationContract.COLUMN_MESSAGE, item.author);
            values.put(NotificationContract.COLUMN_ACTION_METHOD, item.thumbnailUrl);
            values.put(NotificationContract.COLUMN_ACTION_ID, item.title);
            values.put(NotificationContract.COLUMN_ACTION_NAME, item.description);
            values.put(NotificationContract.COLUMN_IMAGE, item.imageUrl);
            values.put(NotificationContract.COLUMN_DATA1, item.link);
            values.put(NotificationContract.COLUMN_DATA2, item.category);
            values.put(NotificationContract.COLUMN_DATA3, item.width);
            values.put(NotificationContract.COLUMN_READ, item.height);
            values.put(NotificationContract.COLUMN_TIME, item.updatedAt);
            // The cache changes only when the insert returned a row id rather than -1.
            if (mDbHelper.insertValues(values) >= 0 && mCache != null) {
                mCache.add(0, item);
            }
        }
        return item;
    }

    /**
     * Returns false when there is no helper or the text is not a JSON array of Articles; nothing
     * is written before parsing succeeds.
     */
    public boolean importNotifications(String json) {
        if(mDbHelper == null){
            return false;
        }
        if (mCache == null) {
            loadCache();
        }
        Gson gson = new Gson();
        ArrayList<Article> loadedCache;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Article objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<Article>>() {
            }.getType();
            loadedCache = gson.fromJson(json, listType);
        } catch (Exception e){
            return false;
        }
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        // All rows go in under one transaction, so an import commits in a single step.
        database.beginTransaction();
        for (Article item : loadedCache) {
            ContentValues values = new ContentValues();
            // Ids in the JSON are ignored; each item gets the next counter value, as in
            // addNotification.
            item.publishedAt = nextId();
            values.put(NotificationContract.COLUMN_ID, item.publishedAt);
            values.put(NotificationContract.COLUMN_TITLE, item.summary);
            values.put(NotificationContract.COLUMN_MESSAGE, item.author);
            values.put(NotificationContract.COLUMN_ACTION_METHOD, item.thumbnailUrl);
            values.put(NotificationContract.COLUMN_ACTION_ID, item.title);
            values.put(NotificationContract.COLUMN_ACTION_NAME, item.description);
            values.put(NotificationContract.COLUMN_IMAGE, item.imageUrl);
            values.put(NotificationContract.COLUMN_DATA1, item.link);
            values.put(NotificationContract.COLUMN_DATA2, item.category);
            values.put(NotificationContract.COLUMN_DATA3, item.width);
            values.put(NotificationContract.COLUMN_READ, item.height);
            values.put(NotificationContract.COLUMN_TIME, item.updatedAt);
            mDbHelper.insertWith(database, values);
            if (mCache != null) {
                // Each item goes to the front, so the last JSON entry ends up first: importing [A,
                // B] leaves the cache as [B, A, ...older].
                mCache.add(0, item);
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues values[]) {
        // The one-argument UriQuery accepts only a bare table path, so a URI ending in a row id
        // throws here.
        UriQuery uriQuery = new UriQuery(uri);

        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                prepareValues(contentValues);
                long rowId = insertRow(database, uriQuery.tableName, null, contentValues);
                if (rowId < 0) {
                    return 0;
                }
                // Raises the id counter past each new row so a later nextId does not hand out an
                // id already in use.
                mDbHelper.advanceMaxId(rowId);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Notify the resolver of a new URI added to the content backing provider.
        notifyUriChanged(uri);

        return values.length;
    }

    /**
     * List.remove matches by Article.equals, while the table row is matched by publishedAt.
     */
    public void removeNotification(Article item) {
        if (mCache == null) {
            loadCache();
        }
        if (mCache != null && mDbHelper != null) {
            mCache.remove(item);
            mDbHelper.deleteById(item.publishedAt);
        }
    }

    public void clearAll() {
        if (mCache == null) {
            loadCache();
        }
        if (mCache != null && mDbHelper != null) {
            mCache.clear();
            mDbHelper.deleteAll();
        }
    }

    /**
     * Observers hear of the change only when at least one row was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);

        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        int count = database.delete(uriQuery.tableName, uriQuery.selection, uriQuery.selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri);
        }

        return count;
    }

    /**
     * delay is compared with each item's updatedAt and with the time column, so it acts as a
     * timestamp cutoff: entries strictly older than it are dropped.
     */
    public void removeNotifications(long delay, ArrayList<NotificationContract> items) {
        if (mCache == null) {
            loadCache();
        }
        if (mCache != null && mDbHelper != null) {
            // Matches are collected first and removed afterwards, because removing from mCache
            // while the for-each loop walks it would throw ConcurrentModificationException.
            ArrayList<Article> removed = new ArrayList<>();
            for (Article item : mCache) {
                if (item.updatedAt < delay) {
                    removed.add(item);
                }
            }
            mCache.removeAll(removed);
            mDbHelper.deleteOlderThan(delay);
        }
    }

    /**
     * Drops the cached Articles whose publishedAt is in ids, then deletes the same ids from the
     * table.
     */
    public void removeByIds(HashSet<Long> ids) {
        if (mCache == null) {
            loadCache();
        }
        if (mCache != null && mDbHelper != null) {
            ArrayList<Article> removed = new ArrayList<>();
            for (Article item : mCache) {
                if (ids.contains(item.publishedAt)) {
                    removed.add(item);
                }
            }
            mCache.removeAll(removed);
            mDbHelper.deleteByIds(ids);
        }
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        UriQuery uriQuery = new UriQuery(uri, null, null);

        if (TextUtils.isEmpty(uriQuery.selection)) {
            return "vnd.android.cursor.dir/" + uriQuery.tableName;
        } else {
            return "vnd.android.cursor.item/" + uriQuery.tableName;
        }
    }

    /**
     * Returns the cached list, reading it from the table on first use or after it is more than
     * RETENTION_MS old. With no helper it falls back to an empty list.
     */
    public ArrayList<Article> loadCache() {
        if (mCache == null) {
            if (mDbHelper != null) {
                mCache = mDbHelper.readAll();
            } else {
                mCache = new ArrayList<>();
            }
            mCacheTime = System.currentTimeMillis();
        } else {
            // An expired cache is discarded and rebuilt by the recursive call, which then takes
            // the null branch and returns at once.
            if (System.currentTimeMillis() - mCacheTime > RETENTION_MS) {
                mCache = null;
                return loadCache();
            }
        }
        return mCache;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        UriQuery uriQuery = new UriQuery(uri);

        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        prepareValues(values);
        long rowId = insertRow(database, uriQuery.tableName, null, values);

        if (rowId <= 0) {
            return null;
        }
        mDbHelper.advanceMaxId(rowId);

        uri = ContentUris.withAppendedId(uri, rowId);
        notifyUriChanged(uri);

        return uri;
    }

    public long nextId() {
        return mDbHelper.nextId();
    }

    /**
     * The counter becomes id + 1, and nextId adds one more before returning, so after
     * setLastId(10) the next id handed out is 12.
     */
    public void setLastId(long id) {
        mDbHelper.resetMaxId(id);
    }

    @Override
    public boolean onCreate() {
        sInstance = this;
        Context context = getContext();

        mDbHelper = new DatabaseHelper(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String json = preferences.getString("unsavedNotifications", null);
        if (json != null) {
            NotificationProvider.getInstance().importNotifications(json);
        }
        // The saved JSON is cleared with a synchronous commit whether or not the import succeeded,
        // so a bad string is not retried on the next start.
        preferences.edit().putString("unsavedNotifications", null).commit();
        return true;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(uriQuery.tableName);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor result = queryBuilder.query(db, projection, uriQuery.selection, uriQuery.selectionArgs, null, null, sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);

        prepareValues(values);
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        int count = database.update(uriQuery.tableName, values, uriQuery.selection, uriQuery.selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri);
        }

        return count;
    }

    /**
     * Turns a content URI into a table name plus WHERE clause: "notification" keeps the caller's
     * selection, while "notification/42" becomes table "notification" with "_id=42" and no
     * arguments.
     */
    static class UriQuery {
        public final String tableName;
        public final String selection;
        public final String[] selectionArgs;

        UriQuery(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() == 1) {
                // TABLE NAME
                tableName = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            } else if (uri.getPathSegments().size() == 2) {
                // TABLE NAME/ROW_ID
                if (TextUtils.isEmpty(selection)) {
                    tableName = uri.getPathSegments().get(0);
                    // ContentUris.parseId reads the last path segment as a long, so a non-numeric
                    // id fails there.
                    this.selection = "_id=" + ContentUris.parseId(uri);
                    this.selectionArgs = null;
                } else {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                }
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        }

        /**
         * Used for inserts, where only a bare table path makes sense, so any other segment count
         * is rejected.
         */
        UriQuery(Uri uri) {
            if (uri.getPathSegments().size() != 1) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            tableName = uri.getPathSegments().get(0);
            this.selection = null;
            this.selectionArgs = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * The last id handed out or seen; -1 means not yet read from the table, and nextId refuses
         * to run in that state.
         */
        private long maxId = -1;
        private final Context context;

        /**
         * Opening the database inside the constructor runs onCreate on first install before
         * queryMaxId reads the table. On an empty table MAX(_id) is NULL, which getLong reads as
         * 0, so the first nextId returns 1.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
            if (maxId == -1) {
                maxId = queryMaxId(getWritableDatabase());
            }
        }

        /**
         * Both flags live in preferences named after the authority; each setter turns one flag on
         * and the other off.
         */
        private void setEmptyDatabaseFlag() {
            SharedPreferences prefs = context.getSharedPreferences(CONTENT_AUTHORITY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(EMPTY_DB_FLAG, true);
            editor.putBoolean(UPGRADED_FLAG, false);
            editor.commit();
        }

        private void setUpgradedFlag() {
            SharedPreferences prefs = context.getSharedPreferences(CONTENT_AUTHORITY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(UPGRADED_FLAG, true);
            editor.putBoolean(EMPTY_DB_FLAG, false);
            editor.commit();
        }

        private long insertValues(ContentValues values) {
            return insertRow(this.getWritableDatabase(), TABLE_NAME, null, values);
        }

        /**
         * Takes the caller's database so the row joins a transaction the caller has already begun.
         */
        private long insertWith(SQLiteDatabase db, ContentValues values) {
            return insertRow(db, TABLE_NAME, null, values);
        }

        /**
         * Reads every row into Articles, newest time first, after deleting rows older than
         * RETENTION_MS. A failure in that delete is ignored, so stale rows are then just returned.
         */
        private ArrayList<Article> readAll() {
            ArrayList<Article> items = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // For example, at time 1,000,000,000,000 the cutoff is 999,740,800,000, and rows with
            // an earlier time are removed.
            long min = System.currentTimeMillis() - RETENTION_MS;
            try {
                db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + NotificationContract.COLUMN_TIME + " < " + min + ";");
            } catch (Exception e) {
            }
            Cursor result = db.query(TABLE_NAME, null, null, null, null, null, NotificationContract.COLUMN_TIME + " DESC");
            int indexId = result.getColumnIndex(NotificationContract.COLUMN_ID);
            int indexTitle = result.getColumnIndex(NotificationContract.COLUMN_TITLE);
            int indexMessage = result.getColumnIndex(NotificationContract.COLUMN_MESSAGE);
            int indexActionMethod = result.getColumnIndex(NotificationContract.COLUMN_ACTION_METHOD);
            int indexActionId = result.getColumnIndex(NotificationContract.COLUMN_ACTION_ID);
            int indexActionName = result.getColumnIndex(NotificationContract.COLUMN_ACTION_NAME);
            int indexImage = result.getColumnIndex(NotificationContract.COLUMN_IMAGE);
            int indexData1 = result.getColumnIndex(NotificationContract.COLUMN_DATA1);
            int indexData2 = result.getColumnIndex(NotificationContract.COLUMN_DATA2);
            int indexData3 = result.getColumnIndex(NotificationContract.COLUMN_DATA3);
            int indexRead = result.getColumnIndex(NotificationContract.COLUMN_READ);
            int indexTime = result.getColumnIndex(NotificationContract.COLUMN_TIME);
            while (result.moveToNext()) {
                Article item = new Article();
                item.publishedAt = result.getLong(indexId);
                item.summary = result.getString(indexTitle);
                item.author = result.getString(indexMessage);
                item.thumbnailUrl = result.getString(indexActionMethod);
                item.title = result.getString(indexActionId);
                item.description = result.getString(indexActionName);
                item.imageUrl = result.getString(indexImage);
                item.link = result.getString(indexData1);
                item.category = result.getString(indexData2);
                item.width = result.getInt(indexData3);
                item.height = result.getInt(indexRead);
                item.updatedAt = result.getLong(indexTime);
                items.add(item);
            }
            result.close();
            return items;
        }

        /**
         * Throws when the query yields no row at all; an empty table still yields one row whose
         * NULL reads as 0.
         */
        private long queryMaxId(SQLiteDatabase db) {
            long id = -1;
            Cursor c = db.rawQuery("SELECT MAX(_id) FROM notification", null);
            if (c != null && c.moveToNext()) {
                id = c.getLong(0);
            }
            if (c != null) {
                c.close();
            }

            if (id == -1) {
                throw new RuntimeException("Error: could not query max item id");
            }

            return id;
        }

        /**
         * Sets the counter one past newId, not to newId itself; see setLastId for the resulting
         * ids.
         */
        public void resetMaxId(long newId) {
            this.maxId = newId + 1;
        }

        /** Keeps nextId past a row id that an insert through the provider was given. */
        void advanceMaxId(long rowId) {
            // Only raises the counter: after a provider insert returns id 20 while maxId is 15,
            // the next nextId gives 21, but a lower row id leaves the counter alone.
            if (rowId > maxId) {
                maxId = rowId;
            }
        }

        /**
         * Pre-increments and returns, so with maxId 5 the call returns 6 and leaves 6 stored.
         */
        public long nextId() {
            if (maxId < 0) {
                throw new RuntimeException("Error: max item id was not initialized");
            }
            maxId += 1;
            return maxId;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // When the constructor triggers this, the value is replaced by queryMaxId's result as
            // soon as getWritableDatabase returns.
            maxId = 1;
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + "_id INTEGER PRIMARY KEY," + "title TEXT," +
                    "message TEXT," + "actionMethod TEXT," + "actionId TEXT," + "actionName TEXT," +
                    "image TEXT," + "data1 TEXT," + "data2 TEXT," + "data3 INTEGER," +
                    "read INTEGER," + "time INTEGER" + ");");
            setEmptyDatabaseFlag();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public long deleteById(long id) {
            SQLiteDatabase db = this.getWritableDatabase();
            long count = db.delete(TABLE_NAME, "_id = ?", new String[]{String.valueOf(id)});
            return count;
        }

        public long deleteAll() {
            SQLiteDatabase db = this.getWritableDatabase();
            long count = db.delete(TABLE_NAME, null, null);
            return count;
        }

        public long deleteOlderThan(long time) {
            SQLiteDatabase db = this.getWritableDatabase();
            // The cutoff is strict: rows whose time equals the given value stay.
            long count = db.delete(TABLE_NAME, NotificationContract.COLUMN_TIME + " < ? ", new String[]{String.valueOf(time)});
            return count;
        }

        /**
         * For ids {3, 7} the clause is "_id = ? OR _id = ? ". An empty set deletes nothing.
         */
        public long deleteByIds(HashSet<Long> ids) {
            if (ids.isEmpty()) {
                return 0;
            }
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder where = new StringBuilder();
            String[] whereParams = new String[ids.size()];
            int i = 0;
            for (Long id : ids) {
                if (i > 0) {
                    where.append("OR ");
                }
                where.append(NotificationContract.COLUMN_ID + " = ? ");
                // Parameters are filled in the same iteration order that appends the placeholders,
                // so the i-th "?" binds the i-th id.
                whereParams[i] = String.valueOf(id);
                i++;
            }
            long count = db.delete(TABLE_NAME, where.toString(), whereParams);
            return count;
        }
    }

    private interface ValuesCallback {
        void accept(ContentValues values);
    }

    /**
     * Column names shared by the Article mapping code and the readAll cursor lookups, plus URI
     * builders for the provider's authority.
     */
    private static final class NotificationContract {
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_MESSAGE = "message";
        public static final String COLUMN_ACTION_METHOD = "actionMethod";
        public static final String COLUMN_ACTION_ID = "actionId";
        public static final String COLUMN_ACTION_NAME = "actionName";
        public static final String COLUMN_IMAGE = "image";
        public static final String COLUMN_DATA1 = "data1";
        public static final String COLUMN_DATA2 = "data2";
        public static final String COLUMN_DATA3 = "data3";
        public static final String COLUMN_READ = "read";
        public static final String COLUMN_TIME = "time";
        /**
         * Both table URIs carry an explicit notify value: CONTENT_URI has observers notified,
         * while CONTENT_URI_SILENT suppresses it in notifyUriChanged.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + CONTENT_AUTHORITY + "/" + TABLE_NAME + "?" + NOTIFY_PARAM + "=true");
        public static final Uri CONTENT_URI_SILENT =
                Uri.parse("content://" + CONTENT_AUTHORITY + "/" + TABLE_NAME + "?" + NOTIFY_PARAM + "=false");

        public static Uri forId(long id, boolean notify) {
            return Uri.parse("content://" + CONTENT_AUTHORITY + "/" + TABLE_NAME + "/" + id + "?" + NOTIFY_PARAM + "=" + notify);
        }
    }
}
