/*
 * Tests the notifications provider in two ways. Through the ContentResolver, a notify query
 * parameter decides whether observers hear a change, and a row URI refuses a selection. Through
 * the singleton, a fresh create prunes cached entries older than three days and takes in the list
 * queued in preferences.
 */
package bramevio.com.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.articles.Article;
import bramevio.com.AppTest;

public class NotificationProviderTest extends AppTest {
    private static final String TABLE = "content://bramevio.com.notifications/notification";

    private static ContentValues values(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("time", System.currentTimeMillis());
        return values;
    }

    private static String title(ContentResolver resolver, Uri uri) {
        // The cursor is closed by try-with-resources, and a missing row gives null.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("title")) : null;
        }
    }

    @Test
    public void theResolverWritesRowsAndObserversHearOfItUnlessNotifyIsFalse() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Uri> heard = new ArrayList<>();
        // Passing true for notifyForDescendants lets changes on row URIs under the table reach
        // this observer.
        resolver.registerContentObserver(Uri.parse(TABLE), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });

        Uri row = resolver.insert(Uri.parse(TABLE + "?notify=true"), values("first"));
        // In an empty table the first row gets id 1, and the returned URI keeps the query string,
        // so later calls made on row still notify.
        assertEquals(TABLE + "/1?notify=true", row.toString());
        assertEquals(1, resolver.update(row, values("changed"), null, null));
        assertEquals("changed", title(resolver, row));
        try {
            resolver.update(row, values("again"), "title = ?", new String[] {"changed"});
            fail("a row's URI takes no selection");
        } catch (UnsupportedOperationException expected) {
        }
        Uri silent = resolver.insert(Uri.parse(TABLE + "?notify=false"), values("second"));
        assertEquals(1, resolver.delete(Uri.parse(TABLE + "/1?notify=false"), null, null));
        assertNull(title(resolver, row));
        assertEquals("second", title(resolver, silent));
        // Trace: the insert is heard, and so is the update on row, which carries notify=true. The
        // refused update throws before any change. The insert and delete with notify=false stay
        // silent. That gives 2.
        assertEquals(2, heard.size());
    }

    /**
     * A notification is an Article whose summary holds the title and whose updatedAt is set ageMs
     * before now.
     */
    private static Article notification(String title, long ageMs) {
        Article article = new Article();
        article.summary = title;
        article.updatedAt = System.currentTimeMillis() - ageMs;
        return article;
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Article article : NotificationProvider.getInstance().loadCache()) {
            titles.add(article.summary);
        }
        return titles;
    }

    @Test
    public void onTheNextStartNotificationsOlderThanThreeDaysAreGoneAndQueuedOnesAreTakenIn() {
        NotificationProvider.getInstance().addNotification(notification("four days ago", 4 * 24 * 3600 * 1000L));
        NotificationProvider.getInstance().addNotification(notification("two days ago", 2 * 24 * 3600 * 1000L));
        // a push handled while the provider was not there
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("unsavedNotifications",
                new Gson().toJson(Collections.singletonList(notification("queued", 1000)))).commit();

        // Creating the provider again plays a new start: the four-day entry is pruned, the queued
        // one is taken in, and the list comes newest first.
        Robolectric.buildContentProvider(NotificationProvider.class).create("bramevio.com.notifications");
        assertEquals(Arrays.asList("queued", "two days ago"), titles());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("unsavedNotifications", null));

        Article latest = NotificationProvider.getInstance().addNotification(notification("now", 0));
        // The id 4 counts every addition, including the pruned entry and the queued one, so ids
        // are not reused after pruning.
        assertEquals(4, latest.publishedAt);
        NotificationProvider.getInstance().removeByIds(new HashSet<>(Collections.singletonList(latest.publishedAt)));
        // After another start the entry called now stays gone, so removeByIds changed the stored
        // data and not just the cache.
        Robolectric.buildContentProvider(NotificationProvider.class).create("bramevio.com.notifications");
        assertEquals(Arrays.asList("queued", "two days ago"), titles());
    }
}
