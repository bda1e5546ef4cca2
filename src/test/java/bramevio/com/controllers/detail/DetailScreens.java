/*
 * Helpers the detail-screen tests share to get from a cold home screen to an article and to read
 * its views. currentArticles loads the constants, opens the English home screen and shows all
 * current articles. openArticle then taps a row, follows the start of YaziDetailActivity and waits
 * for the article's words; firstArticle chains both for row 0. waitAWhile wraps AppTest.waitFor so
 * that each poll also moves the paused looper's clock forward.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;


import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.service.objects.response.ServiceObjectBase;

/** What the detail tests share: the way to an article, and waiting while time goes by. */
public abstract class DetailScreens extends AppTest {

    /** As waitFor, while the clock moves on: the detail loads after a short delay, as on a device. */
    protected static void waitAWhile(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each pass moves the clock 100 ms while only about 20 ms of real time pass, so
            // waitFor's 20-second limit covers roughly 100 seconds of app time. Tasks posted with
            // a delay run once their time comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The home screen of a returning English reader, on its list of current articles. */
    protected static HomeActivity currentArticles() {
        // Called only for its wait; the returned constants are dropped.
        constants();
        HomeActivity home = home("EN");
        home.findViewById(R.id.imageViewCategoryHeaderAll).performClick();
        RecyclerView list = home.findViewById(R.id.recyclerViewYaziList);
        // Waits for more than one laid-out child before any row is tapped.
        waitAWhile("the articles", () -> list.getChildCount() > 1);
        return home;
    }

    /** Taps a row of the home list. */
    protected static void tapRow(HomeActivity home, int row) {
        RecyclerView list = home.findViewById(R.id.recyclerViewYaziList);
        // row indexes laid-out children, not adapter positions, so the row must be on screen.
        list.getChildAt(row).performClick();
    }

    /** The row of the article with that title: the list's days, and so its order, go by the time of day. */
    protected static int row(HomeActivity home, String title) {
        List<ServiceObjectBase> items = home.getYaziListFragment().getAdapter().getItems();
        int row = 0;
        // A title that matches nothing runs past the end and throws IndexOutOfBoundsException;
        // with duplicate titles the first row wins.
        while (!title.equals(items.get(row).getTitle())) {
            row++;
        }
        return row;
    }

    /** Taps the row and waits on the detail's screen for the article's words. */
    protected static YaziDetailActivity openArticle(HomeActivity home, int row, String words) {
        tapRow(home, row);
        // follow fails if the tap started anything other than YaziDetailActivity.
        YaziDetailActivity screen = follow(home, YaziDetailActivity.class);
        articleText(screen, words);
        return screen;
    }

    /** The first article of the list, "What the by-election really told us", on its screen. */
    protected static YaziDetailActivity firstArticle() {
        return openArticle(currentArticles(), 0, "A quiet seat");
    }

    /** The detail's text once the article has come, which is when its options work. */
    protected static TextView articleText(Activity activity, String words) {
        TextView text = activity.findViewById(R.id.textView_fragment_yazi_detail);
        // Uses contains, so any fragment of the text serves, such as the opening words matched for
        // the first article.
        waitAWhile("the article's text", () -> text.getText().toString().contains(words));
        return text;
    }

    protected static YaziDetailFragment detail(FragmentActivity activity) {
        // Only fragments added directly to the activity's manager are searched, not nested ones.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof YaziDetailFragment) {
                return (YaziDetailFragment) f;
            }
        }
        throw new AssertionError("no detail");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // isShown also needs every ancestor to be visible, and a missing id counts as not shown
        // instead of throwing.
        return v != null && v.isShown();
    }

    /** The first view of the type in the tree. */
    protected static <T extends View> T first(View view, Class<T> type) {
        // Depth-first with parents before children, so the first match in that order is returned;
        // null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void assertShown(Activity activity, int id) {
        // The failure message names the view's resource entry, as in
        // linearLayout_fragment_yazi_detail_comment_emoji shown.
        assertTrue(activity.getResources().getResourceEntryName(id) + " shown", shown(activity, id));
    }
}
