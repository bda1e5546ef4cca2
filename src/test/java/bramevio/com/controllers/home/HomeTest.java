/*
 * Shared helpers for home-screen tests, built on the inherited home(), waitFor and stub server.
 * open() waits until newspapers, authors and the centre list have all finished their first load.
 * Other helpers reach the three panes, lay views out at a fixed size so rows exist as children,
 * and turn a group and child into the flat positions that the expandable lists' click APIs need.
 * Answer collects an ApiService list callback so a test can wait on it.
 */
package bramevio.com.controllers.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;

/** What the home screen's tests share: finding, clicking and reading the three panes. */
abstract class HomeTest extends AppTest {

    /** The home screen once its three panes have their first lists. */
    protected HomeActivity open(String language) {
        HomeActivity home = home(language);
        // Newspapers are in group 2 of the left adapter, so that group must be non-empty.
        waitFor("the newspapers", () -> home.getGazeteListFragment().getGazeteAdapter().getChildrenCount(2) > 0);
        // The authors are ready once the author adapter's last group has children.
        waitFor("the authors", () -> author(home).getChildrenCount(author(home).getGroupCount() - 1) > 0);
        // The centre list is settled once its swipe-refresh spinner has stopped.
        waitFor("the list to settle", () -> !centre(home).isRefreshing());
        return home;
    }

    protected static androidx.swiperefreshlayout.widget.SwipeRefreshLayout centre(HomeActivity home) {
        return home.getYaziListFragment().getView().findViewById(R.id.swipeRefreshLayout);
    }

    protected static View view(HomeActivity home, int id) {
        return home.getYaziListFragment().getView().findViewById(id);
    }

    protected static YaziListAdapter list(HomeActivity home) {
        return home.getYaziListFragment().getAdapter();
    }

    /** Clicks a tab or button of the centre pane and waits until its load is over. */
    protected static void click(HomeActivity home, int id) {
        view(home, id).performClick();
        settle(home);
    }

    protected static void settle(HomeActivity home) {
        // Either the swipe-refresh spinner or pbLoading can show a load, so both must be gone.
        waitFor("the list to load", () -> !centre(home).isRefreshing()
                && view(home, R.id.pbLoading).getVisibility() != View.VISIBLE);
    }

    /** Titles of the centre list, as it holds them. */
    protected static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        for (ServiceObjectBase item : list(home).getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The centre list laid out, so its rows exist as views. */
    protected static RecyclerView rows(HomeActivity home) {
        // Lays the list out first, because without layout it has no row children to click.
        RecyclerView rv = (RecyclerView) view(home, R.id.recyclerViewYaziList);
        lay(rv);
        return rv;
    }

    protected static void lay(View v) {
        // A fixed 1080 by 4000 pixel size lets a view measure and lay out its rows without a
        // window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    protected static ExpandableListView gazeteList(HomeActivity home) {
        ExpandableListView lv = home.getGazeteListFragment().getView().findViewById(R.id.listViewGazete);
        lay(lv);
        return lv;
    }

    protected static ExpandableListView authorList(HomeActivity home) {
        ExpandableListView lv = home.findViewById(R.id.expandableListViewYazar);
        lay(lv);
        return lv;
    }

    protected static ExpandableListAdapter author(HomeActivity home) {
        return ((ExpandableListView) home.findViewById(R.id.expandableListViewYazar)).getExpandableListAdapter();
    }

    /** Names in a group of an expandable list (newspapers, categories, sources or authors). */
    protected static List<String> names(ExpandableListAdapter adapter, int group) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            Object o = adapter.getChild(group, c);
            // Picks the display name by the child's type, and adds null for any other type so
            // positions still line up with children.
            names.add(o instanceof ServiceObjectGazete ? ((ServiceObjectGazete) o).getGazete()
                    : o instanceof ServiceObjectCategory ? ((ServiceObjectCategory) o).getName()
                    : o instanceof ServiceObjectNewsSources ? ((ServiceObjectNewsSources) o).getName()
                    : o instanceof ServiceObjectYazar ? ((ServiceObjectYazar) o).getYazar() : null);
        }
        return names;
    }

    protected static int childIndex(ExpandableListAdapter adapter, int group, String name) {
        // Returns -1 when no child in the group has that name.
        return names(adapter, group).indexOf(name);
    }

    /** Taps a row of an expandable list, as the user does. */
    protected static void tap(ExpandableListView lv, int group, int child) {
        // getChildAt counts only visible rows, so the flat position is shifted by the first
        // visible one; for example, flat 5 with first visible 2 gives child 3.
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        lv.performItemClick(lv.getChildAt(flat - lv.getFirstVisiblePosition()), flat, lv.getItemIdAtPosition(flat));
    }

    /** Long-presses a row of an expandable list, as the user does. */
    protected static boolean press(ExpandableListView lv, int group, int child) {
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int flat = lv.getFlatListPosition(packed);
        // Calls the long-click listener directly, passing the packed position as the id, and
        // returns whether the press was consumed.
        return lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(flat - lv.getFirstVisiblePosition()), flat, packed);
    }

    /** The text of the snackbar on screen, or null. */
    protected static String snackbar(HomeActivity home) {
        TextView text = home.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    /** What a list call of the app's API service hands back: the list, or the error. */
    protected static final class Answer<T> implements ApiService.ListCallback<T> {
        List<T> list;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(List<T> list, String origin) {
            // The list is stored before done is set, so a caller woken by done finds it filled.
            this.list = list;
            done = true;
        }

        @Override
        public void onError(List<T> list, Throwable t, String origin) {
            this.list = list;
            // A null throwable is replaced by a "no data" exception, so a failed call always
            // leaves error non-null.
            error = t == null ? new Exception("no data") : t;
            done = true;
        }

        Answer<T> await() {
            // Waits until either callback has run, then returns this answer for its list or error.
            waitFor("the answer", () -> done);
            return this;
        }
    }

    protected static ApiService api() {
        // Builds a new service on the application context each time it is called.
        return new ApiService(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
