/*
 * Exercises the centre pane with HomeTest helpers and the server: tabs and menu choices switch the
 * adapter's ListMode, and each mode is checked for its items, its header views and its no-content
 * message. The expected article lists are worked out from the seeded timings, so they follow the
 * clock at which the test runs. Saving, reading, deleting and comments are checked against the
 * server with NO_SAVE_LOAD_CACHE calls, which go past the cache. Some tests stop and restart the
 * shared server or write the update-time preferences, and they use waitFor and settle to let
 * background work finish before asserting.
 */
package bramevio.com.controllers.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import bramevio.com.R;
import bramevio.com.controllers.home.center.YaziListAdapter.ListMode;
import bramevio.com.controllers.news.NewsSourceSelectionActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CheckableImageView;
import stubserver.ApiServer;

import com.afollestad.materialdialogs.MaterialDialog;

/** The centre pane: articles, news, history and saved articles, and the states of the list. */
public class YaziListTest extends HomeTest {

    /** The seeded EN articles, newest first: their titles, hours since they came out and comments. */
    private static final List<String> EN_ARTICLES = Arrays.asList("What the by-election really told us",
            "Interest rates: the long pause", "A budget built for the headlines", "Why wages still lag prices",
            "The harbour town that said no", "High street rents and empty windows", "Coalitions are back in fashion",
            "Exporters and the strong currency");
    /**
     * Both arrays run alongside EN_ARTICLES by index: index 2, for example, came out 8 hours ago
     * and has one comment.
     */
    private static final int[] EN_HOURS_AGO = {1, 4, 8, 16, 25, 31, 40, 50};
    private static final int[] EN_COMMENTS = {2, 0, 1, 0, 0, 0, 0, 0};

    /** The All tab: the articles of today and yesterday (SQLite's UTC date), each day's most commented first. */
    private static List<String> enLastTwoDays() {
        // Works out which seeded articles the All tab shows: each is placed on a day number, those
        // less than two days behind now are kept, and these are ordered by day, then by comments.
        long now = System.currentTimeMillis();
        List<Integer> shown = new java.util.ArrayList<>();
        long[] day = new long[EN_HOURS_AGO.length];
        for (int i = 0; i < day.length; i++) {
            // The publication time in milliseconds; 3,600,000 ms is an hour, and the long literal
            // makes the product a long.
            long time = now - EN_HOURS_AGO[i] * 3_600_000L;
            // The zone offset is added before dividing by 86,400,000, the milliseconds in a day,
            // so at UTC+3 a time of 22:00 UTC counts as the next day.
            day[i] = (time + java.util.TimeZone.getDefault().getOffset(time)) / 86_400_000L;
            // The test keeps today and yesterday. With no zone offset and now at 12:00, the hours
            // 1, 4, 8, 16, 25, 31, 40 and 50 land on today for indexes 0 to 2, on yesterday for 3
            // to 5, and two days back for 6 and 7, so indexes 0 to 5 are kept.
            if (now / 86_400_000L - day[i] < 2) {
                shown.add(i);
            }
        }
        // The later day comes first, then more comments first; List.sort is stable, so ties keep
        // seeding order. In the example, today's indexes 0, 1 and 2 have 2, 0 and 1 comments and
        // sort to 0, 2, 1, followed by 3, 4, 5.
        shown.sort((a, b) -> day[a] != day[b] ? Long.compare(day[b], day[a]) : EN_COMMENTS[b] - EN_COMMENTS[a]);
        List<String> titles = new java.util.ArrayList<>();
        for (int i : shown) {
            titles.add(EN_ARTICLES.get(i));
        }
        return titles;
    }

