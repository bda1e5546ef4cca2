/*
 * Exercises the home screen's left pane against the stub server. As the assertions use it, the
 * pane's adapter holds categories in group 0, pinned newspapers in group 1 and all newspapers in
 * group 2. The tests cover loading from the server and then from the cache, pinning by long press
 * and passing the pin to the server at the next start, search, switching the language, and the
 * menu and header buttons that open other screens. Opening, waiting and list reading come from
 * HomeTest.
 */
package bramevio.com.controllers.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import bramevio.com.R;
import bramevio.com.controllers.home.left.GazeteListAdapter;
import bramevio.com.controllers.notifications.NotificationsSettingsActivity;
import bramevio.com.controllers.other.AboutFragment;
import bramevio.com.controllers.other.ContactFragment;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.controllers.notifications.NotificationsActivity;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.utils.AppUtils;

/** The left pane: newspapers, news sources and categories of the language, and its menu. */
public class GazeteListTest extends HomeTest {

    /**
     * The left list's adapter, whose groups names() and childIndex() read.
     */
    private static GazeteListAdapter gazetes(HomeActivity home) {
        return home.getGazeteListFragment().getGazeteAdapter();
    }

    @Test
    public void theLanguagesNewspapersAndCategoriesComeFromTheServerAndThenFromTheCache() {
        HomeActivity home = open("EN");
        assertEquals(Arrays.asList("Politics", "Economy"), names(gazetes(home), 0));
        assertEquals(Arrays.asList("Evening Courier", "Harbour Notes", "The Morning Ledger"), names(gazetes(home), 2));

        // With the server down, a new home screen has to fill its newspapers from the cache, so
        // the test waits for all three.
        server.stop();
        HomeActivity again = home("EN");
        waitFor("the cached newspapers", () -> gazetes(again).getChildrenCount(2) == 3);
        assertEquals(Arrays.asList("Politics", "Economy"), names(gazetes(again), 0));
    }

    /** Whether the server holds the newspaper as pinned for this device. */
    private static boolean pinnedOnServer(int id) {
        // Uses NO_SAVE_LOAD_CACHE so the answer reflects the server's data and not a cached list;
        // await() blocks until a callback has run.
        Answer<ServiceObjectGazete> answer = new Answer<>();
        api().getList("EN", "test", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, answer);
        return answer.await().list.stream().anyMatch(g -> g.getID() == id && g.isPinned());
    }

    @Test
    public void aLongPressPinsANewspaperAndAnotherUnpinsItAndTheServerLearnsItAtTheNextStart() {
        HomeActivity home = open("EN");
        // Long-pressing Harbour Notes (id 13) in group 2 pins it: it becomes the only entry in
        // group 1, and the database reports 1 for id 13.
        assertTrue(press(gazeteList(home), 2, childIndex(gazetes(home), 2, "Harbour Notes")));
        assertEquals(Collections.singletonList("Harbour Notes"), names(gazetes(home), 1));
        assertEquals(1, BramevioDbHelper.getInstance(home).isGazetePinned(13));

        // The pin reaches the server only when home opens again, so the server is polled until it
        // reports id 13 pinned.
        HomeActivity next = open("EN");
        waitFor("the server to learn the pin", () -> pinnedOnServer(13));
        assertEquals(Collections.singletonList("Harbour Notes"), names(gazetes(next), 1));

        // A long press on the pinned entry (group 1, child 0) unpins it and leaves group 1 empty.
        assertTrue(press(gazeteList(next), 1, 0));
        assertEquals(0, gazetes(next).getChildrenCount(1));
        assertEquals(0, BramevioDbHelper.getInstance(home).isGazetePinned(13));
        // Another start is needed to tell the server about the unpin.
        open("EN");
        waitFor("the server to learn the unpin", () -> !pinnedOnServer(13));
    }

