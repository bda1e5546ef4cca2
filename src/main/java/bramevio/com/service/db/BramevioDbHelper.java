/*
 * Keeps a local SQLite copy of several kinds of service objects: yazi lists, yazi details, yazar
 * and gazete lists with favourite or pinned flags, news, news sources, categories, languages, and
 * the user's history, saved and activity lists. Two key-value maps (tts values and topics) are
 * also kept in memory and written to their own files by Java serialization. Most reads and writes
 * pick their table by an action string: saveListAsync writes a fetched list on a worker thread
 * under a static lock, queryListAsync reads it back on another worker thread and hands it to a
 * callback, and clearExpired trims tables before a refresh. Construction opens the database and
 * fills in-memory indexes (saved and history IDs, cached details, both maps) and a disk cache,
 * which the synchronous methods then read and update. The favourite ID sets are reloaded from
 * their tables on "getYazarList" and "getList", and the isYazarFav and isPinned flags written into
 * rows are taken from those sets.
 */
package bramevio.com.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.diskcache.SizeLimitedDiskCache;

public class BramevioDbHelper<T> extends SQLiteOpenHelper
{
    /**
     * The shared instance that getInstance creates on its first call; peekInstance reads it
     * without creating one, and instances built through the public constructors never end up here.
     */
    private static BramevioDbHelper instance;
    /**
     * Created by initDiskCache at the end of loadFromDatabase, so it is set once construction
     * finishes; each later initDiskCache call replaces it with a fresh object.
     */
    private        SizeLimitedDiskCache    diskCache;
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file: a file with no
     * version gets onCreate, and an older one gets onUpgrade, whose blocks are written for
     * versions up to 6.
     */
    private static final int     DATABASE_VERSION = 6;
    private static final String  DATABASE_NAME    = "Bramevio";
    /**
     * Table names are joined straight into SQL text throughout the class, so each must stay a
     * plain identifier with no spaces or quotes.
     */
    private static final String  TABLE_YAZILAR    = "BRAMEVIO_YAZILAR";
    private static final String  TABLE_GAZETELER  = "BRAMEVIO_GAZETELER";
    private static final String  TABLE_GAZETELER_FAV  = "BRAMEVIO_GAZETELER_FAV";
    private static final String  TABLE_LANGUAGES  = "BRAMEVIO_LANGUAGES";
    private static final String  TABLE_YAZARLAR   = "BRAMEVIO_YAZARLAR";
    private static final String  TABLE_YAZARLAR_FAV   = "BRAMEVIO_YAZARLAR_FAV";
    private static final String  TABLE_YAZILAR_USER_HISTORY = "BRAMEVIO_YAZILAR_USER_HISTORY";
    private static final String  TABLE_YAZILAR_USER_HISTORY_SAVED = "BRAMEVIO_YAZILAR_USER_HISTORY_SAVED";
    private static final String  TABLE_YAZILAR_USER_HISTORY_ACTIVITY = "BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY";
    private static final String  TABLE_YAZI_DETAIL = "BRAMEVIO_YAZI_DETAIL";
    private static final String  TABLE_NEWS = "BRAMEVIO_NEWS";
    private static final String  TABLE_NEWS_FAVS = "BRAMEVIO_NEWS_FAVS";
    private static final String  TABLE_NEWS_SOURCES = "BRAMEVIO_NEWS_SOURCES";
    private static final String  TABLE_CATEGORIES = "BRAMEVIO_CATEGORIES";
    /**
     * Static, so every instance shares it. Only saveListAsync synchronizes on it, which keeps two
     * list saves from interleaving; reads, clearExpired and the synchronous write methods do not
     * take it.
     */
    static               Object  lock = new Object();
    /**
     * In-memory list of cached yazi detail rows, filled at load time and extended by "getYazi"
     * saves. When AppConstants.AppState.errorCount is above zero it acts as a first-in, first-out
     * queue: index 0 is treated as the oldest and its row is deleted first.
     */
    private              ArrayList<ServiceObjectYaziDetail> yaziDetails = new ArrayList<>();
    /**
     * Saved yazi keyed by ID, used only for membership checks such as isSavedYazi. Objects loaded
     * from the database carry just their ID; objects added by writeSavedRow are the caller's own
     * instances.
     */
    private LinkedHashMap<Long, ServiceObjectYazi>savedYazilar  = new LinkedHashMap<>();
    /**
     * History yazi keyed by ID, kept in step with the history table by writeHistoryRow and the
     * remove and clear methods, and read by isInUserHistory.
     */
    private LinkedHashMap<Long, ServiceObjectYazi>historyYazilar = new LinkedHashMap<>();
    /**
     * String key to integer value. It is read from the file "ttsmap" at load time, written back
     * only by saveTtsMap, and emptied by the daily wipe in clearExpired.
     */
    private        HashMap<String, Integer> ttsMap = new HashMap<>();
    /**
     * Topics keyed by TopicData.topic. The map is read from "data/topicMap" under the files
     * directory at load time and written back only by saveTopicMap.
     */
    private        HashMap<String, TopicData> topicMap = new HashMap<>();
    /**
     * IDs of favourite yazar, mirroring the favourites table. setYazarFav changes it, and
     * "getYazarList" reads and saves reload it, so isYazarFav can stamp rows without a query.
     */
    HashSet<Integer> favYazarIds = new HashSet<>();
    /**
     * IDs of pinned gazete, mirroring the gazete favourites table. setGazetePinned changes it, and
     * "getList" reads and saves reload it, so isGazetePinned can stamp rows without a query.
     */
    HashSet<Integer> favGazeteIds = new HashSet<>();

    /**
     * Used for file locations and the cache directory. When the helper is built through
     * getInstance this is the application context, so the singleton does not keep a shorter-lived
     * context alive.
     */
    private final Context context;

    // -------------------------------------------------------------------------
    // Callback interfaces
    // -------------------------------------------------------------------------
    public interface ListCallback<T> { void onLoaded(List<T> items); }
    /**
     * Receives the same list that was passed to saveListAsync, including null when that list was
     * null.
     */
    public interface SaveCallback<T> { void onSaved(List<T> items); }
    /**
     * Fired by clearExpired and clearNewsFavs from their worker threads, not from the caller's
     * thread.
     */
    public interface DoneCallback<T> { void onDone(); }

    /**
     * Used only by getInstance. The database is opened inside loadFromDatabase, so construction
     * runs onCreate or onUpgrade when needed and does disk reads on the calling thread.
     */
    private BramevioDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;

