/*
 * Drives the article detail screen under Robolectric against the stub API server held in the
 * inherited server field. It covers opening an article from the list on a phone and as a side pane
 * on a tablet, a pushed article fetched by its id, and a retry after the server fails. It also
 * covers sharing, reading options, following an author, saving for offline reading, and news read
 * through the server's reader. Screens are built from the base class's helpers, and asynchronous
 * loads are awaited on the main looper. Tests that stop the server start it again on the port it
 * had before, and reassign the field before the app calls it again.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.platform.pushnotification.PushListenerService;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.utils.AppUtils;
import stubserver.ApiServer;

public class DetailTest extends DetailScreens {

    /**
     * Builds a ServiceObjectYazi that carries only an id, used here just as the key for the
     * database helper's history and saved-article checks.
     */
    private static ServiceObjectYazi yazi(long id) {
        ServiceObjectYazi yazi = new ServiceObjectYazi();
        yazi.setID(id);
        return yazi;
    }

    @Test
    public void anArticleFromTheListOpensOnItsOwnScreen() {
        // Row 0 of the current list is the article with id 2001, as the history check below and
        // the share text in another test both show.
        YaziDetailActivity screen = openArticle(currentArticles(), 0, "A quiet seat delivered a loud message about the state of the parties.");
        assertEquals("What the by-election really told us", text(screen, R.id.customAutoResizeTextView_yazar_detail_title));
        assertEquals("Margaret Hale", text(screen, R.id.customTextView_yazi_detail_writer));
        assertEquals("The Morning Ledger", text(screen, R.id.customTextView_yazi_detail_newpaper));
        // The date is compared with the app's own today string, so the expectation follows the
        // resource rather than a hard-coded word.
        assertEquals(screen.getString(R.string.today), text(screen, R.id.customTextView_yazi_detail_summary_date));
        ImageView author = screen.findViewById(R.id.imageView_yazar_detail_author);
        // Glide loads the picture asynchronously, so the check waits until the ImageView holds a
        // GlideDrawable instead of asserting at once.
        waitAWhile("the author's picture", () -> author.getDrawable() instanceof GlideDrawable);
        // Opening the article must record id 2001 in the user's reading history.
        assertTrue(BramevioDbHelper.getInstance(screen).isInUserHistory(yazi(2001)));

        // Moves the main looper's clock on by two seconds, so delayed work posted while the screen
        // opened has run before the close button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.imageView_yazi_detail_close_button).performClick();
        // On a phone the close button finishes the detail activity itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w820dp-h1180dp")
    public void onATabletTheDetailIsAPaneBesideTheList() {
        HomeActivity home = currentArticles();
        tapRow(home, 0);
        articleText(home, "A quiet seat");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_pane_detail).getVisibility());
        // No activity is started: on a tablet the article opens in home_pane_detail inside
        // HomeActivity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second tap, on the row found by its title, replaces the pane's article instead of
        // opening another screen.
        tapRow(home, row(home, "A budget built for the headlines"));
        articleText(home, "The new spending plans look generous");
        assertEquals("A budget built for the headlines", text(home, R.id.customAutoResizeTextView_yazar_detail_title));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.imageView_yazi_detail_close_button).performClick();
        // On a tablet the close button hides the pane and leaves the home screen running.
        assertEquals(View.GONE, home.findViewById(R.id.home_pane_detail).getVisibility());
    }

    /** A notification names the article only; nothing of it is cached and it has no date yet. */
    @Test
    public void aPushedArticleComesFromTheServer() {
        constants();
        // The pushed intent carries only the type "yazi", the id "2004" and a title, so the body
        // and the writer shown must come from the server.
        Intent pushed = PushListenerService.buildIntent(RuntimeEnvironment.getApplication(), "yazi", "2004", "Why wages still lag prices");
        // setup() takes the activity through create, start and resume, which is where the article
        // load begins.
        YaziDetailActivity screen = Robolectric.buildActivity(YaziDetailActivity.class, pushed).setup().get();
        articleText(screen, "Inflation is falling, yet household budgets feel no lighter.");
        assertEquals("Daniel Okafor", text(screen, R.id.customTextView_yazi_detail_writer));
    }

    @Test
    public void withTheServerDownTheDetailOffersARetry() {
        constants();
        // With the server stopped before the screen is built, its first request fails.
        server.stop();
        Intent pushed = PushListenerService.buildIntent(RuntimeEnvironment.getApplication(), "yazi", "2004", "Why wages still lag prices");
        YaziDetailActivity screen = Robolectric.buildActivity(YaziDetailActivity.class, pushed).setup().get();
        // The retry is the Material snackbar's action view, which exists only after the failure
        // has been reported.
        waitAWhile("the retry", () -> screen.findViewById(com.google.android.material.R.id.snackbar_action) != null);

        // The server is back on its old port before the retry is tapped, so the second request
        // reaches it.
        server = ApiServer.start(server.port());
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        articleText(screen, "Inflation is falling");
    }

    @Test
    public void shareSendsTheTitleTheAuthorAndTheLink() {
        YaziDetailActivity screen = firstArticle();
        // The option menu opens a BottomSheetDialog whose options_list holds the actions; entry 0
        // is Share.
        screen.findViewById(R.id.imageView_yazi_detail_option_menu).performClick();
        ListView options = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.options_list);
        // The row is built straight from the adapter so that its label can be read.
        View share = options.getAdapter().getView(0, null, options);
        assertEquals(screen.getString(R.string.share), ((TextView) share.findViewById(R.id.bottom_sheet_item_text)).getText().toString());
        shadowOf(options).performItemClick(0);

        // Sharing goes through a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the title and the author with " - " and puts the article's link,
        // ending in its id 2001, on the next line.
        assertEquals("What the by-election really told us - Margaret Hale\nhttps://bramevio.example/yazi/2001",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theReadingOptionsChangeTheTextAndTheAuthorCanBeFollowed() {
        HomeActivity home = currentArticles();
        YaziDetailActivity screen = openArticle(home, 0, "A quiet seat");
        TextView text = screen.findViewById(R.id.textView_fragment_yazi_detail);
        // The size before any option is used, so the increase can be measured against it.
        float size = text.getTextSize();

        screen.findViewById(R.id.imageView_yazi_detail_option_font).performClick();
        assertShown(screen, R.id.relativeLayoutOptionsContainer);
        // A single increase must leave the stored YaziOptionFontSize preference at "3".
        screen.findViewById(R.id.textViewIncFontSize).performClick();
        assertTrue(text.getTextSize() > size);
        assertEquals("3", AppUtils.getStringPref("YaziOptionFontSize", null));
        ((android.widget.RadioButton) ((android.widget.RadioGroup) screen.findViewById(R.id.radioGroupColor)).getChildAt(3)).setChecked(true);
        // The fourth colour button (index 3), checked just above, paints the article text in the
        // readerBackground colour.
        assertEquals(screen.getColor(R.color.readerBackground), text.getCurrentTextColor());
        // Back first closes the options panel and keeps the screen open, as the next two
        // assertions check.
        screen.onBackPressed();
        assertFalse(shown(screen, R.id.relativeLayoutOptionsContainer));
        assertFalse(screen.isFinishing());

        // Tapping the writer's name finishes the detail and asks the home list for that author's
        // articles.
        screen.findViewById(R.id.customTextView_yazi_detail_writer).performClick();
        assertTrue(screen.isFinishing());
        // The home list fills asynchronously; it must be non-empty and every item must be by
        // Margaret Hale, so an empty list cannot pass.
        waitAWhile("the author's articles", () -> home.getYaziListFragment().getAdapter().getItems().size() > 0
                && home.getYaziListFragment().getAdapter().getItems().stream().allMatch(y -> "Margaret Hale".equals(y.getYazar())));
    }

    @Test
    public void aSavedArticleCanBeReadOfflineAndUnsaved() {
        HomeActivity home = currentArticles();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recyclerViewYaziList);
        // The row index is looked up by title; a long press on that row saves article 2002.
        int interestRates = row(home, "Interest rates: the long pause");
        list.getChildAt(interestRates).performLongClick();
        // Saving completes asynchronously, so the database is polled until it holds id 2002.
        waitAWhile("the article saved", () -> BramevioDbHelper.getInstance(home).isSavedYazi(yazi(2002)));

        server.stop();
        // With the server stopped, the article still opens with its text, so the text comes from
        // the saved copy.
        openArticle(home, interestRates, "The central bank holds again");

        // The server is restarted before the second long press, which removes the saved article.
        server = ApiServer.start(server.port());
        list.getChildAt(interestRates).performLongClick();
        waitAWhile("the article unsaved", () -> !BramevioDbHelper.getInstance(home).isSavedYazi(yazi(2002)));
    }

    /** News come by their id, or, when the list has no text of them, through the server's reader. */
    @Test
    public void newsFromTheListAreReadByIdOrThroughTheReader() {
        constants();
        HomeActivity home = home("EN");
        ((View) home.findViewById(R.id.radioButtonCategoryHeaderNews)).performClick();
        // the news of the first category of the left menu, Politics
        ExpandableListView menu = home.getGazeteListFragment().getView().findViewById(R.id.listViewGazete);
        // Group 0 of the left menu must have children before its first child can be clicked.
        waitAWhile("the categories", () -> menu.getExpandableListAdapter().getChildrenCount(0) > 0);
        // Measuring and laying out the list at 480 by 2000 pixels creates its row views; without
        // this, getChildAt would have no row to click.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 2000);
        // Converts group 0, child 0 (the first category) into the flat position the list's click
        // API expects.
        int politics = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        menu.performItemClick(menu.getChildAt(politics), politics, menu.getItemIdAtPosition(politics));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recyclerViewYaziList);
        // More than one row in the centre list means the category's news has arrived.
        waitAWhile("the news", () -> list.getChildCount() > 1);
        List<ServiceObjectBase> news = home.getYaziListFragment().getAdapter().getItems();
        assertEquals("Minister resigns over procurement row", news.get(0).getTitle());
        YaziDetailActivity screen = openArticle(home, 0, "The minister resigned hours after new emails about the contract emerged.");
        // A news item shows its source's name in the news title field.
        assertEquals("Northwire", text(screen, R.id.customTextView_yazi_detail_news_title));

        // as the server lists it, a news item without its text (the list's cache keeps no
        // no_content) is read through the server's reader
        ServiceObjectNews[] withoutText = {null};
        // Asks the server directly for the news of source "13" with NO_SAVE_LOAD_CACHE, so the
        // item arrives as the server lists it and not from the list's cache.
        new ApiService(home).getNews(false, false, false, null, "13", null, "", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, new ApiService.ListCallback<ServiceObjectNews>() {
            @Override
            public void onSuccess(List<ServiceObjectNews> found, String origin) {
                withoutText[0] = found.get(0);
            }

            @Override
            public void onError(List<ServiceObjectNews> found, Throwable t, String origin) {
                // Any error in the request fails the test from inside the callback.
                throw new AssertionError(t);
            }
        });
        waitFor("the source's news", () -> withoutText[0] != null);
        // This item's no_content is -1. Opened on its own under the "sob" extra, its text must
        // come through the reader.
        assertEquals(-1, withoutText[0].getNo_content());
        Intent opened = new Intent(home, YaziDetailActivity.class).putExtra("sob", withoutText[0]);
        YaziDetailActivity reader = Robolectric.buildActivity(YaziDetailActivity.class, opened).setup().get();
        articleText(reader, "The council approved the harbour plan by a single vote.");

        // when the reader fails, the spinner goes and a retry is offered
        server.stop();
        // A fresh activity is built from the same intent, this time with the server stopped.
        YaziDetailActivity unread = Robolectric.buildActivity(YaziDetailActivity.class, opened).setup().get();
        waitAWhile("the retry", () -> unread.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // After the failure, the general progress bar is hidden rather than left spinning.
        assertEquals(View.GONE, unread.findViewById(R.id.progressBar_fragment_yazi_detail_general).getVisibility());
        server = ApiServer.start(server.port());
        unread.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        articleText(unread, "The council approved the harbour plan by a single vote.");
    }
}
