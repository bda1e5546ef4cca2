/*
 * Tests of the right-hand author pane of HomeActivity, driven through HomeTest helpers that open
 * the activity in a language, tap or long-press rows and read the author adapter's groups. Each
 * test opens a fresh activity and checks the groups and names after narrowing by newspaper or
 * category, a pull to refresh, search text, favourite toggling and choosing an author. Favourite
 * changes are checked both in the local database through BramevioDbHelper and on the server
 * through a separate author list request.
 */
package bramevio.com.controllers.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import bramevio.com.R;
import bramevio.com.controllers.home.center.YaziListAdapter.ListMode;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectYazar;

/** The right pane: authors, their search, favourites, and an author's articles. */
public class YazarListTest extends HomeTest {

    @Test
    public void theAuthorsComeFromTheServerAndNarrowToTheChosenNewspaperOrCategory() {
        HomeActivity home = open("EN");
        // With no filter the pane has two groups, and the first group, here the favourites, starts
        // with no child at position 0.
        assertEquals(2, author(home).getGroupCount());
        assertNull(author(home).getChild(0, 0));
        assertEquals(Arrays.asList("Priya Natarajan", "Margaret Hale", "Thomas Reid", "Daniel Okafor", "Laura Bennett", "Samuel Price"),
                names(author(home), 1));

        // The row is found by its label through childIndex, so the test does not depend on where
        // the newspaper sits in group 2.
        tap(gazeteList(home), 2, childIndex(home.getGazeteListFragment().getGazeteAdapter(), 2, "Evening Courier"));
        // Once a newspaper is chosen the pane shows one group holding only that newspaper's
        // authors.
        assertEquals(1, author(home).getGroupCount());
        assertEquals(Arrays.asList("Daniel Okafor", "Priya Natarajan"), names(author(home), 0));

        tap(gazeteList(home), 0, childIndex(home.getGazeteListFragment().getGazeteAdapter(), 0, "Politics"));
        assertEquals(Arrays.asList("Laura Bennett", "Margaret Hale", "Priya Natarajan"), names(author(home), 0));

        // The home icon clears the choice and brings back both groups.
        click(home, R.id.imageViewHome);
        assertEquals(2, author(home).getGroupCount());
    }

    @Test
    public void aPullFetchesTheAuthorsAgainInsteadOfRereadingTheCache() throws Exception {
        HomeActivity home = open("EN");
        // Author 203's cached name is overwritten, so a reread of the cache would show "Stale"
        // while a fresh fetch shows "Priya Natarajan".
        BramevioDbHelper.getInstance(home).getWritableDatabase().execSQL("UPDATE BRAMEVIO_YAZARLAR SET yazar = ? WHERE ID = ?", new Object[] {"Stale", 203});
        SwipeRefreshLayout layout = (SwipeRefreshLayout) authorList(home).getParent();
        // Refreshing is set first because the wait below ends when it turns false; otherwise the
        // wait could pass before any fetch.
        layout.setRefreshing(true);
        pull(layout).onRefresh();
        waitFor("the authors", () -> !layout.isRefreshing());
        assertTrue(names(author(home), 1).contains("Priya Natarajan"));
        assertFalse(names(author(home), 1).contains("Stale"));
    }

    @Test
    public void searchFindsAuthorsWithTurkishLettersTypedPlain() {
        HomeActivity home = open("TR");
        EditText search = home.findViewById(R.id.editTextSearchYazar);
        // Plain lower-case "sahin" must match "Şahin", and upper-case "YILDIZ" must match the
        // dotless "ı" in "Yıldız".
        search.setText("sahin");
        assertEquals(1, author(home).getGroupCount());
        assertEquals(Collections.singletonList("Elif Şahin"), names(author(home), 0));
        search.setText("YILDIZ");
        assertEquals(Collections.singletonList("Can Yıldız"), names(author(home), 0));

        // Clearing the search restores both groups, with seven authors in the second for the TR
        // list.
        search.setText("");
        assertEquals(2, author(home).getGroupCount());
        assertEquals(7, author(home).getChildrenCount(1));
    }

    /**
     * Fetches the EN author list with the NO_SAVE_LOAD_CACHE policy, blocks on the answer, and
     * reports whether author id is marked favourite there.
     */
    private static boolean favouriteOnServer(int id) {
        Answer<ServiceObjectYazar> answer = new Answer<>();
        api().getYazarList(null, "EN", "test", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, answer);
        return answer.await().list.stream().anyMatch(y -> y.getID() == id && y.getIsFav());
    }

    @Test
    public void aLongPressMarksAFavouriteWhoseArticlesTheFavouritesTabListsAndAnotherUnmarksIt() {
        HomeActivity home = open("EN");
        assertTrue(press(authorList(home), 1, childIndex(author(home), 1, "Priya Natarajan")));
        // isYazarFav gives 1 once the long press has stored the favourite and 0 after it is
        // removed.
        assertEquals(1, BramevioDbHelper.getInstance(home).isYazarFav(203));
        assertEquals(Collections.singletonList("Priya Natarajan"), names(author(home), 0));
        click(home, R.id.imageViewCategoryHeaderAll);
        click(home, R.id.imageViewCategoryHeaderFav);
        assertEquals(Arrays.asList("A budget built for the headlines", "Diplomacy in a crowded room"), titles(home));

        // A second activity is opened; the wait polls the server until it reports 203 as a
        // favourite.
        HomeActivity next = open("EN");
        waitFor("the server to learn the favourite", () -> favouriteOnServer(203));
        // In the new activity group 0, row 0 is Priya Natarajan, the only favourite, so this long
        // press removes her.
        assertTrue(press(authorList(next), 0, 0));
        assertEquals(0, BramevioDbHelper.getInstance(home).isYazarFav(203));
        assertNull(author(next).getChild(0, 0));
        click(next, R.id.imageViewCategoryHeaderAll);
        click(next, R.id.imageViewCategoryHeaderFav);
        assertTrue(list(next).getItems().isEmpty());
        assertEquals(View.VISIBLE, view(next, R.id.viewNoContent).getVisibility());
        // Another open comes before the poll that waits for the server to drop the favourite.
        open("EN");
        waitFor("the server to learn the removal", () -> !favouriteOnServer(203));
    }

    @Test
    public void choosingAnAuthorListsTheirArticlesUnderTheirName() {
        HomeActivity home = open("EN");
        tap(authorList(home), 1, childIndex(author(home), 1, "Margaret Hale"));
        settle(home);
        // Choosing an author switches the centre list to YAZAR mode, with the name and newspaper
        // in its header.
        assertEquals(ListMode.YAZAR, list(home).getMode());
        assertEquals("Margaret Hale", ((TextView) view(home, R.id.textViewYaziHeaderYazar)).getText().toString());
        assertEquals("The Morning Ledger", ((TextView) view(home, R.id.textViewYaziHeaderYazarGazete)).getText().toString());
        assertEquals(3, list(home).getItems().size());
        for (ServiceObjectBase item : list(home).getItems()) {
            assertEquals("Margaret Hale", item.getYazar());
        }

        // The header's favourite icon marks author 201 the same way a long press does.
        view(home, R.id.imageViewYaziHeaderYazarFav).performClick();
        assertEquals(1, BramevioDbHelper.getInstance(home).isYazarFav(201));
        assertEquals(Collections.singletonList("Margaret Hale"), names(author(home), 0));
    }
}