    /**
     * Reads the text of the TextView with this id on the home screen.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    @Test
    public void itOpensOnTheFavouritesTabAndTheAllTabListsTheArticles() {
        HomeActivity home = open("EN");
        // A new screen starts on the favourites tab and, with none saved, shows the no_favorites
        // message.
        assertEquals(ListMode.FAVORITES, list(home).getMode());
        assertEquals(View.VISIBLE, view(home, R.id.viewNoContent).getVisibility());
        assertEquals(home.getString(R.string.no_favorites), text(home, R.id.textViewNoContent));

        click(home, R.id.imageViewCategoryHeaderAll);
        assertEquals(ListMode.CURRENT, list(home).getMode());
        List<String> lastTwoDays = enLastTwoDays();
        assertEquals(lastTwoDays, titles(home));
        assertEquals(View.GONE, view(home, R.id.viewNoContent).getVisibility());
        // The second row opens the detail screen with the article as the "sob" extra, and its
        // title matching the second worked-out title shows the rows keep the worked-out order.
        rows(home).getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(YaziDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lastTwoDays.get(1), ((ServiceObjectBase) detail.getSerializableExtra("sob")).getTitle());
    }

    /** A change that the screen does not take itself, such as the night mode, makes its panes' views anew. */
    @Test
    public void aRemadeScreenKeepsItsListAndItsMenusAnswer() {
        AppUtils.setCurrentGazeteLanguage("EN");
        // The controller's setup brings the activity up to resumed, and keeping the controller
        // lets recreate rebuild it as a configuration change would.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        settle(screen.get());
        click(screen.get(), R.id.imageViewCategoryHeaderAll);
        List<String> shown = titles(screen.get());
        // recreate gives a new instance; it must show the same titles, and a row click must still
        // start the detail screen with the first article.
        HomeActivity remade = screen.recreate().get();
        settle(remade);
        assertEquals(shown, titles(remade));
        rows(remade).getChildAt(0).performClick();
        assertEquals(shown.get(0), ((ServiceObjectBase) shadowOf(remade).getNextStartedActivity().getSerializableExtra("sob")).getTitle());

        // The remade screen's menu fills again in the background, so the test waits for newspapers
        // in group 2 before tapping one.
        waitFor("the newspapers", () -> remade.getGazeteListFragment().getGazeteAdapter().getChildrenCount(2) > 0);
        tap(gazeteList(remade), 2, childIndex(remade.getGazeteListFragment().getGazeteAdapter(), 2, "Evening Courier"));
        settle(remade);
        assertEquals("Evening Courier", text(remade, R.id.textViewYaziHeaderGazete));
        // The remade author pane still follows the newspaper filter.
        assertEquals(Arrays.asList("Daniel Okafor", "Priya Natarajan"), names(author(remade), 0));
    }

    @Test
    public void aNewspaperOrACategoryFromTheMenuListsItsArticlesUnderItsName() {
        HomeActivity home = open("EN");
        // A newspaper from menu group 2 gives GAZETE mode, a visible header with its name, and
        // only its five articles.
        tap(gazeteList(home), 2, childIndex(home.getGazeteListFragment().getGazeteAdapter(), 2, "Evening Courier"));
        settle(home);
        assertEquals(ListMode.GAZETE, list(home).getMode());
        assertEquals("Evening Courier", text(home, R.id.textViewYaziHeaderGazete));
        assertEquals(View.VISIBLE, view(home, R.id.linearLayoutYaziHeaderGazete).getVisibility());
        assertEquals(5, list(home).getItems().size());
        for (ServiceObjectBase item : list(home).getItems()) {
            assertEquals("Evening Courier", item.getGazete());
        }

        // Row 0 of menu group 0 is the Politics category; CATEGORY mode shows its seven articles,
        // each with the cid checked below.
        tap(gazeteList(home), 0, 0);
        settle(home);
        assertEquals(ListMode.CATEGORY, list(home).getMode());
        assertEquals("Politics", text(home, R.id.textViewYaziHeaderGazete));
        assertEquals(7, list(home).getItems().size());
        for (ServiceObjectBase item : list(home).getItems()) {
            assertEquals("3", ((ServiceObjectYazi) item).getCid());
        }

        // The home button shows the main category header again and hides the newspaper header.
        click(home, R.id.imageViewHome);
        assertEquals(View.VISIBLE, view(home, R.id.linearLayoutCategoryHeaderMain).getVisibility());
        assertEquals(View.GONE, view(home, R.id.linearLayoutYaziHeaderGazete).getVisibility());
    }

