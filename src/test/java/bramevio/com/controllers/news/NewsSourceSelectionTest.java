/*
 * Drives the news source picker from the English home screen. It switches the list to the news
 * side, opens the picker as an activity started for a result, checks the first source, and
 * verifies the per-language preference this writes. It then closes the picker through its top
 * image and checks the result it hands back and the view type it stores.
 */
package bramevio.com.controllers.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.utils.AppUtils;

public class NewsSourceSelectionTest extends AppTest {

    /**
     * Measures the list at an exact 480 by 800 and lays it out, so RecyclerView binds rows;
     * without this, findViewHolderForAdapterPosition finds no holder and returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void checkedSourcesAreSavedPerLanguageAndTheViewTypeGoesBack() {
        HomeActivity home = home("EN");
        home.findViewById(R.id.radioButtonCategoryHeaderNews).performClick();
        // The source selection button is pressed only once the list mode is NEWS_FAVORITES, the
        // mode the news radio button leads to.
        waitFor("the news side", () -> home.getYaziListFragment().getCurrentMode() == YaziListAdapter.ListMode.NEWS_FAVORITES);
        home.findViewById(R.id.imageViewHomeSourceSelection).performClick();
        // The picker is started for a result, so its intent is taken from the shadow's record of
        // started-for-result activities and the picker is built from that intent, extras included.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        NewsSourceSelectionActivity selection = Robolectric.buildActivity(NewsSourceSelectionActivity.class, started.intent).setup().get();

        RecyclerView list = selection.findViewById(R.id.recyclerViewNewsSourceList);
        // The adapter fills after setup, so the test waits for exactly three sources before laying
        // out and clicking.
        waitFor("the sources", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        CheckedTextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1);
        first.performClick();
        // The preference is a JSON object keyed by language code, each holding the checked source
        // ids as strings: clicking row 0 under EN stores {"EN":["11"]}.
        assertEquals("{\"EN\":[\"11\"]}", AppUtils.getStringPref("checkedNewsSources", ""));
        // Idling the main looper runs the updates the click posted; the list is laid out again
        // because the rebinding may replace row 0's holder, and the new holder must still show the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout(list);
        assertTrue(((CheckedTextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).isChecked());

        // Closing through the top image finishes the picker with a result that has
        // newsViewTypeChanged set, and stores newsViewType as 0.
        selection.findViewById(R.id.imageViewNewsTopImage).performClick();
        assertTrue(selection.isFinishing());
        Intent result = shadowOf(selection).getResultIntent();
        assertTrue(result.getBooleanExtra("newsViewTypeChanged", false));
        assertEquals(0, AppUtils.getIntPref("newsViewType", -1));
    }
}
