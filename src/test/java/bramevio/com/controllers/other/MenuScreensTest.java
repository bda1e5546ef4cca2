package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;

/** The screens the info menu of the left pane opens. */
public class MenuScreensTest extends AppTest {

    private static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    private static HomeActivity openInfoMenu() {
        HomeActivity home = home("EN");
        home.findViewById(R.id.imageViewGazeteListInfo).performClick();
        waitFor("the info menu", () -> shown(home, InfoFragment.class) != null);
        return home;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aboutShowsTheServersAboutPage() {
        HomeActivity home = openInfoMenu();
        shown(home, InfoFragment.class).getView().findViewById(R.id.q3).performClick();
        waitFor("the about fragment", () -> shown(home, AboutFragment.class) != null);
        WebView page = shown(home, AboutFragment.class).getView().findViewById(R.id.webViewYaziDetail);
        waitFor("the about page", () -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Read columns and news in one place."));
    }

    @Test
    public void contactSendsTheFormAndRefusesAnInvalidAddressOrAnEmptyMessage() {
        HomeActivity home = openInfoMenu();
        shown(home, InfoFragment.class).getView().findViewById(R.id.j3).performClick();
        waitFor("the contact form", () -> shown(home, ContactFragment.class) != null);
        View form = shown(home, ContactFragment.class).getView();
        EditText email = form.findViewById(R.id.editTextEmail);
        EditText message = form.findViewById(R.id.editTextCommentComplaintAdvice);

        email.setText("reader.example");
        message.setText("The app is fine.");
        form.findViewById(R.id.textViewSend).performClick();
        waitFor("the refusal", () -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.invalid_email)));
        email.setText("reader@example.org");
        message.setText(" ");
        form.findViewById(R.id.textViewSend).performClick();
        waitFor("the refusal", () -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.empty_message)));
        assertEquals("reader@example.org", email.getText().toString());

        message.setText("The app is fine.");
        form.findViewById(R.id.textViewSend).performClick();
        waitFor("the message to be sent", () -> email.getText().length() == 0);
        assertTrue(texts(home.getWindow().getDecorView()).contains(home.getString(R.string.contact_sent)));
    }

    @Test
    public void theServersPopupOpensItsLinkInTheApp() {
        HomeActivity home = home("EN");
        waitFor("the popup", () -> shown(home, PopupFragment.class) != null);
        shown(home, PopupFragment.class).getView().findViewById(R.id.imageButtonOk).performClick();
        waitFor("the linked newspaper", () -> "Evening Courier".equals(
                ((TextView) home.findViewById(R.id.textViewYaziHeaderGazete)).getText().toString()));
    }
}