    @Test
    public void theNewsTabListsTheNewsOfTheCheckedSources() {
        HomeActivity home = open("EN");
        ((View) view(home, R.id.radioButtonCategoryHeaderNews)).performClick();
        settle(home);
        // The News button opens the news favourites tab, which stays empty with its own message
        // until a source is checked.
        assertEquals(ListMode.NEWS_FAVORITES, list(home).getMode());
        assertEquals(home.getString(R.string.no_news_favorites), text(home, R.id.textViewNoContent));
        waitFor("the news sources in the menu", () -> names(home.getGazeteListFragment().getGazeteAdapter(), 2).contains("Civic Desk"));

        // The source button starts NewsSourceSelectionActivity, and follow builds that started
        // activity so the test can drive it.
        view(home, R.id.imageViewHomeSourceSelection).performClick();
        NewsSourceSelectionActivity selection = follow(home, NewsSourceSelectionActivity.class);
        RecyclerView sources = selection.findViewById(R.id.recyclerViewNewsSourceList);
        waitFor("the sources", () -> sources.getAdapter() != null && sources.getAdapter().getItemCount() == 3);
        // lay measures and lays out the RecyclerView so its rows exist as child views; the row
        // whose label is the wanted source is then clicked.
        lay(sources);
        for (int i = 0; i < sources.getChildCount(); i++) {
            if (((TextView) sources.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().equals("Civic Desk")) {
                sources.getChildAt(i).performClick();
            }
        }
        // Back ends the selection with a result; Robolectric does not carry that result back by
        // itself, so the home screen is given the request intent and the selection's result code
        // and data.
        selection.onBackPressed();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        // The source's news arrive in the background; all three must come from the chosen source,
        // and rows must be drawn.
        waitFor("the news of the source", () -> list(home).getItems().size() == 3);
        settle(home);
        for (ServiceObjectBase item : list(home).getItems()) {
            assertEquals("Civic Desk", item.getGazete());
        }
        assertTrue(rows(home).getChildCount() > 0);
    }

    @Test
    public void aLongPressSavesAnArticleAndInTheSavedListRemovesItAndDeleteAllClearsThem() {
        HomeActivity home = open("EN");
        click(home, R.id.imageViewCategoryHeaderAll);
        // A long press on the first row saves the article: the snackbar confirms it and the
        // database records it. After a second save, the server holds two saved articles.
        rows(home).getChildAt(0).performLongClick();
        waitFor("the save", () -> home.getString(R.string.yazi_saved).equals(snackbar(home)));
        assertTrue(BramevioDbHelper.getInstance(home).isSavedYazi((ServiceObjectYazi) list(home).getItems().get(0)));
        rows(home).getChildAt(1).performLongClick();
        waitFor("the second save", () -> BramevioDbHelper.getInstance(home).isSavedYazi((ServiceObjectYazi) list(home).getItems().get(1)));
        assertEquals(2, savedOnServer().size());

        // The history tab with the Saved button gives HISTORY_SAVED mode with both saved articles.
        click(home, R.id.imageViewCategoryHeaderHistory);
        ((View) view(home, R.id.radioButtonYaziHeaderSaved)).performClick();
        settle(home);
        assertEquals(ListMode.HISTORY_SAVED, list(home).getMode());
        assertEquals(2, list(home).getItems().size());

        // In the saved list a long press removes the article, both from the list and from the
        // server.
        rows(home).getChildAt(0).performLongClick();
        waitFor("the removal", () -> list(home).getItems().size() == 1);
        assertEquals(1, savedOnServer().size());

        // Here the button's tag is "0", and confirming its dialog empties the whole list, clears
        // the server's saved list and shows the no_saved_yazi message.
        assertEquals("0", view(home, R.id.buttonDeleteAllSelected).getTag());
        view(home, R.id.buttonDeleteAllSelected).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the saved list to be emptied", () -> list(home).getItems().isEmpty());
        assertEquals(Collections.emptyList(), savedOnServer());
        assertEquals(View.VISIBLE, view(home, R.id.viewNoContent).getVisibility());
        assertEquals(home.getString(R.string.no_saved_yazi), text(home, R.id.textViewNoContent));
    }

    /**
     * The server's saved articles, read past the cache.
     */
    private static List<ServiceObjectYazi> savedOnServer() {
        Answer<ServiceObjectYazi> answer = new Answer<>();
        api().getUserSaved("", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, answer);
        return answer.await().list;
    }

    @Test
    public void theReadTabListsWhatWasReadAndEditModeDeletesTheChosenOnes() {
        // the detail screen reads an article through getYazi, which the server records as read
        for (String id : new String[] {"2001", "2002"}) {
            api().getYazi(id, "ServiceYaziDetailRequest", ApiService.CachePolicy.NORMAL, new Answer<ServiceObjectYaziDetail>());
        }
        // The reads end in the background, so the test waits until the server's history holds both
        // before opening the screen that lists them.
        waitFor("both read on the server", () -> readOnServer().size() == 2);
        HomeActivity home = open("EN");
        click(home, R.id.imageViewCategoryHeaderHistory);
        ((View) view(home, R.id.radioButtonYaziHeaderRead)).performClick();
        settle(home);
        assertEquals(ListMode.HISTORY_READ, list(home).getMode());
        assertEquals(2, list(home).getItems().size());

        // In edit mode the delete button stays disabled until a row is chosen, and clicking a row
        // chooses it instead of opening it.
        view(home, R.id.buttonEdit).performClick();
        assertFalse(view(home, R.id.buttonDeleteAllSelected).isEnabled());
        String kept = list(home).getItems().get(1).getTitle();
        rows(home).getChildAt(0).performClick();
        assertTrue(view(home, R.id.buttonDeleteAllSelected).isEnabled());
        // Deleting removes only the chosen row; the other, whose title was noted beforehand, stays
        // both on the screen and on the server.
        view(home, R.id.buttonDeleteAllSelected).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> list(home).getItems().size() == 1);
        assertEquals(kept, list(home).getItems().get(0).getTitle());
        assertEquals(1, readOnServer().size());
    }

