/*
 * Tests the screens opened from the info menu of home, plus the server's popup and the sync
 * account screen. Fragments are located through home's fragment managers and messages through all
 * visible texts of a window, and asynchronous results are awaited through waitFor conditions. The
 * sync tests also create a purchase through ApiService and move through login, registration,
 * password change and device linking, checking the authorization token stored after each step.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.utils.AppUtils;

/** The screens the info menu of the left pane opens. */
public class MenuScreensTest extends AppTest {

    /**
     * Checks each top-level fragment and then its child fragments one level down, returning the
     * first match that has a view. The isAdded guard is needed because getChildFragmentManager
     * throws for a fragment that is not attached.
     */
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

    /**
     * Collects texts depth-first; a TextView, including EditText and Button, contributes its text
     * and is not searched further.
     */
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
        // Entry q3 opens AboutFragment, whose WebView receives the page through
        // loadDataWithBaseURL.
        shown(home, InfoFragment.class).getView().findViewById(R.id.q3).performClick();
        waitFor("the about fragment", () -> shown(home, AboutFragment.class) != null);
        WebView page = shown(home, AboutFragment.class).getView().findViewById(R.id.webViewYaziDetail);
        waitFor("the about page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Read columns and news in one place."));
    }

    @Test
    public void contactSendsTheFormAndRefusesAnInvalidAddressOrAnEmptyMessage() {
        HomeActivity home = openInfoMenu();
        shown(home, InfoFragment.class).getView().findViewById(R.id.j3).performClick();
        waitFor("the contact form", () -> shown(home, ContactFragment.class) != null);
        View form = shown(home, ContactFragment.class).getView();
        EditText email = form.findViewById(R.id.editTextEmail);
        EditText message = form.findViewById(R.id.editTextCommentComplaintAdvice);

        // An address without @ is refused with invalid_email; the messages are searched in all
        // texts of home's window.
        email.setText("reader.example");
        message.setText("The app is fine.");
        form.findViewById(R.id.textViewSend).performClick();
        waitFor("the refusal", () -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.invalid_email)));
        email.setText("reader@example.org");
        // A message of only spaces counts as empty; the refusal keeps the typed address.
        message.setText(" ");
        form.findViewById(R.id.textViewSend).performClick();
        waitFor("the refusal", () -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.empty_message)));
        assertEquals("reader@example.org", email.getText().toString());

        message.setText("The app is fine.");
        form.findViewById(R.id.textViewSend).performClick();
        // A successful send clears the email field and shows contact_sent.
        waitFor("the message to be sent", () -> email.getText().length() == 0);
        assertTrue(texts(home.getWindow().getDecorView()).contains(home.getString(R.string.contact_sent)));
    }

    @Test
    public void theServersPopupOpensItsLinkInTheApp() {
        HomeActivity home = home("EN");
        // Home opens the server's popup on its own; its OK button follows the popup's link to the
        // Evening Courier newspaper.
        waitFor("the popup", () -> shown(home, PopupFragment.class) != null);
        shown(home, PopupFragment.class).getView().findViewById(R.id.imageButtonOk).performClick();
        waitFor("the linked newspaper", () -> "Evening Courier".equals(
                ((TextView) home.findViewById(R.id.textViewYaziHeaderGazete)).getText().toString()));
    }

    @Test
    public void theHomeEntryFinishesItsScreen() {
        HomeActivity home = openInfoMenu();
        // Entry i3 finishes home.
        shown(home, InfoFragment.class).getView().findViewById(R.id.i3).performClick();
        assertTrue(home.isFinishing());
    }

    private static SyncActivity openSync() {
        HomeActivity home = openInfoMenu();
        shown(home, InfoFragment.class).getView().findViewById(R.id.o3).performClick();
        // Entry o3 starts WebViewActivity, which in turn starts SyncActivity; both hops are
        // followed.
        return follow(follow(home, WebViewActivity.class), SyncActivity.class);
    }

    /**
     * Fills both fields, presses the given button and waits until the expected message appears
     * anywhere in the window.
     */
    private static void submit(SyncActivity sync, int button, String email, String password, int expectedMessage) {
        ((EditText) sync.findViewById(R.id.editTextSyncEmail)).setText(email);
        ((EditText) sync.findViewById(R.id.editTextSyncPassword)).setText(password);
        sync.findViewById(button).performClick();
        waitFor(sync.getString(expectedMessage), () -> texts(sync.getWindow().getDecorView()).contains(sync.getString(expectedMessage)));
    }

    private static void waitForDevices(SyncActivity sync, String devices) {
        waitFor(devices, () -> devices.equals(((TextView) sync.findViewById(R.id.textViewSyncDevices)).getText().toString()));
    }

    @Test
    public void syncLogsInWithThePurchasesCredentialsAndLinksThisDevice() {
        // the test's own purchase, made with the credentials of an e-mail and password, on this device
        String credentials = AppUtils.encodeToken("reader@example.org", "secret");
        List<ServiceObjectSubscription> bought = new ArrayList<>();
        new ApiService(RuntimeEnvironment.getApplication()).createSubscription(credentials, "31", "", new ApiService.ListCallback<ServiceObjectSubscription>() {
            @Override
            public void onSuccess(List<ServiceObjectSubscription> list, String origin) {
                bought.addAll(list);
            }

            @Override
            public void onError(List<ServiceObjectSubscription> list, Throwable t, String origin) {
                // A failure of the purchase call fails the test at once instead of leaving the
                // wait to poll.
                throw new AssertionError(t);
            }
        });
        waitFor("the purchase", () -> !bought.isEmpty());

        SyncActivity sync = openSync();
        // The account section stays hidden until a login succeeds.
        assertEquals(View.GONE, sync.findViewById(R.id.linearLayoutSyncAccount).getVisibility());
        // Refusals are tried in order: bad address, blank password, wrong password; none of them
        // stores an authorization.
        submit(sync, R.id.buttonSyncLogin, "reader.example.org", "secret", R.string.invalid_email);
        submit(sync, R.id.buttonSyncLogin, "reader@example.org", " ", R.string.sync_empty_password);
        submit(sync, R.id.buttonSyncLogin, "reader@example.org", "wrong", R.string.sync_login_refused);
        assertTrue(AppUtils.getUserAuthorization().isEmpty());

        ((TextView) sync.findViewById(R.id.editTextSyncPassword)).setText("secret");
        sync.findViewById(R.id.buttonSyncLogin).performClick();
        // A successful login links this device and reports the remaining device slots; the login
        // form is hidden and the address is shown.
        waitForDevices(sync, "1 devices linked, 2 more can be linked");
        assertEquals(View.GONE, sync.findViewById(R.id.linearLayoutSyncLogin).getVisibility());
        assertEquals("reader@example.org", ((TextView) sync.findViewById(R.id.textViewSyncEmail)).getText().toString());
        assertEquals(credentials, AppUtils.getUserAuthorization());
        // an account unlocks nothing: purchases are the store's
        assertFalse(AppUtils.isPremiumActive() || AppUtils.isRemoveAdsPurchased());

        // Removing and re-adding this device moves the count between zero and one out of three.
        sync.findViewById(R.id.buttonSyncRemoveDevice).performClick();
        waitForDevices(sync, "0 devices linked, 3 more can be linked");
        sync.findViewById(R.id.buttonSyncAddDevice).performClick();
        waitForDevices(sync, "1 devices linked, 2 more can be linked");
    }

    @Test
    public void syncRegistersChangesThePasswordAndAsksForAForgottenOne() {
        SyncActivity sync = openSync();
        ((EditText) sync.findViewById(R.id.editTextSyncName)).setText("Ada Reader");
        // A forgot-password request for an address without an account is refused; the name field
        // is filled in before registration.
        submit(sync, R.id.buttonSyncForgotPassword, "ada@example.org", "", R.string.sync_forgot_refused);
        ((EditText) sync.findViewById(R.id.editTextSyncPassword)).setText("first");
        sync.findViewById(R.id.buttonSyncRegister).performClick();
        // Registering stores the address but links no device, so the count is zero of three.
        waitForDevices(sync, "0 devices linked, 3 more can be linked");
        assertEquals("ada@example.org", AppUtils.getUserAuthorizationEmail());

        ((EditText) sync.findViewById(R.id.editTextSyncNewPassword)).setText("second");
        sync.findViewById(R.id.buttonSyncChangePassword).performClick();
        waitFor("the new password", () -> texts(sync.getWindow().getDecorView()).contains(sync.getString(R.string.sync_password_changed)));
        // After a password change the stored token is rebuilt from the new password.
        assertEquals(AppUtils.encodeToken("ada@example.org", "second"), AppUtils.getUserAuthorization());

        // the stored credentials open the account again; on another device the old password is refused
        SyncActivity again = openSync();
        waitForDevices(again, "0 devices linked, 3 more can be linked");
        // With the authorization cleared, the sync screen opens at its login form, where the old
        // password is refused, a reset for the registered address is accepted, and registering
        // that address again is refused.
        AppUtils.setUserAuthorization("");
        SyncActivity other = openSync();
        submit(other, R.id.buttonSyncLogin, "ada@example.org", "first", R.string.sync_login_refused);
        submit(other, R.id.buttonSyncForgotPassword, "ada@example.org", "", R.string.sync_password_sent);
        submit(other, R.id.buttonSyncRegister, "ada@example.org", "third", R.string.sync_register_refused);
    }
}