    @Test
    public void searchNarrowsNewspapersAndCategoriesAndAnEmptySearchBringsThemBack() {
        HomeActivity home = open("EN");
        EditText search = home.getGazeteListFragment().getView().findViewById(R.id.editTextGazeteListSearch);
        // Matching ignores case: "ev" keeps Evening Courier and hides both categories, while "ec"
        // keeps only Economy and no newspapers.
        search.setText("ev");
        assertEquals(Collections.singletonList("Evening Courier"), names(gazetes(home), 2));
        assertEquals(0, gazetes(home).getChildrenCount(0));
        search.setText("ec");
        assertEquals(Collections.singletonList("Economy"), names(gazetes(home), 0));
        assertEquals(0, gazetes(home).getChildrenCount(2));

        // An empty search brings back all 3 newspapers and both categories.
        search.setText("");
        assertEquals(3, gazetes(home).getChildrenCount(2));
        assertEquals(2, gazetes(home).getChildrenCount(0));
        // The search close button hides itself when tapped.
        home.getGazeteListFragment().getView().findViewById(R.id.imageViewSearchGazeteCloseButton).performClick();
        assertEquals(View.GONE, home.getGazeteListFragment().getView().findViewById(R.id.imageViewSearchGazeteCloseButton).getVisibility());
    }

    @Test
    public void choosingALanguageShowsItsNewspapersAuthorsAndArticles() {
        HomeActivity home = open("EN");
        View pane = home.getGazeteListFragment().getView();
        pane.findViewById(R.id.linearLayoutLanguage).performClick();
        ListView languages = pane.findViewById(R.id.listViewLanguage);
        assertEquals(View.VISIBLE, languages.getVisibility());
        // Lays out the language list so its rows exist before one is clicked.
        lay(languages);
        shadowOf(languages).performItemClick(0);

        // Row 0 of the language list is TR, which becomes the current newspaper language and
        // closes the list.
        assertEquals("TR", AppUtils.getCurrentGazeteLanguage());
        assertEquals(View.GONE, languages.getVisibility());
        waitFor("the newspapers of the language", () -> names(gazetes(home), 2).contains("Sabah Postası"));
        waitFor("the authors of the language", () -> names(author(home), 1).contains("Ayşe Demir"));
        // The English author is gone once the language changes.
        assertTrue(!names(author(home), 1).contains("Margaret Hale"));
        // The articles of the new language appear after the "all" tab is clicked.
        click(home, R.id.imageViewCategoryHeaderAll);
        waitFor("the articles of the language", () -> titles(home).contains("Meclis gündeminde yeni yasa teklifi"));
    }

    @Test
    public void theMenuOpensItsScreens() {
        HomeActivity home = open("EN");
        ListView list = home.getGazeteListFragment().getView().findViewById(R.id.listViewGazete);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The menu is the list's footer, at the last position of the HeaderViewListAdapter, and is
        // built through getView to reach its buttons.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);

        // Each footer button is checked by the activity or link it starts.
        footer.findViewById(R.id.n3).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        footer.findViewById(R.id.l3).performClick();
        assertEquals(NotificationsSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        footer.findViewById(R.id.k3).performClick();
        // The social link's query carries the current language EN and the Android os.
        assertEquals("https://columns.example/social/?type=fb&lang=EN&os=Android", shadowOf(home).getNextStartedActivity().getDataString());

        footer.findViewById(R.id.q3).performClick();
        // Fragment-showing buttons need an idle main looper before their transaction is committed.
        idle();
        assertNotNull(findFragment(home, AboutFragment.class));
        footer.findViewById(R.id.j3).performClick();
        idle();
        // ContactFragment is placed in the R0 container.
        assertEquals(R.id.R0, findFragment(home, ContactFragment.class).getId());

        View pane = home.getGazeteListFragment().getView();
        pane.findViewById(R.id.imageViewGazeteListInfo).performClick();
        idle();
        assertNotNull(findFragment(home, InfoFragment.class));
        pane.findViewById(R.id.imageViewGazeteListAlert).performClick();
        // The alert icon opens the notifications screen for a result, so it is read from the
        // started-for-result record.
        assertEquals(NotificationsActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        pane.findViewById(R.id.imageViewGazeteListSaved).performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), reader.getComponent().getClassName());
        // The saved icon opens WebViewActivity on the server's reader endpoint; the url is also
        // used as the failure message.
        assertTrue(reader.getStringExtra("url"), reader.getStringExtra("url").contains("v.2.0/getReadWithReader/?"));
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or null
     * when there is none.
     */
    private static <T> T findFragment(HomeActivity home, Class<T> type) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