    /**
     * The server's read history, read past the cache.
     */
    private static List<ServiceObjectYazi> readOnServer() {
        Answer<ServiceObjectYazi> answer = new Answer<>();
        api().getUserHistory("", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, answer);
        return answer.await().list;
    }

    private static SwipeRefreshLayout.OnRefreshListener pull(HomeActivity home) throws Exception {
        // Gets the refresh listener of the centre pane's SwipeRefreshLayout through the HomeTest
        // helper.
        return pull(centre(home));
    }

    @Test
    public void pullToRefreshWaitsThirtySecondsAndAResumeReloadsAfterTenMinutes() throws Exception {
        HomeActivity home = open("EN");
        click(home, R.id.imageViewCategoryHeaderAll);
        // Clearing the items shows afterwards whether a refresh filled them again.
        list(home).getItems().clear();
        // A pull right after loading is refused: refreshing stops at once and nothing loads,
        // because LastYaziUpdatedTime is under thirty seconds old.
        pull(home).onRefresh();
        assertFalse(centre(home).isRefreshing());
        assertTrue(list(home).getItems().isEmpty());

        // Moving LastYaziUpdatedTime 31 seconds back passes the thirty-second wait, so the pull
        // loads the worked-out list.
        AppUtils.putStringPref("LastYaziUpdatedTime", AppUtils.formatDateTime(new java.util.Date(System.currentTimeMillis() - 31_000)));
        pull(home).onRefresh();
        settle(home);
        assertEquals(enLastTwoDays(), titles(home));

        // At nine minutes since the last update, a pause and resume leaves the stored time as it
        // was, so the resume did not reload.
        String nineMinutesAgo = AppUtils.formatDateTime(new java.util.Date(System.currentTimeMillis() - 9 * 60_000));
        AppUtils.putStringPref("LastYaziUpdatedTime", nineMinutesAgo);
        resume(home);
        assertEquals(nineMinutesAgo, AppUtils.getStringPref("LastYaziUpdatedTime", ""));
        list(home).getItems().clear();
        // At eleven minutes the ten-minute limit is passed, and a resume reloads the cleared list.
        AppUtils.putStringPref("LastYaziUpdatedTime", AppUtils.formatDateTime(new java.util.Date(System.currentTimeMillis() - 11 * 60_000)));
        resume(home);
        settle(home);
        assertEquals(enLastTwoDays(), titles(home));
    }

