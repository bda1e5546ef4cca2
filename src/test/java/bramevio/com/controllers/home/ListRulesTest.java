/*
 * Checks the rules the home lists rest on: AppUtils date tests and day labels, search that ignores
 * Turkish letters and case, and how ApiService cache policies choose between the server and the
 * cache. Expected dates are built from the current clock through day and date, so every
 * expectation moves with the day the test runs. The cache test stops the shared server field and
 * starts it again, so the order of its calls matters.
 */
package bramevio.com.controllers.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import bramevio.com.service.ApiService.CachePolicy;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.utils.AppUtils;

/** The rules the home screen's lists rest on: dates, search, and the cache policies of their calls. */
public class ListRulesTest extends HomeTest {

    /**
     * Returns now moved by offset days with the time of day kept; a negative offset lies in the
     * past.
     */
    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c;
    }

    /** The relative name of a day, or its date when it lies in another year. */
    private static String relative(int offset, String name) {
        Calendar c = day(offset);
        // Years are compared with today's, so on the first of January an offset of -1 falls in
        // last year and the test expects "dd MMMM" instead of the relative word.
        return c.get(Calendar.YEAR) == day(0).get(Calendar.YEAR) ? name : android.text.format.DateFormat.format("dd MMMM", c).toString();
    }

    private static String date(int offset) {
        // Callers add a time such as " 23:59:59" to this, so formatDate is taken here to give the
        // day without a time.
        return AppUtils.formatDate(day(offset).getTimeInMillis());
    }

    @Test
    public void articlesFromBeforeTodayAreOldAndDatesReadAsDaysAgo() {
        // The last second of yesterday is before today and midnight today is not, so the line
        // falls at the start of the day; a string that will not parse gives false.
        assertTrue(AppUtils.isDateBeforeToday(date(-1) + " 23:59:59"));
        assertFalse(AppUtils.isDateBeforeToday(date(0) + " 00:00:00"));
        assertFalse(AppUtils.isDateBeforeToday(date(1)));
        assertFalse(AppUtils.isDateBeforeToday("not a date"));

        assertEquals("Today", AppUtils.formatRelativeDateString(date(0)));
        assertEquals(relative(-1, "Yesterday"), AppUtils.formatRelativeDateString(date(-1)));
        assertEquals(relative(-2, "Two days ago"), AppUtils.formatRelativeDateString(date(-2)));
        assertEquals(relative(-5, "5 days ago"), AppUtils.formatRelativeDateString(date(-5)));
        // Nine days back lies beyond the relative words, so the plain day and month is expected in
        // any year.
        assertEquals(android.text.format.DateFormat.format("dd MMMM", day(-9)).toString(), AppUtils.formatRelativeDateString(date(-9)));
        // Two days ahead is expected to read as Today, unless that day lies in the next year.
        assertEquals(relative(2, "Today"), AppUtils.formatRelativeDateString(date(2)));
        assertEquals("", AppUtils.formatRelativeDateString("not a date"));
        // The day label is joined to hour and minute, and the seconds are dropped.
        assertEquals("Today, 07:05", AppUtils.formatRelativeDateTime(date(0) + " 07:05:00"));
    }

    @Test
    public void searchMatchesTurkishLettersTypedPlainAndIgnoresCase() {
        // ş, ö, ı, ç and ğ typed as s, o, i, c and g match, folding applies to the query as well
        // as the text, and case is ignored; a different letter still fails.
        assertTrue(AppUtils.containsIgnoringTurkishChars("Elif Şahin", "sahin"));
        assertTrue(AppUtils.containsIgnoringTurkishChars("Burak Öztürk", "ozturk"));
        assertTrue(AppUtils.containsIgnoringTurkishChars("Can Yıldız", "yildiz"));
        assertTrue(AppUtils.containsIgnoringTurkishChars("Çağrı Ege", "cagri"));
        assertTrue(AppUtils.containsIgnoringTurkishChars("Sahin", "Şahin"));
        assertTrue(AppUtils.containsIgnoringTurkishChars("Margaret Hale", "HALE"));
        assertFalse(AppUtils.containsIgnoringTurkishChars("Margaret Hale", "halo"));
    }

    /**
     * Calls getList with the given policy, blocks until the callback answers, checks that an error
     * came or did not as expected, and returns the newspaper names in answer order. The list is
     * read even when an error came, because a failed call is expected to hand on the cached list
     * with it.
     */
    private static List<String> gazetes(CachePolicy policy, boolean error) {
        Answer<ServiceObjectGazete> answer = new Answer<>();
        api().getList("EN", "ServiceGazeteRequest", policy, answer);
        answer.await();
        if (error) {
            assertNotNull(answer.error);
        } else {
            assertNull(answer.error);
        }
        List<String> names = new ArrayList<>();
        for (ServiceObjectGazete g : answer.list) {
            names.add(g.getGazete());
        }
        return names;
    }

    @Test
    public void theCachePoliciesDecideBetweenTheServerAndTheCache() {
        AppUtils.setCurrentGazeteLanguage("EN");
        List<String> en = Arrays.asList("The Morning Ledger", "Evening Courier", "Harbour Notes");
        // nothing cached: the server answers, and its answer is cached
        assertEquals(en, gazetes(CachePolicy.CACHE_ONLY, false));
        // With the server stopped, CACHE_ONLY must still return the same names, which shows the
        // first call stored them.
        server.stop();
        assertEquals(en, gazetes(CachePolicy.CACHE_ONLY, false));
        // a failed call hands on its error with what the cache holds
        assertEquals(en, gazetes(CachePolicy.NORMAL, true));

        // Starts a new server on the port the stopped one used and keeps it in the shared field.
        server = stubserver.ApiServer.start(server.port());
        Answer<ServiceObjectNewsSources> sources = new Answer<>();
        // NO_SAVE_LOAD_CACHE reads the three sources from the running server.
        api().getNewsSources("", CachePolicy.NO_SAVE_LOAD_CACHE, sources);
        assertEquals(3, sources.await().list.size());
        server.stop();
        Answer<ServiceObjectNewsSources> cached = new Answer<>();
        api().getNewsSources("", CachePolicy.CACHE_ONLY, cached);
        // Once the server is gone, CACHE_ONLY finds nothing, so the call before it stored nothing.
        assertTrue(cached.await().list.isEmpty());
    }
}
