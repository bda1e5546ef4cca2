/*
 * Runs the account screen from credentials kept through AppUtils. onCreate wires every button to
 * an ApiService call, picks the form by whether stored credentials exist and, if they do, asks the
 * server for the device counts. Every call answers through an AccountCallback, which shows the
 * counts on success and the message it was given on refusal or failure. The overrides for login,
 * registration and password change first store the new credentials, then fall back to the base
 * display.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.utils.AppUtils;

/**
 * The account screen the menus' "Sync" entry opens (through WebViewActivity, by class name). With
 * the account's credentials stored (by a purchase, or a login here), it shows the account's e-mail
 * and devices, links and unlinks this device and changes the password; without, it logs in,
 * registers and asks for a forgotten password. An account unlocks nothing here: purchases are
 * checked with the store.
 */
public class SyncActivity extends BaseActivity {

    /**
     * One client for all of the screen's requests, made in onCreate.
     */
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        apiService = new ApiService(this);

        findViewById(R.id.buttonSyncLogin).setOnClickListener(v -> submit(false));
        findViewById(R.id.buttonSyncRegister).setOnClickListener(v -> submit(true));
        findViewById(R.id.buttonSyncForgotPassword).setOnClickListener(v -> {
            // The address is checked before any request is sent; an invalid one shows the same
            // message as in submit.
            if (!AppUtils.isValidEmail(text(R.id.editTextSyncEmail))) {
                snackbar(R.string.invalid_email);
                return;
            }
            // This override only reports that the mail was sent and does not call super, so the
            // devices line is left as it is.
            apiService.accountForgotPassword(text(R.id.editTextSyncEmail), new AccountCallback(R.string.sync_forgot_refused) {
                @Override
                void onAccount(ServiceObjectLogin login) {
                    snackbar(R.string.sync_password_sent);
                }
            });
        });

        // Add and remove send only the stored credentials; the counts in the answer refresh the
        // devices line through the base onAccount.
        findViewById(R.id.buttonSyncAddDevice).setOnClickListener(v ->
                apiService.accountAddDevice(AppUtils.getUserAuthorization(), new AccountCallback(R.string.request_failed)));
        findViewById(R.id.buttonSyncRemoveDevice).setOnClickListener(v ->
                apiService.accountRemoveDevice(AppUtils.getUserAuthorization(), new AccountCallback(R.string.request_failed)));
        findViewById(R.id.buttonSyncChangePassword).setOnClickListener(v -> {
            final String password = text(R.id.editTextSyncNewPassword);
            // A blank new password stops here and sends no request.
            if (!AppUtils.isNotBlank(password)) {
                snackbar(R.string.sync_empty_password);
                return;
            }
            apiService.accountChangePassword(AppUtils.getUserAuthorization(), password, new AccountCallback(R.string.request_failed) {
                @Override
                void onAccount(ServiceObjectLogin login) {
                    // The stored credentials are rebuilt from the stored e-mail and the new
                    // password, so later calls authenticate with it; the field is then cleared.
                    AppUtils.setUserAuthorization(AppUtils.encodeToken(AppUtils.getUserAuthorizationEmail(), password));
                    ((TextView) findViewById(R.id.editTextSyncNewPassword)).setText("");
                    snackbar(R.string.sync_password_changed);
                    super.onAccount(login);
                }
            });
        });

        // Any stored credentials count as signed in, without asking the server; an empty value
        // shows the login form.
        boolean signedIn = !AppUtils.getUserAuthorization().isEmpty();
        showForm(signedIn);
        if (signedIn) {
            apiService.accountGetDevices(AppUtils.getUserAuthorization(), new AccountCallback(R.string.request_failed));
        }
    }

    /** The account's part when its credentials are stored, else the login form. */
    private void showForm(boolean signedIn) {
        // Exactly one of the two parts is visible; the e-mail line is filled either way, from the
        // stored value.
        findViewById(R.id.linearLayoutSyncAccount).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.linearLayoutSyncLogin).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.textViewSyncEmail)).setText(AppUtils.getUserAuthorizationEmail());
    }

    /**
     * Logs in to, or registers, the account of the form's e-mail and password, once the form's own
     * checks pass; the credentials and e-mail of an account the server accepts are stored.
     */
    private void submit(boolean register) {
        final String email = text(R.id.editTextSyncEmail);
        String password = text(R.id.editTextSyncPassword);
        if (!AppUtils.isValidEmail(email)) {
            snackbar(R.string.invalid_email);
            return;
        }
        if (!AppUtils.isNotBlank(password)) {
            snackbar(R.string.sync_empty_password);
            return;
        }
        // The credentials are encoded before the request but stored only once the server answers
        // with an account.
        final String credentials = AppUtils.encodeToken(email, password);
        // The refusal message depends on which of the two actions was asked for.
        AccountCallback callback = new AccountCallback(register ? R.string.sync_register_refused : R.string.sync_login_refused) {
            @Override
            void onAccount(ServiceObjectLogin login) {
                AppUtils.setUserAuthorization(credentials);
                AppUtils.setUserAuthorizationEmail(email);
                // The account part is made visible before super fills in the device counts.
                showForm(true);
                super.onAccount(login);
            }
        };
        if (register) {
            apiService.accountRegister(credentials, text(R.id.editTextSyncName), callback);
        } else {
            apiService.accountLogin(credentials, callback);
        }
    }

    /**
     * Reads the current text of the TextView with that id.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    private void snackbar(int messageResId) {
        // Shown on the activity's content root.
        AppUtils.showSnackbar(findViewById(android.R.id.content), messageResId, 0, null);
    }

    /** Shows the devices of the account's answer; a refusal or a failure shows the message given. */
    private class AccountCallback implements ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> {
        private final int errorResId;

        AccountCallback(int errorResId) {
            this.errorResId = errorResId;
        }

        @Override
        public void onSuccess(ServiceRootObjectSimple<ServiceObjectLogin> obj, String msg) {
            // An answer without results counts as a refusal: it goes to onError with no throwable
            // and shows errorResId.
            if (obj.getResults() != null) {
                onAccount(obj.getResults());
            } else {
                onError(obj, null, msg);
            }
        }

        @Override
        public void onError(ServiceRootObjectSimple<ServiceObjectLogin> obj, Throwable t, String msg) {
            snackbar(errorResId);
        }

        /**
         * The base action fills the devices line from the account's device count and remaining
         * devices; overrides add their own steps and may call it.
         */
        void onAccount(ServiceObjectLogin login) {
            ((TextView) findViewById(R.id.textViewSyncDevices)).setText(getString(R.string.sync_devices, login.getDevice_count(), login.getDevice_remaining()));
        }
    }
}