    private static void resume(HomeActivity home) {
        // Calls onPause and onResume directly on the running activity, as a user leaving and
        // coming back would, without building it again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    @Test
    public void theEndOfTheCommentsListLoadsTheNextPage() throws Exception {
        // A one-element array lets the callback and the lambda count posts, since captured locals
        // must be effectively final.
        int[] posted = {0};
        for (int i = 0; i < 22; i++) {
            // Posts 22 comments on article 2002 one at a time, each waited for before the next,
            // and a failed post fails the test.
            api().putComment2("2002", "202", "11", "reader", 0, "comment " + i, new ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutComment>>() {
                @Override
                public void onSuccess(ServiceRootObjectSimple<ServiceObjectPutComment> obj, String msg) {
                    posted[0]++;
                }

                @Override
                public void onError(ServiceRootObjectSimple<ServiceObjectPutComment> obj, Throwable t, String msg) {
                    throw new AssertionError(t);
                }
            });
            // A copy of i is made for the lambda, because i itself changes and cannot be captured.
            int expected = i + 1;
            waitFor("the comment", () -> posted[0] == expected);
            // A 2 ms pause keeps two comments from being posted in the same millisecond.
            Thread.sleep(2);
        }
        HomeActivity home = open("EN");
        click(home, R.id.imageViewCategoryHeaderComments);
        // the stub server answers 20 comments a page
        waitFor("the first page", () -> list(home).getItems().size() == 20);
        // Scrolling to index 19, the last row of the first page, makes the list ask for the next
        // page.
        rows(home).scrollToPosition(19);
        waitFor("the next page", () -> list(home).getItems().size() > 20);
        settle(home);

        // Item 20, the first of the second page, belongs to article 2002, with that article's
        // title, ID and the category given as the second argument of putComment2.
        ServiceObjectYazi paged = (ServiceObjectYazi) list(home).getItems().get(20);
        assertEquals("Interest rates: the long pause", paged.getTitle());
        assertEquals(2002, paged.getID());
        assertEquals("202", paged.getCategory());
    }

    @Test
    public void theEndOfTheNewsAppendsTheServersNextPageOnce() {
        HomeActivity home = open("EN");
        ((View) view(home, R.id.radioButtonCategoryHeaderNews)).performClick();
        settle(home);
        // On the news side the All tab gives NEWS_CURRENT mode.
        click(home, R.id.imageViewCategoryHeaderAll);
        assertEquals(ListMode.NEWS_CURRENT, list(home).getMode());
        // the stub server answers 20 news a page, of the 24 it holds in English
        assertEquals(20, list(home).getItems().size());
        // Holds the start and count of the last insertion the adapter reports.
        int[] inserted = {0, 0};
        list(home).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        rows(home).scrollToPosition(19);
        waitFor("the next page", () -> list(home).getItems().size() > 20);
        settle(home);
        assertEquals(24, list(home).getItems().size());
        // Twenty-four distinct titles show that no news item appears twice across the two pages.
        assertEquals(24, new HashSet<>(titles(home)).size());
        // the list view is told of the four rows added at the end
        assertArrayEquals(new int[] {20, 4}, inserted);

        // Scrolling to the end again loads nothing more, because the server has no further page.
        rows(home).scrollToPosition(23);
        settle(home);
        assertEquals(24, list(home).getItems().size());
    }

    /** The news side, on the news of the category Politics. */
    private static void politicsNews(HomeActivity home) {
        ((View) view(home, R.id.radioButtonCategoryHeaderNews)).performClick();
        settle(home);
        waitFor("the news sources in the menu", () -> names(home.getGazeteListFragment().getGazeteAdapter(), 2).contains("Civic Desk"));
        // Row 0 of menu group 0 is the Politics category, as on the articles side.
        tap(gazeteList(home), 0, 0);
        settle(home);
        assertEquals(ListMode.NEWS_CATEGORY, list(home).getMode());
    }

    /**
     * Politics news in the order the server lists them; the hot filter below keeps the first of
     * them.
     */
    private static final List<String> POLITICS_NEWS = Arrays.asList("Minister resigns over procurement row",
            "Council approves harbour plan", "Talks resume on trade agreement", "Election date confirmed");

    @Test
    public void theHotButtonKeepsTheMostReadNewsOfTheChosenHours() {
        constants();
        HomeActivity home = open("EN");
        politicsNews(home);
        assertEquals(POLITICS_NEWS, titles(home));

        // no hours chosen yet: the button opens the list of them
        view(home, R.id.imageViewCategoryHeaderGazeteHot).performClick();
        // The hour choices are a ListView inside the dialog's custom view, and lay gives it rows
        // so an item can be clicked.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView hours = (ListView) ((ViewGroup) dialog.getCustomView().findViewById(R.id.frameLayoutHotList)).getChildAt(0);
        lay(hours);
        // Item 1 sets 6 hours: the dialog closes, the button shows as checked, and only the first
        // two Politics news remain.
        shadowOf(hours).performItemClick(1);
        assertFalse(dialog.isShowing());
        assertEquals(6, AppUtils.getCurrentHot());
        assertTrue(((CheckableImageView) view(home, R.id.imageViewCategoryHeaderGazeteHot)).isChecked());
        settle(home);
        assertEquals(POLITICS_NEWS.subList(0, 2), titles(home));

        // 24 hours is for subscribers only
        view(home, R.id.imageViewCategoryHeaderGazeteHot).performLongClick();
        // A long press opens the list even while hours are set, and choosing item 2 is refused, so
        // the setting stays at 6.
        hours = (ListView) ((ViewGroup) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.frameLayoutHotList)).getChildAt(0);
        lay(hours);
        shadowOf(hours).performItemClick(2);
        assertEquals(6, AppUtils.getCurrentHot());

        // A plain click while hours are set clears them: the value returns to 0, the button is
        // unchecked, and all Politics news come back.
        view(home, R.id.imageViewCategoryHeaderGazeteHot).performClick();
        settle(home);
        assertEquals(0, AppUtils.getCurrentHot());
        assertFalse(((CheckableImageView) view(home, R.id.imageViewCategoryHeaderGazeteHot)).isChecked());
        assertEquals(POLITICS_NEWS, titles(home));
    }