        // Loading here means the saved and history indexes, the cached details and both maps are
        // filled before any caller can reach the instance.
        loadFromDatabase();
    }

    /**
     * Writes one yazi into the saved table, updating the rows that already have its ID or
     * inserting a new row, and then records it in savedYazilar. Unlike the history and activity
     * writers, readtime is always set to the current time, so saving a yazi again moves it to the
     * top of the "getUserSaved" list, which is ordered by readtime.
     */
    private void writeSavedRow(ServiceObjectYazi yaziObject, SQLiteDatabase db)
    {
        // Null items are skipped without a write, so a list that holds nulls can still be saved.
        if (yaziObject == null) return;
        ContentValues cValues = new ContentValues();
        cValues.put("yazar", yaziObject.getYazar());
        cValues.put("yazarID", yaziObject.getYid());
        cValues.put("gazete", yaziObject.getGazete());
        cValues.put("ID", yaziObject.getID());
        cValues.put("gazeteID", yaziObject.getGid());
        cValues.put("title", yaziObject.getTitle());
        cValues.put("description", yaziObject.getDscr());
        cValues.put("tarih", yaziObject.getTarih());
        cValues.put("total", yaziObject.getTotal());
        cValues.put("floor", yaziObject.getFloor());
        cValues.put("lang", yaziObject.getLang());
        try
        {
            // The teaser is stored as JSON text, and the read paths parse it back into
            // ServiceObjectYazi.Teaser. If writing it fails, the teaser key is left out: an insert
            // then stores NULL, and an update keeps the old teaser.
            ObjectMapper mapper = new ObjectMapper();
            cValues.put("teaser", mapper.writeValueAsString(yaziObject.getTeaser()));
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        cValues.put("favicon", yaziObject.getFavicon());
        cValues.put("readtime", AppUtils.getCurrentDateTime());
        // The flag comes from the in-memory favYazarIds, so it reflects the last toggle or reload,
        // not a fresh query.
        cValues.put("isYazarFav", isYazarFav(yaziObject.getYid()));

        // The ID column is not unique in this table, so this count is what keeps one row per ID.
        // The numeric ID is joined into the SQL text rather than bound.
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED + " WHERE ID = " + yaziObject.getID());
        if ( statement.simpleQueryForLong() > 0)
        {
            // Rewrites every row with this ID, so if duplicates already exist they all receive the
            // same values.
            db.update(TABLE_YAZILAR_USER_HISTORY_SAVED, cValues, "ID = " + yaziObject.getID(), null);
        }
        else
        {
            db.insert(TABLE_YAZILAR_USER_HISTORY_SAVED, null, cValues);
        }

        // The in-memory map is updated after the database write so isSavedYazi agrees with the
        // table.
        savedYazilar.put(yaziObject.getID(), yaziObject);
    }

    /**
     * Builds the selection arguments for the sid-filtered news queries: the fixed values come
     * first, then each sid trimmed of spaces, matching the order of the "?" marks. For example,
     * sids {"3", " 7"} with values (min, "tr") give {min, "tr", "3", "7"}.
     */
    private static String[] bindArgs(String[] sids, String... values)
    {
        // Arrays.copyOf makes the array long enough for both parts; the extra slots start as null
        // and are filled by the loop.
        String[] args = Arrays.copyOf(values, values.length + sids.length);
        for (int i = 0; i < sids.length; i++)
            args[values.length + i] = sids[i].trim();
        return args;
    }

    /**
     * Lets the caller pick the database name, cursor factory and version. It does not register the
     * result as the shared instance, but it still loads all in-memory state at construction.
     */
    public BramevioDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        this.context = context;

        loadFromDatabase();
    }

    /**
     * Same as the constructor above, with an error handler passed on to SQLiteOpenHelper for a
     * corrupt database.
     */
    public BramevioDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler)
    {
        super(context, name, factory, version, errorHandler);
        this.context = context;

        loadFromDatabase();
    }

    /**
     * Drops and recreates the language, history, saved, activity, news, news favourites, detail,
     * news source, category, yazi and yazar tables, so all their rows are lost. The favourite
     * yazar table, the gazete favourites table and the gazete schema are left as they are; the
     * gazete table only has its rows deleted.
     */
    private void createTables()
    {
        // The write handle is the same cached connection that loadFromDatabase opened for reading,
        // since SQLiteOpenHelper returns one database object.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
        db.execSQL("create table "+ TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY);
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_SAVED);
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY);
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
        db.execSQL("create table "+ TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text, total INTEGER DEFAULT 0)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("create table "+ TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text, total INTEGER DEFAULT 0)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
        db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_SOURCES);
        db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
        db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");
        // The detail table is dropped and created a second time here with the same columns, so it
        // ends up empty with that schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
        db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
        db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");
        db.execSQL("DELETE FROM " + TABLE_GAZETELER);
    }

    /**
     * Rebuilds every in-memory index from storage: saved IDs, history IDs, cached details, the tts
     * map and the topic map, then the disk cache. The saved table is read first because a failure
     * there triggers createTables, after which the later reads find fresh, empty tables.
     */
    private void loadFromDatabase()
    {
        savedYazilar.clear();
        // Opening the database here is what runs onCreate or onUpgrade for a new or older file.
        SQLiteDatabase db  = this.getReadableDatabase();
        Cursor         cur = null;

        try
        {
            cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED, null);
            try
            {
                if (cur.moveToFirst() )
                {
                    do
                    {
                        ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                        // Only the ID is read, because this map is used solely to test whether a
                        // yazi is saved.
                        yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                        savedYazilar.put(yaziObject.getID(), yaziObject);
                    }
                    while (cur.moveToNext());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {

                if (cur != null && !cur.isClosed())
                    cur.close();
            }
        }
        catch (Exception e)
        {
            // the saved table could not be queried, so the tables are rebuilt
            createTables();
        }

        // The history read has no outer catch, unlike the saved read, so an exception from
        // rawQuery here leaves the constructor.
        historyYazilar.clear();
        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR_USER_HISTORY, null);
        try
        {
            if (cur.moveToFirst() )
            {
                do
                {
                    ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                    // As with the saved map, only the ID is filled, which is enough for
                    // isInUserHistory.
                    yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                    historyYazilar.put(yaziObject.getID(), yaziObject);
                }
                while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            if (cur != null && !cur.isClosed())
                cur.close();
        }

        // The details are read with no ORDER BY, in whatever order SQLite returns them, and
        // trimming treats the head of this list as the oldest entry.
        yaziDetails.clear();

        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZI_DETAIL, null);
        try
        {
            if(cur.moveToFirst())
            {
                do
                {
                    ServiceObjectYaziDetail yaziDetail = new ServiceObjectYaziDetail();

                    yaziDetail.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                    yaziDetail.setYazarID(cur.getInt(cur.getColumnIndex("yazarID")));
                    yaziDetail.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                    yaziDetail.setID(cur.getInt(cur.getColumnIndex("ID")));
                    yaziDetail.setGazeteID(cur.getInt(cur.getColumnIndex("gazeteID")));
                    yaziDetail.setContent(cur.getString(cur.getColumnIndex("content")));
                    yaziDetail.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                    yaziDetail.setTitle(cur.getString(cur.getColumnIndex("title")));
                    yaziDetail.setUrl(cur.getString(cur.getColumnIndex("url")));
                    yaziDetail.setHit(cur.getInt(cur.getColumnIndex("hit")));
                    yaziDetail.setHit_social_facebook(cur.getInt(cur.getColumnIndex("hit_social_facebook")));
                    yaziDetail.setHit_social_twitter(cur.getInt(cur.getColumnIndex("hit_social_twitter")));
                    yaziDetail.setBramevio_url(cur.getString(cur.getColumnIndex("bramevio_url")));
                    yaziDetail.setVip(cur.getInt(cur.getColumnIndex("vip")));
                    yaziDetail.setLang(cur.getString(cur.getColumnIndex("lang")));
                    yaziDetail.setLang_audio(cur.getString(cur.getColumnIndex("lang_audio")));
                    yaziDetail.setLang_country(cur.getString(cur.getColumnIndex("lang_country")));
                    yaziDetail.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                    yaziDetail.setOrt(cur.getInt(cur.getColumnIndex("ort")));
                    yaziDetail.setComment(cur.getInt(cur.getColumnIndex("comment")));
                    yaziDetail.setEmoji(cur.getInt(cur.getColumnIndex("emoji")));

                    yaziDetails.add(yaziDetail);

                } while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        // Clearing first means a missing or unreadable "ttsmap" file leaves an empty map, since
        // loadTtsMap swallows its error and only replaces the field on success.
        ttsMap.clear();
        loadTtsMap(context);

        // Same pattern for topics: after a failed read from "data/topicMap" the cleared map stays
        // in place.
        topicMap.clear();
        loadTopicMap(context);

        // Runs last, so getDiskCache returns null only while the constructor is still running.
        initDiskCache();
    }

    /**
     * Writes one activity entry, updating the rows with the same ID or inserting a new row.
     * readtime is taken from the object, not stamped here, and no in-memory map records activity.
     */
    private void writeActivityRow(ServiceObjectYazi yaziObject, SQLiteDatabase db)
    {
        if (yaziObject == null) return;
        ContentValues cValues = new ContentValues();
        cValues.put("yazar", yaziObject.getYazar());
        cValues.put("yazarID", yaziObject.getYid());
        cValues.put("gazete", yaziObject.getGazete());
        cValues.put("ID", yaziObject.getID());
        cValues.put("gazeteID", yaziObject.getGid());
        cValues.put("title", yaziObject.getTitle());
        cValues.put("description", yaziObject.getDscr());
        cValues.put("tarih", yaziObject.getTarih());
        cValues.put("total", yaziObject.getTotal());
        cValues.put("floor", yaziObject.getFloor());
        cValues.put("lang", yaziObject.getLang());
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            cValues.put("teaser", mapper.writeValueAsString(yaziObject.getTeaser()));
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        cValues.put("favicon", yaziObject.getFavicon());
        cValues.put("readtime", yaziObject.getReadtime());
        cValues.put("isYazarFav", isYazarFav(yaziObject.getYid()));

        // The object must really be a ServiceObjectUserActivity; any other ServiceObjectYazi makes
        // this cast throw a ClassCastException, which neither this method nor saveListAsync
        // catches.
        ServiceObjectUserActivity activityObject = (ServiceObjectUserActivity)yaziObject;
        cValues.put("comment", activityObject.getComment());
        cValues.put("emoji", activityObject.getEmoji());

        // The same count-then-update-or-insert step as the saved writer keeps one activity row per
        // ID, since ID is not unique in the schema.
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " WHERE ID = " + yaziObject.getID());
        if ( statement.simpleQueryForLong() > 0)
        {
            db.update(TABLE_YAZILAR_USER_HISTORY_ACTIVITY, cValues, "ID = " + yaziObject.getID(), null);
        }
        else
        {
            db.insert(TABLE_YAZILAR_USER_HISTORY_ACTIVITY, null, cValues);
        }
    }

    /**
     * Writes one history entry, updating the rows with the same ID or inserting a new row, then
     * records it in historyYazilar. readtime comes from the object, so the caller sets it;
     * insertHistoryIfNew stamps the current time before calling.
     */
    private void writeHistoryRow(ServiceObjectYazi yaziObject, SQLiteDatabase db)
    {
        if (yaziObject == null) return;
        ContentValues cValues = new ContentValues();
        cValues.put("yazar", yaziObject.getYazar());
        cValues.put("yazarID", yaziObject.getYid());
        cValues.put("gazete", yaziObject.getGazete());
        cValues.put("ID", yaziObject.getID());
        cValues.put("gazeteID", yaziObject.getGid());
        cValues.put("title", yaziObject.getTitle());
        cValues.put("description", yaziObject.getDscr());
        cValues.put("tarih", yaziObject.getTarih());
        cValues.put("total", yaziObject.getTotal());
        cValues.put("floor", yaziObject.getFloor());
        cValues.put("lang", yaziObject.getLang());
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            cValues.put("teaser", mapper.writeValueAsString(yaziObject.getTeaser()));
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        cValues.put("favicon", yaziObject.getFavicon());
        cValues.put("readtime", yaziObject.getReadtime());
        // The isYazarFav flag stamped here is the one that setYazarFav later rewrites for all
        // history rows of that yazar.
        cValues.put("isYazarFav", isYazarFav(yaziObject.getYid()));

        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_YAZILAR_USER_HISTORY + " WHERE ID = " + yaziObject.getID());
        if ( statement.simpleQueryForLong() > 0)
        {
            db.update(TABLE_YAZILAR_USER_HISTORY, cValues, "ID = " + yaziObject.getID(), null);
        }
        else
        {
            db.insert(TABLE_YAZILAR_USER_HISTORY, null, cValues);
        }

        historyYazilar.put(yaziObject.getID(), yaziObject);
    }

    /**
     * Returns null until getInstance has run once; it never creates the helper.
     */
    public static synchronized @Nullable BramevioDbHelper peekInstance() { return instance; }

    /**
     * Synchronized on the class, so two threads calling this first still get one instance. The
     * first call loads from the database on the caller's thread.
     */
    public static synchronized BramevioDbHelper getInstance(Context context)
    {
        if (instance == null)
            instance = new BramevioDbHelper(context.getApplicationContext());

        return instance;
    }

    /**
     * Changes memory only; saveTtsMap must be called for the value to survive a restart.
     */
    public void putTtsValue(String key, Integer value)               { ttsMap.put(key, value); }
    /**
     * Replaces the live map with the caller's own object, so later changes on either side are
     * shared. A null map is kept as given; clearTopicMap checks for null, but getTopicsByType,
     * containsTopic and addTopic do not.
     */
    public void setTopicMap(HashMap<String, TopicData> topicMap)     { this.topicMap = topicMap; }

    /**
     * Flips the current pin state of the object itself, so the object's isPinned must be up to
     * date before this call.
     */
    public void toggleGazetePin(ServiceObjectGazete gazete) { setGazetePinned(gazete, !gazete.isPinned()); }
    /**
     * Gives 0 whenever AppUtils.isRemoveAdsPurchased() is false, and also when the key is missing.
     * A 0 result therefore does not tell the caller which of those cases applied.
     */
    public Integer getTtsValue(String key)
    {
        if (!AppUtils.isRemoveAdsPurchased()) return 0;
        if (ttsMap.containsKey(key)) return ttsMap.get(key);
        return 0;
    }
    /**
     * Sets the flag on the object, then either adds a favourites row and the ID to favGazeteIds,
     * or removes every favourites row with that ID. Pinning a gazete that is already pinned
     * inserts a second favourites row, since the table has no unique key, while unpinning removes
     * all of them.
     */
    public void setGazetePinned(ServiceObjectGazete gazete, boolean pinned)
    {
        gazete.setPinned(pinned);

        SQLiteDatabase db = this.getWritableDatabase();
        if (gazete.isPinned())
        {
            ContentValues cValues = new ContentValues();
            cValues.put("ID", gazete.getID());
            cValues.put("gazete", gazete.getGazete());
            cValues.put("lang", gazete.getLang());
            db.insert(TABLE_GAZETELER_FAV, null, cValues);
            favGazeteIds.add(gazete.getID());
        }
        else
        {
            db.delete(TABLE_GAZETELER_FAV, "ID = " + gazete.getID(), null);
            favGazeteIds.remove(gazete.getID());
        }
        ContentValues cValues = new ContentValues();
        cValues.put("isPinned", gazete.isPinned() ? 1 :0);
        // Also writes isPinned into the cached gazete rows, so a "getList" read shows the new
        // state without waiting for the next list save.
        db.update(TABLE_GAZETELER, cValues, "ID = " + gazete.getID(), null);
    }
    /**
     * Reads the object's current flag before setYazarFav runs, so yazar must not be null here even
     * though setYazarFav checks for null.
     */
    public void toggleYazarFav(ServiceObjectYazar yazar)
    {
        setYazarFav(yazar, !yazar.getIsFav());
    }
    /**
     * Updates the object, the favourites table and favYazarIds, then copies the flag into the
     * yazar table and into the yazi and history rows of that yazar. Saved and activity rows keep
     * whatever flag they were written with.
     */
    public void setYazarFav(ServiceObjectYazar yazar, boolean isFav)
    {
        if (yazar == null) return;
        yazar.setIsFav(isFav);
        SQLiteDatabase db = this.getWritableDatabase();
        if (yazar.getIsFav())
        {
            ContentValues cValues = new ContentValues();
            cValues.put("ID", yazar.getID());
            cValues.put("yazar", yazar.getYazar());
            cValues.put("gazete", yazar.getGazete());
            cValues.put("lang", yazar.getLang());
            db.insert(TABLE_YAZARLAR_FAV, null, cValues);
            favYazarIds.add(yazar.getID());
        }
        else
        {
            db.delete(TABLE_YAZARLAR_FAV, "ID = " + yazar.getID(), null);
            favYazarIds.remove(yazar.getID());
        }
        ContentValues cValues1 = new ContentValues();
        cValues1.put("isFav", yazar.getIsFav() ? 1 :0);
        ContentValues cValues2 = new ContentValues();
        cValues2.put("isYazarFav", yazar.getIsFav() ? 1 : 0);
        db.update(TABLE_YAZARLAR, cValues1, "ID = " + yazar.getID(), null);
        // The yazi table update matters because "getDailyYazi" and "getLast5Yazi" select rows with
        // isYazarFav = 1, so the change shows there at once.
        db.update(TABLE_YAZILAR, cValues2, "yazarID = " + yazar.getID(), null);
        db.update(TABLE_YAZILAR_USER_HISTORY, cValues2, "yazarID = " + yazar.getID(), null);
    }
    /**
     * When AppConstants.AppState.errorCount is above zero, it is used as the most detail entries
     * to keep: the oldest entries are removed from the table and the list until the size equals
     * that number. For example, 12 cached details with a value of 10 give diff = 2, so the first
     * two IDs are deleted. A value of zero or less leaves everything in place.
     */
    public void trimYaziDetails()
    {
        if (AppConstants.AppState.errorCount > 0)
        {
            int diff = yaziDetails.size() - AppConstants.AppState.errorCount;
            if (diff > 0)
            {
                for (int i = 0; i < diff; i++)
                {
                    ServiceObjectYaziDetail yaziDetail = yaziDetails.get(0);

                    // getWritableDatabase returns the same open connection on each pass, so
                    // calling it inside the loop adds no new connections.
                    SQLiteDatabase db = this.getWritableDatabase();
                    db.delete(TABLE_YAZI_DETAIL, "ID = " + yaziDetail.getID(), null);

                    yaziDetails.remove(0);
                }
            }
        }
    }
    /**
     * Adds the yazi to history only when no row with its ID exists. An existing entry keeps its
     * original readtime, so reading a yazi again does not move it up the history list.
     */
    public void insertHistoryIfNew(ServiceObjectYazi yaziObject)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_YAZILAR_USER_HISTORY + " WHERE ID = " + yaziObject.getID());

        if ( statement.simpleQueryForLong() <= 0)
        {
            // The current time is written into the caller's object, which writeHistoryRow then
            // stores.
            yaziObject.setReadtime(AppUtils.getCurrentDateTime());
            writeHistoryRow(yaziObject, db);
        }
    }

    /**
     * Set by initDiskCache during construction, so callers of getInstance see a non-null cache.
     */
    public SizeLimitedDiskCache getDiskCache()
    {
        return diskCache;
    }

    /**
     * On a new thread, it trims the table that belongs to the action, then at most once per
     * calendar day empties the reference tables and the tts map, then calls back. params must not
     * be null for "getNews" and "getNewsFavs", and callback must not be null, since both are used
     * without checks on the worker thread.
     */
    public void clearExpired(final String action, final String lang, Map<String,Object> params, final DoneCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SQLiteDatabase db = BramevioDbHelper.this.getWritableDatabase();

                if (action.equalsIgnoreCase("getThemAll"))
                {
                    // Keeps the 1000 newest yazi rows. The subquery finds the indexAuto of the row
                    // at offset 1000 (the 1001st) when sorted by date, newest first, and every row
                    // with a smaller indexAuto is deleted. With 1000 rows or fewer the subquery
                    // gives NULL, the comparison is never true and nothing is removed. Because the
                    // cut compares indexAuto, rows inserted before that row are the ones removed.
                    db.execSQL("DELETE FROM " + TABLE_YAZILAR + " WHERE " + TABLE_YAZILAR + ".indexAuto < (SELECT " + TABLE_YAZILAR + ".indexAuto FROM " + TABLE_YAZILAR + " ORDER BY date(tarih) DESC, " + TABLE_YAZILAR + ".indexAuto DESC LIMIT 1000, 1)");
                }
                else if (action.equalsIgnoreCase("getUserSaved"))
                {
                    // Keeps the 500 most recent saved rows by the day of readtime, with indexAuto
                    // breaking ties within a day; with 500 rows or fewer nothing is removed.
                    db.execSQL("DELETE FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED + " WHERE " + TABLE_YAZILAR_USER_HISTORY_SAVED + ".indexAuto < (SELECT " + TABLE_YAZILAR_USER_HISTORY_SAVED + ".indexAuto FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED + " ORDER BY date(readtime) DESC, " + TABLE_YAZILAR_USER_HISTORY_SAVED + ".indexAuto DESC LIMIT 500, 1)");
                }
                else if (action.equalsIgnoreCase("getUserActivity"))
                {
                    // Same 500-row trim for the activity table, ordered by the day of readtime.
                    db.execSQL("DELETE FROM " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " WHERE " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto < (SELECT " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto FROM " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " ORDER BY date(readtime) DESC, " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto DESC LIMIT 500, 1)");
                }
                else if (action.equalsIgnoreCase("getNews"))
                {
                    // With neither timestamp bound (a fresh first page) the news cache is emptied.
                    // With either bound (paging or refreshing) only the 500 rows with the highest
                    // indexAuto are kept.
                    if (params.get("minTimestamp") == null && params.get("maxTimestamp") == null)
                    {
                        db.execSQL("DELETE FROM " + TABLE_NEWS);
                    }
                    else
                    {
                        db.execSQL("DELETE FROM " + TABLE_NEWS + " WHERE " + TABLE_NEWS + ".indexAuto < (SELECT " + TABLE_NEWS + ".indexAuto FROM " + TABLE_NEWS + " ORDER BY " + TABLE_NEWS + ".indexAuto DESC LIMIT 500, 1)");
                    }
                }
                else if (action.equalsIgnoreCase("getNewsFavs"))
                {
                    // Same rule for news favourites: empty the table on a load with no bounds,
                    // otherwise keep the 500 newest by indexAuto.
                    if (params.get("minTimestamp") == null && params.get("maxTimestamp") == null)
                    {
                        db.execSQL("DELETE FROM " + TABLE_NEWS_FAVS);
                    }
                    else
                    {
                        db.execSQL("DELETE FROM " + TABLE_NEWS_FAVS + " WHERE " + TABLE_NEWS_FAVS + ".indexAuto < (SELECT " + TABLE_NEWS_FAVS + ".indexAuto FROM " + TABLE_NEWS_FAVS + " ORDER BY " + TABLE_NEWS_FAVS + ".indexAuto DESC LIMIT 500, 1)");
                    }
                }

                // The preference "DBClearTime" holds a day as dd/MM/yyyy. When it is missing, the
                // default is today, which parses to midnight today, so the current moment is after
                // it and the wipe runs on the first call. The next day is then stored, so the
                // following wipe happens on the first call after the next midnight. For example, a
                // first call at 14:00 wipes and stores the next day, and a call at 00:05 that
                // night wipes again.
                Date            currDate = new Date();
                // Parsing and formatting use the device's default time zone, so "midnight" is
                // local midnight.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

                try
                {
                    Date dbClearTime = df.parse(AppUtils.getStringPref("DBClearTime", df.format(currDate)));
                    if (currDate.after(dbClearTime))
                    {
                        // These six tables hold reference data (sources, gazete, yazar, details,
                        // languages, categories) that are fetched again on demand; the user's
                        // history, saved and activity tables are not touched here.
                        db.execSQL("DELETE FROM " + TABLE_NEWS_SOURCES);
                        db.execSQL("DELETE FROM " + TABLE_GAZETELER);
                        db.execSQL("DELETE FROM " + TABLE_YAZARLAR);
                        db.execSQL("DELETE FROM " + TABLE_YAZI_DETAIL);
                        db.execSQL("DELETE FROM " + TABLE_LANGUAGES);
                        db.execSQL("DELETE FROM " + TABLE_CATEGORIES);

                        GregorianCalendar clearTime = new GregorianCalendar();
                        clearTime.add(Calendar.DATE, 1);

                        // The tts map is emptied in memory and the empty map is written over the
                        // "ttsmap" file, so the reset survives a restart.
                        ttsMap.clear();
                        saveTtsMap(context);

                        AppUtils.putStringPrefCommit("DBClearTime", df.format(clearTime.getTime()));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Runs on the worker thread whatever happened above.
                callback.onDone();
            }
        }).start();
    }

    /**
     * Looks up one source by ID in the current gazete language. ID is UNIQUE in this table, so at
     * most one row matches; the result is null when none does.
     */
    public ServiceObjectNewsSources getNewsSource(String id)
    {
        ServiceObjectNewsSources result = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", which only matches a row whose ID
        // is literally that text.
        Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_SOURCES + " WHERE ID = ? AND lng = ?", new String[] { String.valueOf(id), String.valueOf(AppUtils.getCurrentGazeteLanguage()) });

        try
        {
            if (cur.moveToFirst())
            {
                do
                {
                    result = new ServiceObjectNewsSources();
                    result.setId(cur.getString(cur.getColumnIndex("ID")));
                    result.setName(cur.getString(cur.getColumnIndex("name")));
                    result.setLng(cur.getString(cur.getColumnIndex("lng")));

                } while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return result;
    }

    /**
     * Empties the news favourites table only when action is "getNewsFavs"; for any other action
     * nothing is deleted, but the callback still runs on the worker thread.
     */
    public void clearNewsFavs(final String action, final DoneCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SQLiteDatabase db = BramevioDbHelper.this.getWritableDatabase();
                if (action.equalsIgnoreCase("getNewsFavs"))
                {
                    db.execSQL("DELETE FROM " + TABLE_NEWS_FAVS);
                }

                callback.onDone();
            }
        }).start();

    }

    /**
     * Clears the in-memory map only; the "data/topicMap" file keeps its contents until
     * saveTopicMap is called.
     */
    public void clearTopicMap()
    {
        if (topicMap != null) topicMap.clear();
    }
    /**
     * In memory only; the "ttsmap" file is unchanged until saveTtsMap runs.
     */
    public void clearTtsMap() { ttsMap.clear(); }

    /**
     * Returns the field itself, not a copy, so changes the caller makes are changes to the
     * helper's map.
     */
    public HashMap<String, TopicData> getTopicMap() { return topicMap; }
    /**
     * Scans every topic and copies those with the given type into a new map. The new map holds the
     * same TopicData objects, so changing one changes it in topicMap too.
     */
    public HashMap<String, TopicData> getTopicsByType(int type)
    {
        HashMap<String, TopicData> result = new HashMap<>();

        for (Map.Entry<String, TopicData> topicDataEntry : topicMap.entrySet())
        {
            if (topicDataEntry.getValue().type == type)
            {
                result.put(topicDataEntry.getKey(), topicDataEntry.getValue());
            }
        }

        return  result;
    }
    /**
     * Looks up a cached yazar by ID. The ID column is INTEGER, so SQLite applies numeric affinity
     * to the bound text, and "42" matches the stored 42. If several rows share the ID, the last
     * one read is returned; null means none was found.
     */
    public ServiceObjectYazar getYazar(String yazarID)
    {
        ServiceObjectYazar yazar = null;
        SQLiteDatabase     db    = this.getReadableDatabase();
        Cursor             cur   = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR + " WHERE ID = ?", new String[] { String.valueOf(yazarID) });

        try
        {
            if (cur.moveToFirst())
            {
                do
                {
                    yazar = new ServiceObjectYazar();
                    yazar.setID(cur.getInt(cur.getColumnIndex("ID")));
                    yazar.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                    yazar.setGid(cur.getInt(cur.getColumnIndex("gid")));
                    yazar.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                    yazar.setHit(cur.getInt(cur.getColumnIndex("hit")));
                    yazar.setLang(cur.getString(cur.getColumnIndex("lang")));
                    yazar.setIsFav(cur.getInt(cur.getColumnIndex("isFav")) != 0);
                    yazar.setCid(cur.getString(cur.getColumnIndex("cid")));
                    yazar.setCategory(cur.getString(cur.getColumnIndex("category")));
                }
                while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        return yazar;
    }

    /**
     * Returns the live set, so its contents change as favourites are toggled or reloaded.
     */
    public HashSet<Integer> getFavYazarIds() { return favYazarIds; }

    /**
     * On a worker thread, it joins favourite yazar of the given language with their cached yazi
     * rows, leaving out rows whose tarih falls on today's date. date('now') is the UTC date in
     * SQLite. Each matching yazi row adds one entry with only the ID set, so a yazar with three
     * such posts appears three times.
     */
    public void loadFavYazarsWithPosts(final String lang, final ListCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SQLiteDatabase db = BramevioDbHelper.this.getReadableDatabase();
                // COLLATE NOCASE applies to the language comparison, so "TR" and "tr" match.
                Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR_FAV + ", " + TABLE_YAZILAR + " WHERE " + TABLE_YAZILAR + ".yazarID = " + TABLE_YAZARLAR_FAV + ".ID AND date(tarih) != date('now') AND " + TABLE_YAZARLAR_FAV + ".lang = ? COLLATE NOCASE", new String[] { String.valueOf(lang) });

                List<ServiceObjectYazar> result = new ArrayList<>();
                try
                {
                    if (cur.moveToFirst())
                    {
                        do
                        {
                            ServiceObjectYazar yazar = new ServiceObjectYazar();
                            yazar.setID(cur.getInt(cur.getColumnIndex("ID")));
                            result.add(yazar);

                        } while (cur.moveToNext());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (cur != null && !cur.isClosed())
                        cur.close();
                }

                callback.onLoaded(result);
            }
        }).start();
    }

    /**
     * On a worker thread, it returns the favourite yazar whose language matches without regard to
     * case, each with only the ID filled in.
     */
    public void loadFavYazarsByLang(final String lang, final ListCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SQLiteDatabase db = BramevioDbHelper.this.getReadableDatabase();
                Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR_FAV + " WHERE lang = ? COLLATE NOCASE", new String[] { String.valueOf(lang) });

                List<ServiceObjectYazar> result = new ArrayList<>();
                try
                {
                    if (cur.moveToFirst())
                    {
                        do
                        {
                            ServiceObjectYazar yazar = new ServiceObjectYazar();
                            yazar.setID(cur.getInt(cur.getColumnIndex("ID")));
                            result.add(yazar);

                        } while (cur.moveToNext());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (cur != null && !cur.isClosed())
                        cur.close();
                }

                callback.onLoaded(result);
            }
        }).start();
    }

    /**
     * Joins the favourite yazar IDs with a comma after each one, for example IDs 4 and 9 give
     * "4,9,". With no favourites it returns the four-letter text "null", not a Java null.
     * Duplicate favourites rows repeat their ID.
     */
    public String getFavYazarIdsString()
    {
        String result = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor         cur = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR_FAV, null);

        try
        {
            if(cur.moveToFirst())
            {
                do
                {
                    result += "" + cur.getInt(cur.getColumnIndex("ID")) +  ",";
                } while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            if (cur != null && !cur.isClosed())
                cur.close();
        }

        if (result.equalsIgnoreCase(""))
            return "null";
        else
            return result;

    }

    /**
     * True when the gazete table has at least one row; a failing query, such as a missing table,
     * also gives false.
     */
    public boolean hasGazeteRows()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_GAZETELER);
        try
        {
            if ( statement.simpleQueryForLong() > 0)
                return true;
            else
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * True when the news sources table has at least one row; a failing query also gives false.
     */
    public boolean hasNewsSourceRows()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_NEWS_SOURCES);
        try
        {
            if ( statement.simpleQueryForLong() > 0)
                return true;
            else
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Matches by the topic key only, so a different TopicData object with the same topic counts as
     * present.
     */
    public Boolean containsTopic(TopicData topicData)
    {
        return topicMap.containsKey(topicData.topic);
    }

    /**
     * Points the cache at AppUtils.getCacheDirectory for the stored context; calling it again
     * replaces the previous cache object.
     */
    public void initDiskCache()
    {
        diskCache = new SizeLimitedDiskCache(AppUtils.getCacheDirectory(context));
    }

    /**
     * Returns 1 or 0 rather than a boolean, so the value can go straight into the integer isPinned
     * column.
     */
    public int isGazetePinned(int gid)
    {
        if (favGazeteIds == null) return 0;
        return favGazeteIds.contains(gid) ? 1 : 0;
    }

    /**
     * Checks the in-memory index, not the table, so it reflects history writes and removals made
     * through this helper.
     */
    public boolean isInUserHistory(ServiceObjectYazi yazi) {return historyYazilar.containsKey(yazi.getID());}

    /**
     * Deletes every saved row with this ID and drops it from the in-memory index, so isSavedYazi
     * turns false.
     */
    public void removeSavedYazi(ServiceObjectYazi yazi)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED + " WHERE ID = " + yazi.getID());
        savedYazilar.remove(yazi.getID());
    }

    /**
     * Checks the in-memory index filled at load time and kept in step by the saved writers and
     * removers.
     */
    public boolean isSavedYazi(ServiceObjectYazi yazi) {return savedYazilar.containsKey(yazi.getID());}

    /**
     * Looks up a category by ID in the current gazete language, whatever its type. ID is UNIQUE
     * across the whole table, so at most one row can match.
     */
    public ServiceObjectCategory getCategory(String id)
    {
        ServiceObjectCategory result = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_CATEGORIES + " WHERE ID = ? AND lang = ?", new String[] { String.valueOf(id), String.valueOf(AppUtils.getCurrentGazeteLanguage()) });
        try
        {
            if (cur.moveToFirst())
            {
                do
                {
                    result = new ServiceObjectCategory();
                    result.setID(cur.getString(cur.getColumnIndex("ID")));
                    result.setName(cur.getString(cur.getColumnIndex("name")));
                    result.setSafeurl(cur.getString(cur.getColumnIndex("safeurl")));
                }
                while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return result;
    }

    /**
     * Returns 1 or 0 so it can be stored directly in the isYazarFav and isFav integer columns.
     */
    public int isYazarFav(int yazarID)
    {
        if (favYazarIds == null) return 0;
        return favYazarIds.contains(yazarID) ? 1 : 0;
    }

    /**
     * Looks up one cached gazete by ID, relying on the same numeric affinity as getYazar. If
     * several rows share the ID, the last one read is returned; null means none was found.
     */
    public ServiceObjectGazete getGazete(String gazeteID)
    {
        ServiceObjectGazete gazete = null;
        SQLiteDatabase      db     = this.getReadableDatabase();
        Cursor              cur    = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER + " WHERE ID = ?", new String[] { String.valueOf(gazeteID) });

        try
        {
            if (cur.moveToFirst())
            {
                do
                {
                    gazete = new ServiceObjectGazete();
                    gazete.setID(cur.getInt(cur.getColumnIndex("ID")));
                    gazete.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                    gazete.setBlog(cur.getInt(cur.getColumnIndex("blog")));
                    gazete.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                    gazete.setLang(cur.getString(cur.getColumnIndex("lang")));
                    gazete.setLangLong(cur.getString(cur.getColumnIndex("langLong")));
                    gazete.setSum(cur.getInt(cur.getColumnIndex("sum")));
                    gazete.setPinned(cur.getInt(cur.getColumnIndex("isPinned")) != 0);
                }
                while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        return gazete;
    }
    /**
     * Reads cached data for an action on a new thread and passes the list to the callback; an
     * unknown action gives null. Recognised params keys are "yazar", "gazete", "cat", "yaziID",
     * "minTimestamp", "maxTimestamp" and "sid", and each value is cast to its expected type, so a
     * value of the wrong type throws on the worker thread and the callback is never called.
     */
    public void queryListAsync(final String action, final String lang, final Map<String, Object> params, final ListCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SQLiteDatabase db = BramevioDbHelper.this.getReadableDatabase();
                String _lang = lang;
                // A null language falls back to the current gazete language. If that lookup
                // throws, _lang stays null, and most queries below then bind the text "null".
                if (_lang == null)
                {
                    try
                    {
                        _lang = AppUtils.getCurrentGazeteLanguage();
                    }
                    catch (Exception e)
                    {
                    }
                }

                ServiceObjectYazar yazar = null;
                ServiceObjectGazete gazete = null;
                ServiceObjectCategory cat = null;
                String yaziID = null;
                String minTimestamp = null;
                String maxTimestamp = null;

                if (params != null)
                {
                    yazar = (ServiceObjectYazar)params.get("yazar");
                    gazete = (ServiceObjectGazete)params.get("gazete");
                    cat = (ServiceObjectCategory)params.get("cat");
                    yaziID = (String)params.get("yaziID");
                    minTimestamp = (String)params.get("minTimestamp");
                    maxTimestamp = (String)params.get("maxTimestamp");
                }

                // Reloads favYazarIds from its table so the isFav flags that later writes stamp
                // match the stored favourites. The set is cleared before it is refilled.
                if (action.equalsIgnoreCase("getYazarList"))
                {
                    favYazarIds.clear();
                    Cursor cur = db.query(false, TABLE_YAZARLAR_FAV, new String[] { "ID" }, null, null, null, null, null, null);
                    while(cur.moveToNext())
                    {
                       favYazarIds.add(cur.getInt(cur.getColumnIndex("ID")));
                    }
                    cur.close();
                }
                // The same reload for the pinned gazete IDs before a gazete list is read.
                if (action.equalsIgnoreCase("getList"))
                {
                    favGazeteIds.clear();
                    Cursor cur = db.query(false, TABLE_GAZETELER_FAV, new String[] { "ID" }, null, null, null, null, null, null);
                    while(cur.moveToNext())
                    {
                        favGazeteIds.add(cur.getInt(cur.getColumnIndex("ID")));
                    }
                    cur.close();
                }

                // Filters are tried in order: a yazar gives up to 500 of that yazar's rows from
                // any date; a gazete or a category gives up to 70 rows from the last 15 days;
                // otherwise up to 500 rows in the language from the last 2 days. Every branch
                // sorts by date, newest first, then by total, highest first. For example, when
                // both yazar and gazete are given, only the yazar filter applies.
                if (action.equalsIgnoreCase("getThemAll"))
                {
                    Cursor cur;
                    if (yazar != null)
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE yazarID = " + yazar.getID() + " ORDER BY date(tarih) DESC, total DESC LIMIT 0, 500", null);
                    else if (gazete != null)
                    {
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE gazeteID = " + gazete.getID() + " AND date(tarih) > date('now','-15 day') ORDER BY date(tarih) DESC, total DESC LIMIT 0, 70", null);
                    }
                    else if (cat != null)
                    {
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE cid = ? AND date(tarih) > date('now','-15 day') ORDER BY date(tarih) DESC, total DESC LIMIT 0, 70", new String[] { String.valueOf(cat.getID()) });
                    }
                    else
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE date(tarih) > date('now','-2 day') AND lang = ? COLLATE NOCASE ORDER BY date(tarih) DESC, total DESC LIMIT 0, 500", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectYazi> result = new ArrayList<>();
                    try
                    {
                        // The try surrounds the whole loop, so an exception while reading one row
                        // ends the loop, and the rows already added are still passed to the
                        // callback.
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                                yaziObject.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziObject.setYid(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziObject.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziObject.setGid(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziObject.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziObject.setDscr(cur.getString(cur.getColumnIndex("description")));
                                yaziObject.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setFloor(cur.getInt(cur.getColumnIndex("floor")));
                                yaziObject.setLang(cur.getString(cur.getColumnIndex("lang")));
                                // The teaser is stored as JSON text by the writers, so it is
                                // parsed back here; a value that cannot be parsed ends the loop as
                                // described above.
                                yaziObject.setTeaser(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                yaziObject.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziObject.setYazarFav(cur.getInt(cur.getColumnIndex("isYazarFav")) != 0);
                                // The ad column is JSON written by saveListAsync, and only
                                // yazi-table rows have it, which is why the history-style reads
                                // skip it.
                                yaziObject.setAd(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("ad")), AdObject.Ad.class));
                                yaziObject.setCid(cur.getString(cur.getColumnIndex("cid")));
                                yaziObject.setCategory(cur.getString(cur.getColumnIndex("category")));

                                result.add(yaziObject);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getUserHistory"))
                {
                    // Up to 200 history rows in the language, newest readtime first. Values that
                    // datetime() cannot parse become NULL, and SQLite sorts NULL after every other
                    // value in descending order.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR_USER_HISTORY + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectYazi> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                                yaziObject.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziObject.setYid(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziObject.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziObject.setGid(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziObject.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziObject.setDscr(cur.getString(cur.getColumnIndex("description")));
                                yaziObject.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setFloor(cur.getInt(cur.getColumnIndex("floor")));
                                yaziObject.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yaziObject.setTeaser(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                yaziObject.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziObject.setReadtime(cur.getString(cur.getColumnIndex("readtime")));
                                yaziObject.setYazarFav(cur.getInt(cur.getColumnIndex("isYazarFav")) != 0);

                                result.add(yaziObject);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getUserSaved"))
                {
                    // Up to 200 saved rows in the language, most recently saved first, because
                    // writeSavedRow stamps the current time on every write.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR_USER_HISTORY_SAVED + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectYazi> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                                yaziObject.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziObject.setYid(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziObject.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziObject.setGid(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziObject.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziObject.setDscr(cur.getString(cur.getColumnIndex("description")));
                                yaziObject.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setFloor(cur.getInt(cur.getColumnIndex("floor")));
                                yaziObject.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yaziObject.setTeaser(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                yaziObject.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziObject.setReadtime(cur.getString(cur.getColumnIndex("readtime")));
                                yaziObject.setYazarFav(cur.getInt(cur.getColumnIndex("isYazarFav")) != 0);

                                result.add(yaziObject);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getUserActivity"))
                {
                    // Up to 200 activity rows in the language, newest readtime first.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectYazi> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                // Built as ServiceObjectUserActivity so comment and emoji come
                                // through, even though the list is typed as ServiceObjectYazi;
                                // callers can cast the items back.
                                ServiceObjectUserActivity yaziObject = new ServiceObjectUserActivity();

                                yaziObject.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziObject.setYid(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziObject.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziObject.setGid(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziObject.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziObject.setDscr(cur.getString(cur.getColumnIndex("description")));
                                yaziObject.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setFloor(cur.getInt(cur.getColumnIndex("floor")));
                                yaziObject.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yaziObject.setTeaser(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                yaziObject.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziObject.setReadtime(cur.getString(cur.getColumnIndex("readtime")));
                                yaziObject.setYazarFav(cur.getInt(cur.getColumnIndex("isYazarFav")) != 0);
                                yaziObject.setComment(cur.getInt(cur.getColumnIndex("comment")));
                                yaziObject.setEmoji(cur.getInt(cur.getColumnIndex("emoji")));

                                result.add(yaziObject);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getDailyYazi") || action.equalsIgnoreCase("getLast5Yazi"))
                {
                    // Both action names run this same query: every cached yazi by a favourite
                    // yazar in the language, newest date first, then highest floor, with no LIMIT.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE isYazarFav = 1 AND lang = ? COLLATE NOCASE ORDER BY date(tarih) DESC, floor DESC", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectYazi> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYazi yaziObject = new ServiceObjectYazi();

                                yaziObject.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziObject.setYid(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziObject.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziObject.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziObject.setGid(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziObject.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziObject.setDscr(cur.getString(cur.getColumnIndex("description")));
                                yaziObject.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziObject.setTotal(cur.getInt(cur.getColumnIndex("total")));
                                yaziObject.setFloor(cur.getInt(cur.getColumnIndex("floor")));
                                yaziObject.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yaziObject.setTeaser(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                yaziObject.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziObject.setYazarFav(cur.getInt(cur.getColumnIndex("isYazarFav")) != 0);
                                yaziObject.setAd(new ObjectMapper().readValue(cur.getString(cur.getColumnIndex("ad")), AdObject.Ad.class));
                                yaziObject.setCid(cur.getString(cur.getColumnIndex("cid")));
                                yaziObject.setCategory(cur.getString(cur.getColumnIndex("category")));

                                result.add(yaziObject);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getList"))
                {
                    Cursor cur;
                    // With no language at all, every cached gazete is returned.
                    if (_lang == null)
                    {
                        cur = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER, null);
                    }
                    else
                    {
                        cur = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER + " WHERE lang = ? COLLATE NOCASE", new String[] { _lang });
                    }

                    List<ServiceObjectGazete> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectGazete gazeteItem = new ServiceObjectGazete();
                                gazeteItem.setID(cur.getInt(cur.getColumnIndex("ID")));
                                gazeteItem.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                gazeteItem.setBlog(cur.getInt(cur.getColumnIndex("blog")));
                                gazeteItem.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                gazeteItem.setLang(cur.getString(cur.getColumnIndex("lang")));
                                gazeteItem.setLangLong(cur.getString(cur.getColumnIndex("langLong")));
                                gazeteItem.setSum(cur.getInt(cur.getColumnIndex("sum")));
                                gazeteItem.setPinned(cur.getInt(cur.getColumnIndex("isPinned")) != 0);

                                result.add(gazeteItem);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    // As a side effect, this replaces AppConstants.AppState.categories with the
                    // type 0 categories of the language before the callback runs. The language
                    // comparison here has no NOCASE, so its case must match exactly.
                    Cursor cur1 = db.rawQuery("SELECT * FROM " + TABLE_CATEGORIES + " WHERE type = 0 AND lang = ?", new String[] { String.valueOf(_lang) });
                    AppConstants.AppState.categories = new ArrayList<>();
                    try
                    {
                        if (cur1.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectCategory category = new ServiceObjectCategory();
                                category.setID(cur1.getString(cur1.getColumnIndex("ID")));
                                category.setName(cur1.getString(cur1.getColumnIndex("name")));
                                category.setSafeurl(cur1.getString(cur1.getColumnIndex("safeurl")));

                                AppConstants.AppState.categories.add(category);

                            } while (cur1.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur1 != null && !cur1.isClosed())
                            cur1.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getLanguages"))
                {
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_LANGUAGES, null);
                    List<ServiceObjectLanguage> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectLanguage language = new ServiceObjectLanguage();

                                language.setID(cur.getString(cur.getColumnIndex("ID")));
                                language.setLang_code(cur.getString(cur.getColumnIndex("lang_code")));
                                language.setLang_name(cur.getString(cur.getColumnIndex("lang_name")));
                                language.setCountry_code(cur.getString(cur.getColumnIndex("country_code")));
                                language.setCountry_name(cur.getString(cur.getColumnIndex("country_name")));

                                result.add(language);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getYazarList"))
                {
                    Cursor cur;
                    // A gazete in params takes priority and returns that gazete's yazar of any
                    // language; otherwise yazar are filtered by language without regard to case.
                    if (gazete != null)
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR + " WHERE gid = " + gazete.getID(), null);
                    else
                        cur = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR + " WHERE lang = ? COLLATE NOCASE", new String[] { String.valueOf(_lang) });
                    List<ServiceObjectYazar> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYazar yazarItem = new ServiceObjectYazar();

                                yazarItem.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yazarItem.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yazarItem.setGid(cur.getInt(cur.getColumnIndex("gid")));
                                yazarItem.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yazarItem.setHit(cur.getInt(cur.getColumnIndex("hit")));
                                yazarItem.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yazarItem.setIsFav(cur.getInt(cur.getColumnIndex("isFav")) != 0);
                                yazarItem.setCid(cur.getString(cur.getColumnIndex("cid")));
                                yazarItem.setCategory(cur.getString(cur.getColumnIndex("category")));

                                result.add(yazarItem);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getYazi"))
                {
                    // saveListAsync deletes by ID before it inserts a detail, so this normally
                    // gives a list of zero or one item.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_YAZI_DETAIL + " WHERE ID = ?", new String[] { String.valueOf(yaziID) });
                    List<ServiceObjectYaziDetail> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectYaziDetail yaziDetail = new ServiceObjectYaziDetail();

                                yaziDetail.setYazar(cur.getString(cur.getColumnIndex("yazar")));
                                yaziDetail.setYazarID(cur.getInt(cur.getColumnIndex("yazarID")));
                                yaziDetail.setGazete(cur.getString(cur.getColumnIndex("gazete")));
                                yaziDetail.setID(cur.getInt(cur.getColumnIndex("ID")));
                                yaziDetail.setGazeteID(cur.getInt(cur.getColumnIndex("gazeteID")));
                                yaziDetail.setContent(cur.getString(cur.getColumnIndex("content")));
                                yaziDetail.setTarih(cur.getString(cur.getColumnIndex("tarih")));
                                yaziDetail.setTitle(cur.getString(cur.getColumnIndex("title")));
                                yaziDetail.setUrl(cur.getString(cur.getColumnIndex("url")));
                                yaziDetail.setHit(cur.getInt(cur.getColumnIndex("hit")));
                                yaziDetail.setHit_social_facebook(cur.getInt(cur.getColumnIndex("hit_social_facebook")));
                                yaziDetail.setHit_social_twitter(cur.getInt(cur.getColumnIndex("hit_social_twitter")));
                                yaziDetail.setBramevio_url(cur.getString(cur.getColumnIndex("bramevio_url")));
                                yaziDetail.setVip(cur.getInt(cur.getColumnIndex("vip")));
                                yaziDetail.setLang(cur.getString(cur.getColumnIndex("lang")));
                                yaziDetail.setLang_audio(cur.getString(cur.getColumnIndex("lang_audio")));
                                yaziDetail.setLang_country(cur.getString(cur.getColumnIndex("lang_country")));
                                yaziDetail.setFavicon(cur.getString(cur.getColumnIndex("favicon")));
                                yaziDetail.setOrt(cur.getInt(cur.getColumnIndex("ort")));
                                yaziDetail.setComment(cur.getInt(cur.getColumnIndex("comment")));
                                yaziDetail.setEmoji(cur.getInt(cur.getColumnIndex("emoji")));

                                result.add(yaziDetail);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getNews"))
                {
                    // When getCurrentHot() is above zero, the "total" column is used for both
                    // filtering and sorting instead of "timestamp", so the bound values must hold
                    // totals in that mode.
                    int gazeteMode = AppUtils.getCurrentHot();

                    String sidList = null;
                    if (params != null)
                        sidList = (String)params.get("sid");

                    Cursor cur;
                    if (cat != null)
                    {
                        // With both bounds, only the lower one is used and rows at or above it are
                        // returned (newer items); with only the upper bound, rows strictly below
                        // it are returned (an older page). A lone minTimestamp is ignored, as if
                        // no bound were given. In these category queries COLLATE NOCASE binds to
                        // the cid comparison, so the language must match exactly.
                        if (minTimestamp != null && maxTimestamp != null)
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { minTimestamp, String.valueOf(_lang), String.valueOf(cat.getID()) });
                        else if (maxTimestamp != null)
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { maxTimestamp, String.valueOf(_lang), String.valueOf(cat.getID()) });
                        else
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { String.valueOf(_lang), String.valueOf(cat.getID()) });
                    }
                    else
                    {
                        // The comma-separated sid list becomes one placeholder per entry: "3,7"
                        // gives " sid = ? OR sid = ?", which goes into %s, and bindArgs supplies
                        // the two trimmed values after the fixed arguments. An empty string still
                        // gives one placeholder, bound to the empty text.
                        if (sidList != null)
                        {
                            String[] sids = sidList.split(",");
                            boolean isFirst = true;
                            sidList = "";
                            for (String str : sids)
                            {
                                if (!isFirst) sidList += " OR";
                                else isFirst = false;
                                sidList += " sid = ?";
                            }
                            if (minTimestamp != null && maxTimestamp != null)
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", sidList), bindArgs(sids, minTimestamp, String.valueOf(_lang)));
                            else if (maxTimestamp != null)
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", sidList), bindArgs(sids, maxTimestamp, String.valueOf(_lang)));
                            else
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", sidList), bindArgs(sids, String.valueOf(_lang)));

                        }
                        else
                        {
                            if (minTimestamp != null && maxTimestamp != null)
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { minTimestamp, String.valueOf(_lang) });
                            else if (maxTimestamp != null)
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { maxTimestamp, String.valueOf(_lang) });
                            else
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { String.valueOf(_lang) });
                        }
                    }

                    List<ServiceObjectNews> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectNews news = new ServiceObjectNews();

                                news.setID(cur.getString(cur.getColumnIndex("ID")));
                                news.setSid(cur.getInt(cur.getColumnIndex("sid")));
                                news.setCid(cur.getInt(cur.getColumnIndex("cid")));
                                news.setSource(cur.getString(cur.getColumnIndex("source")));
                                news.setDate(cur.getString(cur.getColumnIndex("date")));
                                news.setUrl(cur.getString(cur.getColumnIndex("url")));
                                news.setTitle(cur.getString(cur.getColumnIndex("title")));
                                news.setDscr(cur.getString(cur.getColumnIndex("dscr")));
                                news.setContent(cur.getString(cur.getColumnIndex("content")));
                                news.setImg(cur.getString(cur.getColumnIndex("img")));
                                news.setTimestamp(cur.getLong(cur.getColumnIndex("timestamp")));
                                news.setLang(cur.getString(cur.getColumnIndex("lang")));
                                news.setLang_audio(cur.getString(cur.getColumnIndex("lang_audio")));
                                news.setTotal(cur.getInt(cur.getColumnIndex("total")));

                                result.add(news);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getNewsFavs"))
                {
                    // Same filters as "getNews" but on the favourites table. The older-page query
                    // and the query with no bounds are capped at 50 rows; the newer-items query is
                    // not.
                    int gazeteMode = AppUtils.getCurrentHot();

                    String sidList = null;
                    if (params != null)
                        sidList = (String)params.get("sid");

                    Cursor cur;
                    if (cat != null)
                    {
                        if (minTimestamp != null && maxTimestamp != null)
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { minTimestamp, String.valueOf(_lang), String.valueOf(cat.getID()) });
                        else if (maxTimestamp != null)
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", new String[] { maxTimestamp, String.valueOf(_lang), String.valueOf(cat.getID()) });
                        else
                            cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE lang = ? AND cid = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", new String[] { String.valueOf(_lang), String.valueOf(cat.getID()) });
                    }
                    else
                    {
                        if (sidList != null)
                        {
                            String[] sids = sidList.split(",");
                            boolean isFirst = true;
                            sidList = "";
                            for (String str : sids)
                            {
                                if (!isFirst) sidList += " OR";
                                else isFirst = false;
                                sidList += " sid = ?";
                            }
                            if (minTimestamp != null && maxTimestamp != null)
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", sidList), bindArgs(sids, minTimestamp, String.valueOf(_lang)));
                            else if (maxTimestamp != null)
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", sidList), bindArgs(sids, maxTimestamp, String.valueOf(_lang)));
                            else
                                cur = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE lang = ? AND (%s) COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", sidList), bindArgs(sids, String.valueOf(_lang)));

                        }
                        else
                        {
                            if (minTimestamp != null && maxTimestamp != null)
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE (" + (gazeteMode > 0 ? "total" : "timestamp") + " >= ? ) AND lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC", new String[] { minTimestamp, String.valueOf(_lang) });
                            else if (maxTimestamp != null)
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + (gazeteMode > 0 ? "total" : "timestamp") + " < ? AND lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", new String[] { maxTimestamp, String.valueOf(_lang) });
                            else
                                cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE lang = ? COLLATE NOCASE ORDER BY " + (gazeteMode > 0 ? "total" : "timestamp") + " DESC LIMIT 0, 50", new String[] { String.valueOf(_lang) });
                        }
                    }

                    List<ServiceObjectNews> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectNews news = new ServiceObjectNews();

                                news.setID(cur.getString(cur.getColumnIndex("ID")));
                                news.setSid(cur.getInt(cur.getColumnIndex("sid")));
                                news.setCid(cur.getInt(cur.getColumnIndex("cid")));
                                news.setSource(cur.getString(cur.getColumnIndex("source")));
                                news.setDate(cur.getString(cur.getColumnIndex("date")));
                                news.setUrl(cur.getString(cur.getColumnIndex("url")));
                                news.setTitle(cur.getString(cur.getColumnIndex("title")));
                                news.setDscr(cur.getString(cur.getColumnIndex("dscr")));
                                news.setContent(cur.getString(cur.getColumnIndex("content")));
                                news.setImg(cur.getString(cur.getColumnIndex("img")));
                                news.setTimestamp(cur.getLong(cur.getColumnIndex("timestamp")));
                                news.setLang(cur.getString(cur.getColumnIndex("lang")));
                                news.setLang_audio(cur.getString(cur.getColumnIndex("lang_audio")));
                                news.setTotal(cur.getInt(cur.getColumnIndex("total")));

                                result.add(news);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else if (action.equalsIgnoreCase("getNewsSources"))
                {
                    // Sources are matched on lng without NOCASE, so the language's case must match
                    // the stored value.
                    Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NEWS_SOURCES + " WHERE lng = ?", new String[] { String.valueOf(_lang) });

                    List<ServiceObjectNewsSources> result = new ArrayList<>();
                    try
                    {
                        if (cur.moveToFirst())
                        {
                            do
                            {
                                ServiceObjectNewsSources newsSource = new ServiceObjectNewsSources();

                                newsSource.setId(cur.getString(cur.getColumnIndex("ID")));
                                newsSource.setName(cur.getString(cur.getColumnIndex("name")));
                                newsSource.setLng(cur.getString(cur.getColumnIndex("lng")));

                                result.add(newsSource);

                            } while (cur.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        if (cur != null && !cur.isClosed())
                            cur.close();
                    }

                    callback.onLoaded(result);
                }
                else
                    callback.onLoaded(null);
            }
        }).start();
    }

    /**
     * Reads the serialized map from "data/topicMap" in this.context's files directory into the
     * topicMap field; the context parameter is not what decides the path. The return value is
     * always a new empty map, so the loaded map is reached through getTopicMap. On any failure
     * only a debug line is logged and the field keeps its previous contents.
     */
    public HashMap<String, TopicData> loadTopicMap(Context context)
    {
        try
        {
            File fld = this.context.getFilesDir();
            File newDir = new File(fld, "data");

            File topicMapFile = new File(newDir, "topicMap");
            FileInputStream fis = new FileInputStream(topicMapFile);
            ObjectInputStream in =  new ObjectInputStream(fis);

            topicMap = (HashMap<String, TopicData>)in.readObject();
            if (topicMap == null)
                topicMap = new HashMap<>();
            in.close();
        }
        catch (Exception e)
        {
            Log.d("Database", "Error load topic");
        }

        return new HashMap<>();
    }

    /**
     * SQLiteOpenHelper calls this once for a new database file, creating all fourteen tables with
     * their current columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table "+ TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");
        db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");
        // ID is not unique in the gazete table, so the list save deletes by ID before inserting to
        // keep one row per gazete.
        db.execSQL("create table " + TABLE_GAZETELER  + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, blog INTEGER, favicon text, lang text, langLong text, sum INTEGER, isPinned INTEGER DEFAULT 0)");
        db.execSQL("create table " + TABLE_GAZETELER_FAV  + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, lang text)");
        db.execSQL("create table "+ TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");
        db.execSQL("create table " + TABLE_YAZARLAR   + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");
        db.execSQL("create table " + TABLE_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)");
        db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");
        // ID is UNIQUE in both news tables, so a second insert with the same ID would fail; the
        // savers delete by ID first for that reason.
        db.execSQL("create table "+ TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text, total INTEGER DEFAULT 0)");
        db.execSQL("create table "+ TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text, total INTEGER DEFAULT 0)");
        db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");
        db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");
    }

    /**
     * The blocks add up: each runs when the stored version is below its number, in order. For
     * example, a database at version 4 runs only the "< 5" and "< 6" blocks, while one at version
     * 1 runs all five.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 2)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR_FAV);
            db.execSQL("create table " + TABLE_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, readstate text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readstate text, readtime text, isYazarFav INTEGER)");
        }

        // Adds the lang column to news and creates the languages table, then empties the gazete
        // cache so it is fetched again.
        if (oldVersion < 3)
        {
            db.execSQL("DELETE FROM " + TABLE_NEWS);
            db.execSQL("ALTER TABLE " + TABLE_NEWS + " ADD COLUMN lang text");

            db.execSQL("create table "+ TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");
            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Rebuilds most tables with newer schemas, discarding their rows. The news tables created
        // here have no total column; that is added by the "< 6" block.
        if (oldVersion < 4)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_SAVED);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
            db.execSQL("create table "+ TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
            db.execSQL("create table "+ TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");
            db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Drops and recreates the same set of tables again, so an upgrade from version 4 also
        // starts with empty caches. The news tables still have no total column at this point.
        if (oldVersion < 5)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
            db.execSQL("create table "+ TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_SAVED);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR_USER_HISTORY_ACTIVITY);
            db.execSQL("create table "+ TABLE_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
            db.execSQL("create table "+ TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
            db.execSQL("create table "+ TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_SOURCES);
            db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
            db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table "+ TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Every path from a version below 6 reaches this point with news tables that lack total
        // (the earlier blocks create them without it), so the column is added here. Existing rows
        // get 0.
        if (oldVersion < 6)
        {
            db.execSQL("ALTER TABLE " + TABLE_NEWS + " ADD COLUMN total INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + TABLE_NEWS_FAVS + " ADD COLUMN total INTEGER DEFAULT 0");
        }

    }

    /**
     * Same format as getFavYazarIdsString for pinned gazete: "4,9," for IDs 4 and 9, and the text
     * "null" when there are none.
     */
    public String getFavGazeteIdsString()
    {
        String result = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor         cur = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER_FAV, null);

        try
        {
            if(cur.moveToFirst())
            {
                do
                {
                    result += "" + cur.getInt(cur.getColumnIndex("ID")) +  ",";
                } while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            if (cur != null && !cur.isClosed())
                cur.close();
        }

        if (result.equalsIgnoreCase(""))
            return "null";
        else
            return result;

    }

    /**
     * Reads the serialized "ttsmap" file into the ttsMap field. On API 24 and up the file sits in
     * the app's data directory, and below that in the directory from getDir("data"); saveTtsMap
     * picks the same place. It always returns a new empty map, and any failure, such as a missing
     * file on first run, is ignored.
     */
    public HashMap<Long, Integer> loadTtsMap(Context context)
    {
        try
        {
            File fld = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                fld = context.getDataDir();
            }
            else
            {
                fld = context.getDir("data", Context.MODE_PRIVATE);
            }

            File ttsMapFile = new File(fld, "ttsmap");
            FileInputStream fis = new FileInputStream(ttsMapFile);
            ObjectInputStream in =  new ObjectInputStream(fis);

            ttsMap = (HashMap<String, Integer>)in.readObject();
            if (ttsMap == null)
                ttsMap = new HashMap<>();
            in.close();
        }
        catch (Exception e)
        {
        }

        return new HashMap<>();
    }

    /**
     * Replaces any topic with the same key. The change stays in memory until saveTopicMap runs.
     */
    public void addTopic(TopicData topic) { topicMap.put(topic.topic, topic); }
    public void removeTopic(TopicData topic)
    {
        topicMap.remove(topic.topic);
    }
    /**
     * In memory only; call saveTtsMap to keep the removal.
     */
    public void removeTtsValue(String articleKey) { ttsMap.remove(articleKey); }
    /**
     * Deletes every history row in every language and empties the in-memory index.
     */
    public void clearUserHistory()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_YAZILAR_USER_HISTORY, null, new String[0]);

        historyYazilar.clear();
    }
    /**
     * Deletes all items in one transaction, so they are committed together. The in-memory entries
     * are removed inside the loop, before the commit.
     */
    public void removeUserHistoryItems(ArrayList<ServiceObjectYazi> list)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (ServiceObjectYazi item : list)
        {
            db.delete(TABLE_YAZILAR_USER_HISTORY, "ID = ?", new String[]{String.valueOf(item.getID())});
            historyYazilar.remove(item.getID());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Only writes the row; no in-memory map tracks activity. The object must be a
     * ServiceObjectUserActivity.
     */
    public void saveActivity(ServiceObjectYazi yaziObject)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        writeActivityRow(yaziObject, db);
    }

    /**
     * Deletes every history row with this ID and drops it from the in-memory index.
     */
    public void removeUserHistoryItem(ServiceObjectYazi item)
    {
        SQLiteDatabase db = BramevioDbHelper.this.getWritableDatabase();
        db.delete(TABLE_YAZILAR_USER_HISTORY, "ID = ?", new String[]{String.valueOf(item.getID())});

        historyYazilar.remove(item.getID());
    }
    /**
     * Deletes every saved row in every language and empties the in-memory index.
     */
    public void clearUserSaved()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_YAZILAR_USER_HISTORY_SAVED, null, new String[0]);

        savedYazilar.clear();
    }
    /**
     * Removes the given saved items in one transaction, updating the in-memory index as it goes.
     */
    public void removeUserSavedItems(ArrayList<ServiceObjectYazi> list)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (ServiceObjectYazi item : list)
        {
            db.delete(TABLE_YAZILAR_USER_HISTORY_SAVED, "ID = ?", new String[]{String.valueOf(item.getID())});
            savedYazilar.remove(item.getID());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Matches the language ID exactly, while saveListAsync deletes languages with NOCASE. If
     * several rows match, the last one read is returned; null means none was found.
     */
    public ServiceObjectLanguage getLanguage(String ID)
    {
        ServiceObjectLanguage language = null;
        SQLiteDatabase      db     = this.getReadableDatabase();
        Cursor              cur    = db.rawQuery("SELECT * FROM " + TABLE_LANGUAGES + " WHERE ID = ?", new String[] { String.valueOf(ID) });

        try
        {
            if (cur.moveToFirst())
            {
                do
                {
                    language = new ServiceObjectLanguage();
                    language.setID(cur.getString(cur.getColumnIndex("ID")));
                    language.setLang_code(cur.getString(cur.getColumnIndex("lang_code")));
                    language.setLang_name(cur.getString(cur.getColumnIndex("lang_name")));
                    language.setCountry_code(cur.getString(cur.getColumnIndex("country_code")));
                    language.setCountry_name(cur.getString(cur.getColumnIndex("country_name")));
                }
                while (cur.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        return language;
    }

    /**
     * A null list calls back at once on the caller's thread. Otherwise a worker thread takes the
     * static lock, reloads the favourite sets when needed, rewrites categories for "getList" and
     * "getNewsSources", and writes every item of the list in one transaction. The callback runs
     * after the transaction is marked successful but before endTransaction commits it, and it
     * still holds the lock.
     */
    public void saveListAsync(final String action, final List<T> dataList, final String lang, final SaveCallback callback)
    {
        if (dataList == null) { callback.onSaved(dataList); return; }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (lock)
                {
                    SQLiteDatabase db = BramevioDbHelper.this.getWritableDatabase();
                    String _lang = lang;
                    if (_lang == null)
                    {
                        try
                        {
                            _lang = AppUtils.getCurrentGazeteLanguage();
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    // The favourite sets are reloaded before any row is written, so the isFav and
                    // isPinned values stamped below match the favourites tables.
                    if (action.equalsIgnoreCase("getYazarList"))
                    {
                        favYazarIds.clear();
                        Cursor cur = db.query(false, TABLE_YAZARLAR_FAV, new String[] { "ID" }, null, null, null, null, null, null);
                        while(cur.moveToNext())
                        {
                            favYazarIds.add(cur.getInt(cur.getColumnIndex("ID")));
                        }
                        cur.close();
                    }
                    if (action.equalsIgnoreCase("getList"))
                    {
                        favGazeteIds.clear();
                        Cursor cur = db.query(false, TABLE_GAZETELER_FAV, new String[] { "ID" }, null, null, null, null, null, null);
                        while(cur.moveToNext())
                        {
                            favGazeteIds.add(cur.getInt(cur.getColumnIndex("ID")));
                        }
                        cur.close();
                    }

                    // Categories of type 0 go with the gazete list and type 1 with news sources;
                    // other actions leave the categories table alone.
                    int type = -1;
                    if (action.equalsIgnoreCase("getList"))
                    {
                        type = 0;
                    }
                    else if (action.equalsIgnoreCase("getNewsSources"))
                    {
                        type = 1;
                    }
                    if (type != -1)
                    {
                        db.beginTransaction();
                        try
                        {
                            // First removes all categories of this type and language, so the
                            // per-item delete below normally finds nothing and the insert runs. If
                            // catList holds the same ID twice, the second copy deletes the first
                            // one's new row and is not inserted, so that category ends up missing.
                            // Because ID is UNIQUE across the table, an ID already stored under
                            // another type or language makes the insert fail.
                            db.delete(TABLE_CATEGORIES, "type = " + type + " AND lang = ?", new String[] { String.valueOf(_lang) });

                            List<ServiceObjectCategory> catList = AppConstants.AppState.categories;
                            if (catList != null)
                            {
                                for (ServiceObjectCategory category : catList)
                                {
                                    ContentValues cValues = new ContentValues();
                                    cValues.put("ID", category.getID());
                                    cValues.put("name", category.getName());
                                    cValues.put("safeurl", category.getSafeurl());
                                    cValues.put("type", type);
                                    cValues.put("lang", _lang);

                                    if (db.delete(TABLE_CATEGORIES, "ID = ? AND type = " + type + " AND lang = ?", new String[] { String.valueOf(category.getID()), String.valueOf(_lang) }) == 0)
                                        db.insert(TABLE_CATEGORIES, null, cValues);
                                }
                                // The transaction is marked successful only when the category list
                                // is not null. With a null list, the delete above is rolled back
                                // and the old categories stay.
                                db.setTransactionSuccessful();
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        // Ending without success rolls back, which is what happens when the block
                        // throws; the exception itself is dropped without a log.
                        db.endTransaction();
                    }

                    db.beginTransaction();
                    try
                    {
                        for (T obj: dataList)
                        {
                            // These three actions all write to the yazi table. Each item's old row
                            // is deleted and a new one inserted, so a yazi saved again gets a new,
                            // higher indexAuto and counts as new for the 1000-row trim in
                            // clearExpired.
                            if (action.equalsIgnoreCase("getThemAll") || action.equalsIgnoreCase("getDailyYazi") || action.equalsIgnoreCase("getLast5Yazi"))
                            {
                                ServiceObjectYazi yaziObject = (ServiceObjectYazi)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("yazar", yaziObject.getYazar());
                                cValues.put("yazarID", yaziObject.getYid());
                                cValues.put("gazete", yaziObject.getGazete());
                                cValues.put("ID", yaziObject.getID());
                                cValues.put("gazeteID", yaziObject.getGid());
                                cValues.put("title", yaziObject.getTitle());
                                cValues.put("description", yaziObject.getDscr());
                                cValues.put("tarih", yaziObject.getTarih());
                                cValues.put("total", yaziObject.getTotal());
                                cValues.put("floor", yaziObject.getFloor());
                                cValues.put("lang", yaziObject.getLang());
                                try
                                {
                                    ObjectMapper mapper = new ObjectMapper();
                                    cValues.put("teaser", mapper.writeValueAsString(yaziObject.getTeaser()));
                                    // The ad is stored as JSON next to the teaser so the read
                                    // paths can parse both back. If either fails to serialize, the
                                    // ad key may also be missing and the column is stored as NULL.
                                    cValues.put("ad", mapper.writeValueAsString(yaziObject.getAd()));
                                }
                                catch (JsonProcessingException e)
                                {
                                    e.printStackTrace();
                                }
                                cValues.put("favicon", yaziObject.getFavicon());
                                cValues.put("isYazarFav", isYazarFav(yaziObject.getYid()));
                                cValues.put("cid", yaziObject.getCid());
                                cValues.put("category", yaziObject.getCategory());

                                db.delete(TABLE_YAZILAR, "ID = " + yaziObject.getID(), null);
                                db.insert(TABLE_YAZILAR, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getUserHistory"))
                            {
                                ServiceObjectYazi historyYaziObject = (ServiceObjectYazi)obj;
                                // History rows keep the readtime already on each object; if it is
                                // null, the stored readtime is null too.
                                writeHistoryRow(historyYaziObject, db);
                            }
                            else if (action.equalsIgnoreCase("getUserSaved"))
                            {
                                ServiceObjectYazi savedYaziObject = (ServiceObjectYazi)obj;
                                writeSavedRow(savedYaziObject, db);

                            }
                            else if (action.equalsIgnoreCase("getUserActivity"))
                            {
                                ServiceObjectYazi savedYaziObject = (ServiceObjectYazi)obj;
                                writeActivityRow(savedYaziObject, db);

                            }
                            else if (action.equalsIgnoreCase("getList"))
                            {
                                ServiceObjectGazete gazete = (ServiceObjectGazete)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", gazete.getID());
                                cValues.put("gazete", gazete.getGazete());
                                cValues.put("blog", gazete.getBlog());
                                cValues.put("favicon", gazete.getFavicon());
                                cValues.put("lang", gazete.getLang());
                                cValues.put("langLong", gazete.getLangLong());
                                cValues.put("sum", gazete.getSum());
                                // The pin state comes from favGazeteIds, reloaded above, so a new
                                // gazete list keeps the user's pins.
                                cValues.put("isPinned", isGazetePinned(gazete.getID()));

                                db.delete(TABLE_GAZETELER, "ID = " + gazete.getID(), null);
                                db.insert(TABLE_GAZETELER, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getLanguages"))
                            {
                                ServiceObjectLanguage language = (ServiceObjectLanguage)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", language.getID());
                                cValues.put("lang_code", language.getLang_code());
                                cValues.put("lang_name", language.getLang_name());
                                cValues.put("country_code", language.getCountry_code());
                                cValues.put("country_name", language.getCountry_name());

                                // Deletes without regard to the case of the ID, so an ID stored in
                                // a different case is still replaced.
                                db.delete(TABLE_LANGUAGES, "ID = ? COLLATE NOCASE", new String[] { String.valueOf(language.getID()) });
                                db.insert(TABLE_LANGUAGES, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getYazarList"))
                            {
                                ServiceObjectYazar yazar = (ServiceObjectYazar)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", yazar.getID());
                                cValues.put("yazar", yazar.getYazar());
                                cValues.put("hit", yazar.getHit());
                                cValues.put("gid", yazar.getGid());
                                cValues.put("gazete", yazar.getGazete());
                                cValues.put("lang", yazar.getLang());
                                cValues.put("isFav", isYazarFav(yazar.getID()));
                                cValues.put("cid", yazar.getCid());
                                cValues.put("category", yazar.getCategory());

                                db.delete(TABLE_YAZARLAR, "ID = " + yazar.getID(), null);
                                db.insert(TABLE_YAZARLAR, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getGazeteYaziSayilari"))
                            {
                                ServiceObjectGazete gazete = (ServiceObjectGazete)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("sum", gazete.getSum());

                                db.update(TABLE_GAZETELER, cValues, "ID = " + gazete.getID(), null);
                            }
                            else if(action.equalsIgnoreCase("getYazi"))
                            {
                                ServiceObjectYaziDetail yaziDetail = (ServiceObjectYaziDetail)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("yazar", yaziDetail.getYazar());
                                cValues.put("yazarID", yaziDetail.getYazarID());
                                cValues.put("gazete", yaziDetail.getGazete());
                                cValues.put("ID", yaziDetail.getID());
                                cValues.put("gazeteID", yaziDetail.getGazeteID());
                                cValues.put("content", yaziDetail.getContent());
                                cValues.put("tarih", yaziDetail.getTarih());
                                cValues.put("title", yaziDetail.getTitle());
                                cValues.put("url", yaziDetail.getUrl());
                                cValues.put("hit", yaziDetail.getHit());
                                cValues.put("hit_social_facebook", yaziDetail.getHit_social_facebook());
                                cValues.put("hit_social_twitter", yaziDetail.getHit_social_twitter());
                                cValues.put("bramevio_url", yaziDetail.getBramevio_url());
                                cValues.put("vip", yaziDetail.getVip());
                                cValues.put("lang", yaziDetail.getLang());
                                cValues.put("lang_audio", yaziDetail.getLang_audio());
                                cValues.put("lang_country", yaziDetail.getLang_country());
                                cValues.put("favicon", yaziDetail.getFavicon());
                                cValues.put("ort", yaziDetail.getOrt());
                                cValues.put("comment", yaziDetail.getComment());
                                cValues.put("emoji", yaziDetail.getEmoji());

                                db.delete(TABLE_YAZI_DETAIL, "ID = " + yaziDetail.getID(), null);
                                db.insert(TABLE_YAZI_DETAIL, null, cValues);

                                // When errorCount is above zero, the list caps how many details
                                // stay cached. A new ID is added at the end, and if the list then
                                // exceeds the cap, the oldest entry's row is deleted. For example,
                                // with a cap of 3 and IDs 1, 2, 3 cached, saving ID 4 removes row
                                // 1. An ID already in the list is not moved to the end, so saving
                                // it again does not protect it from eviction.
                                if (AppConstants.AppState.errorCount > 0)
                                {
                                    boolean existing = false;
                                    for (ServiceObjectYaziDetail currObject : yaziDetails)
                                    {
                                        if (currObject.getID() == yaziDetail.getID())
                                        {
                                            existing = true;
                                            break;
                                        }
                                    }

                                    if (!existing)
                                    {
                                        yaziDetails.add(yaziDetail);
                                        if (yaziDetails.size() > AppConstants.AppState.errorCount)
                                        {
                                            db.delete(TABLE_YAZI_DETAIL, "ID = " + yaziDetails.get(0).getID(), null);
                                            yaziDetails.remove(0);
                                        }
                                    }
                                }
                            }
                            else if (action.equalsIgnoreCase("getNews"))
                            {
                                ServiceObjectNews news = (ServiceObjectNews)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", news.getID());
                                cValues.put("sid", news.getSid());
                                cValues.put("cid", news.getCid());
                                cValues.put("source", news.getSource());
                                cValues.put("date", news.getDate());
                                cValues.put("url", news.getUrl());
                                cValues.put("title", news.getTitle());
                                cValues.put("dscr", news.getDscr());
                                cValues.put("content", news.getContent());
                                cValues.put("img", news.getImg());
                                cValues.put("timestamp", news.getTimestamp());
                                // The language stored is the one resolved for this save, not a
                                // value from the news object, so reads filtered by that language
                                // find these rows.
                                cValues.put("lang", _lang);
                                cValues.put("lang_audio", news.getLang_audio());
                                cValues.put("total", news.getTotal());

                                db.delete(TABLE_NEWS, "ID = ?", new String[] { String.valueOf(news.getID()) });
                                db.insert(TABLE_NEWS, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getNewsFavs"))
                            {
                                ServiceObjectNews news = (ServiceObjectNews)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", news.getID());
                                cValues.put("sid", news.getSid());
                                cValues.put("cid", news.getCid());
                                cValues.put("source", news.getSource());
                                cValues.put("date", news.getDate());
                                cValues.put("url", news.getUrl());
                                cValues.put("title", news.getTitle());
                                cValues.put("dscr", news.getDscr());
                                cValues.put("content", news.getContent());
                                cValues.put("img", news.getImg());
                                cValues.put("timestamp", news.getTimestamp());
                                cValues.put("lang", _lang);
                                cValues.put("lang_audio", news.getLang_audio());
                                cValues.put("total", news.getTotal());

                                db.delete(TABLE_NEWS_FAVS, "ID = ?", new String[] { String.valueOf(news.getID()) });
                                db.insert(TABLE_NEWS_FAVS, null, cValues);
                            }
                            else if (action.equalsIgnoreCase("getNewsSources"))
                            {
                                ServiceObjectNewsSources newsSources = (ServiceObjectNewsSources)obj;
                                ContentValues cValues = new ContentValues();
                                cValues.put("ID", newsSources.getId());
                                cValues.put("name", newsSources.getName());
                                cValues.put("lng", newsSources.getLng());

                                db.delete(TABLE_NEWS_SOURCES, "ID = ?", new String[] { String.valueOf(newsSources.getId()) });
                                db.insert(TABLE_NEWS_SOURCES, null, cValues);
                            }
                        }
                        // Reaching this line means every item was written; the commit itself
                        // happens in endTransaction in the finally block.
                        db.setTransactionSuccessful();

                        callback.onSaved(dataList);
                    }
                    catch (SQLException e)
                    {
                        Log.d("Database.java", e.toString());
                    }
                    finally
                    {
                        db.endTransaction();
                    }
                }
            }
        }).start();
    }

    /**
     * Writes the saved row and updates the in-memory index on the caller's thread, outside the
     * static lock.
     */
    public void saveSaved(ServiceObjectYazi yaziObject)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        writeSavedRow(yaziObject, db);
    }

    /**
     * Serializes the current topicMap to "data/topicMap" under the application files directory,
     * creating the directory when needed and replacing any old file. loadTopicMap reads the same
     * path when the stored context is the application context. Every TopicData must be
     * Serializable; any failure is logged at debug level only.
     */
    public void saveTopicMap()
    {
        try
        {
            File fld = context.getApplicationContext().getFilesDir();
            File newDir = new File(fld, "data");
            if (!newDir.exists())
            {
                newDir.mkdir();
            }

            File topicMapFile = new File(newDir, "topicMap");
            if (topicMapFile.exists())
            {
                topicMapFile.delete();
            }
            topicMapFile.createNewFile();

            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(topicMapFile));
            oos.writeObject(topicMap);
            oos.flush();
            oos.close();
        }
        catch (Exception e)
        {
            Log.d("Database", "Error save topic");
        }
    }

    /**
     * Serializes ttsMap to "ttsmap" in the same platform-dependent directory that loadTtsMap
     * reads, replacing the file's contents. Failures are ignored without a log.
     */
    public void saveTtsMap(Context context)
    {
        try
        {
            File fld = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                fld = context.getDataDir();
            }
            else
            {
                fld = context.getDir("data", Context.MODE_PRIVATE);
            }

            File ttsMapFile = new File(fld, "ttsmap");
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(ttsMapFile));
            oos.writeObject(ttsMap);
            oos.flush();
            oos.close();
        }
        catch (Exception e)
        {
        }
    }
}
