/*
 * Tests translating an article from the options sheet. A purchaser sees English as the source,
 * opens the language downloads from the neutral button and downloads Dutch. Back on the article,
 * Dutch comes preselected and the article is translated. Anyone else is offered the purchase.
 * translate() opens the sheet and picks its second entry; position() finds spinner or list entries
 * by the language code in parentheses.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bramevio.com.R;
import bramevio.com.controllers.other.TranslateSourcesFragment;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.utils.AppUtils;

public class TranslationTest extends DetailScreens {

    /** The options sheet's "Translate". */
    private static void translate(YaziDetailActivity screen) {
        // Entry 1 of the options list is Translate; entry 0 is Share.
        screen.findViewById(R.id.imageView_yazi_detail_option_menu).performClick();
        ListView options = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.options_list);
        shadowOf(options).performItemClick(1);
        // Idles the main looper so the dialog the click opens is showing before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first entry whose text ends with "(tag)"; for example, "nl" matches "Dutch
     * (nl)". It throws when there is none, so a missing language fails at once.
     */
    private static int position(android.widget.AdapterView<?> list, String tag) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().endsWith("(" + tag + ")")) {
                return i;
            }
        }
        throw new AssertionError("no " + tag);
    }

    @Test
    public void aPurchaserDownloadsALanguageAndTranslatesTheArticle() {
        AppUtils.setRemoveAdsPurchased(true);
        YaziDetailActivity screen = firstArticle();
        translate(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("English (en)", ((Spinner) dialog.findViewById(R.id.translate_source_spinner)).getSelectedItem());
        Spinner target = dialog.findViewById(R.id.translate_target_spinner);
        target.setSelection(position(target, "nl"));
        // Idles so that the spinner's selection listener runs before the dialog's buttons are
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The downloads fragment is added under an empty tag, which is the key used to find it.
        Fragment sources = screen.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(sources instanceof TranslateSourcesFragment);
        ListView languages = first(sources.getView(), ListView.class);
        int dutch = position(languages, "nl");
        ProgressBar loading = first(sources.getView(), ProgressBar.class);
        // The list's checked rows are meaningful only after loading finishes and the progress bar
        // is gone.
        waitFor("the downloaded languages", () -> loading.getVisibility() == View.GONE);
        // Dutch is not yet downloaded; clicking its row starts the download, and the row becomes
        // checked once it finishes.
        assertFalse(languages.isItemChecked(dutch));
        shadowOf(languages).performItemClick(dutch);
        waitFor("Dutch downloaded", () -> languages.isItemChecked(dutch));
        // Back removes the downloads fragment, which leaves the article screen.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sources.isAdded());

        translate(screen);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the download, Dutch is the preselected target.
        assertEquals("Dutch (nl)", ((Spinner) dialog.findViewById(R.id.translate_target_spinner)).getSelectedItem());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView text = screen.findViewById(R.id.textView_fragment_yazi_detail);
        // The translation arrives asynchronously and is recognised by its ending; its start must
        // still match the article's opening words.
        waitFor("the translation", () -> text.getText().toString().endsWith("NONINFRINGEMENT."));
        assertTrue(text.getText().toString().startsWith("A quiet seat delivered a loud message"));
        // The read-aloud view's langOverride follows the translation's language, "nl".
        assertEquals("nl", detail(screen).ttsView.langOverride);
    }

    @Test
    public void forOthersTranslateOffersThePurchase() {
        // No purchase flag is set in this test.
        YaziDetailActivity screen = firstArticle();
        translate(screen);
        assertEquals(screen.getString(R.string.purchase_dialog_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