    @Test
    public void withTheServerDownTheNewsOfferARetryThatLoadsThem() throws Exception {
        HomeActivity home = open("EN");
        politicsNews(home);
        server.stop();
        // Clearing LastNewsUpdatedTime keeps a recent update time from holding back the pull, so
        // the pull reaches the stopped server.
        AppUtils.putStringPref("LastNewsUpdatedTime", "");
        pull(home).onRefresh();
        // The failure shows request_failed in a snackbar, stops refreshing and leaves the list
        // empty.
        waitFor("the error", () -> home.getString(R.string.request_failed).equals(snackbar(home)));
        assertFalse(centre(home).isRefreshing());
        assertTrue(list(home).getItems().isEmpty());

        // With a new server on the same port, the snackbar's action retries and the Politics news
        // load.
        server = ApiServer.start(server.port());
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor("the news", () -> titles(home).equals(POLITICS_NEWS));
    }

    @Test
    public void backFromTheNewsTheArticlesSideReturnsToItsHistoryTab() {
        HomeActivity home = open("EN");
        // After the Read tab of history, going to News and back to Articles returns HISTORY_READ
        // with the history button checked and its radio group shown.
        click(home, R.id.imageViewCategoryHeaderHistory);
        ((View) view(home, R.id.radioButtonYaziHeaderRead)).performClick();
        settle(home);
        ((View) view(home, R.id.radioButtonCategoryHeaderNews)).performClick();
        settle(home);
        assertEquals(ListMode.NEWS_FAVORITES, list(home).getMode());

        ((View) view(home, R.id.radioButtonCategoryHeaderYazi)).performClick();
        settle(home);
        assertEquals(ListMode.HISTORY_READ, list(home).getMode());
        assertTrue(((CheckableImageView) view(home, R.id.imageViewCategoryHeaderHistory)).isChecked());
        assertEquals(View.VISIBLE, view(home, R.id.radioGroupYaziHeaderMain).getVisibility());
    }
}
