/*
 * Shows a contact form that sends an e-mail address and a message through ApiService, with a
 * header image and a close button that pops the fragment back stack. The send button's listener
 * checks both fields, disables itself and calls putContactForm2 with this fragment as the
 * callback. Both onSuccess and onError re-enable the button, so it stays disabled while a send is
 * pending. A success clears the fields, while a failure offers a retry that clicks the send button
 * again. In dark theme the form, the fields and their hints are recoloured after binding.
 */
package bramevio.com.controllers.other;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomEditText;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class ContactFragment extends Fragment implements ApiService.ListCallback {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(3522)
    ScrollView scrollViewContent;
    @BindView(3301)
    LinearLayout linearLayoutContactForm;

    @BindView(3158)
    ImageView imageViewCloseButton;

    @BindView(3584)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(3077)
    CustomEditText editTextEmail;
    @BindView(3075)
    CustomEditText editTextCommentComplaintAdvice;

    @BindView(3650)
    CustomTextView textViewSend;

    @BindView(3264)
    ImageView imageViewYaziHeader;

    private View rootView;

    /**
     * This is created near the end of onCreateView; only the send listener uses it, and that
     * listener runs on a later click.
     */
    private ApiService serviceClient;

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public void onError(List responseEntityList, Throwable exception, String requestTag) {
        // The button is enabled again first, so the retry action's performClick goes through the
        // full send path.
        textViewSend.setEnabled(true);

        AppUtils.showSnackbar(rootView, R.string.contact_send_error, R.string.retry, new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Clicking the button again re-runs both checks on the current field contents
                // before resending.
                textViewSend.performClick();
            }
        });
    }

    @Override
    public void onSuccess(List responseEntityList, String requestTag) {

        textViewSend.setEnabled(true);

        // The fields are cleared only on success, so after a failed send the user's text is still
        // there for the retry.
        editTextEmail.setText("");
        editTextCommentComplaintAdvice.setText("");
        AppUtils.showSnackbar(rootView, R.string.contact_sent, 0, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Cloning the inflater with a themed context applies FragmentTheme to the inflated layout
        // without changing the activity's theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.FragmentTheme));
        // attachToRoot is false, so the returned view is the layout root, and the fragment manager
        // adds it to the container.
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        ButterKnife.bind(this, rootView);

        ImageLoader2.getRequestManager(getActivity())
                .load(R.drawable.contact_header)
                .centerCrop()
                .skipMemoryCache(true)
                .into(imageViewYaziHeader);

        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                getFragmentManager().popBackStack();
            }
        });

        textViewSend.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The checks run in order: an invalid e-mail stops the send before the message is
                // checked, and each failed check shows its own snackbar.
                if (!AppUtils.isValidEmail(editTextEmail.getText().toString())) {
                    AppUtils.showSnackbar(rootView, R.string.invalid_email, 0, null);
                    return;
                }

                if (!AppUtils.isNotBlank(editTextCommentComplaintAdvice.getText().toString())) {
                    AppUtils.showSnackbar(rootView, R.string.empty_message, 0, null);
                    return;
                }

                // The button stays disabled until onSuccess or onError, so repeated taps do not
                // start parallel sends.
                textViewSend.setEnabled(false);

                // Both values are read from the fields at click time, and the third argument is
                // passed as null.
                serviceClient.putContactForm2(editTextEmail.getText().toString(),
                        editTextCommentComplaintAdvice.getText().toString(),
                        null,
                        ContactFragment.this);
            }
        });

        // Pull-to-refresh is turned off, and the listener only stops the spinner if a refresh ever
        // starts.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        serviceClient = new ApiService(getActivity());

        // Dark theme sets the scroll and form backgrounds and tints the field text, hints and
        // field backgrounds with the theme's background colour.
        if(AppUtils.isDarkTheme()) {
            scrollViewContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutContactForm.setBackgroundColor(AppConstants.ThemeColors.accentColor);

            editTextEmail.setTextColor(AppConstants.ThemeColors.backgroundColor);
            editTextEmail.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            editTextEmail.setHintTextColor(AppConstants.ThemeColors.backgroundColor);

            editTextCommentComplaintAdvice.setTextColor(AppConstants.ThemeColors.backgroundColor);
            editTextCommentComplaintAdvice.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            editTextCommentComplaintAdvice.setHintTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
