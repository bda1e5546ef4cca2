/*
 * Shows the information screen as a frameless dialog fragment. The screen holds a header image;
 * rows for subscription, notifications, contact, about, website, social links and consent; a close
 * button; and a sync button. onCreateView takes its root view from BaseFragment, binds the fields
 * to it, builds a NavigationMenu on it and wires the two buttons. The consent row stays only when
 * ActivityHelper.isLocked reports true, and dark theme recolours every icon, label and row
 * background. On phones, onResume stretches the dialog window to the whole display.
 */
package bramevio.com.controllers.other;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.ActivityHelper;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BaseFragment;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.NavigationMenu;

@SuppressLint("NonConstantResourceId")
public class InfoFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so every bound id must exist in the view that
     * BaseFragment returns.
     */
    @BindView(R.id.imageViewInfoLogo)
    ImageView imageViewInfoLogo;
    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;
    @BindView(R.id.scrollViewContent)
    NestedScrollView scrollViewContent;
    @BindView(R.id.mainContent)
    CoordinatorLayout mainContent;
    @BindView(R.id.imageViewInfoSubscription)
    ImageView imageViewInfoSubscription;
    @BindView(R.id.imageViewInfoNotifications)
    ImageView imageViewInfoNotifications;
    @BindView(R.id.imageViewInfoContactUs)
    ImageView imageViewInfoContactUs;
    @BindView(R.id.imageViewInfoAboutUs)
    ImageView imageViewInfoAboutUs;
    @BindView(R.id.imageViewInfoBramevioCom)
    ImageView imageViewInfoBramevioCom;
    @BindView(R.id.imageViewInfoFacebook)
    ImageView imageViewInfoFacebook;
    @BindView(R.id.imageViewInfoTwitter)
    ImageView imageViewInfoTwitter;
    @BindView(R.id.imageViewInfoConsent)
    ImageView imageViewInfoConsent;
    @BindView(R.id.textViewInfoSubscription)
    TextView textViewInfoSubscription;
    @BindView(R.id.textViewInfoNotifications)
    TextView textViewInfoNotifications;
    @BindView(R.id.textViewInfoContactUs)
    TextView textViewInfoContactUs;
    @BindView(R.id.textViewInfoAboutUs)
    TextView textViewInfoAboutUs;
    @BindView(R.id.textViewInfoBramevioCom)
    TextView textViewInfoBramevioCom;
    @BindView(R.id.textViewInfoFacebook)
    TextView textViewInfoFacebook;
    @BindView(R.id.textViewInfoTwitter)
    TextView textViewInfoTwitter;
    @BindView(R.id.textViewInfoConsent)
    TextView textViewInfoConsent;
    @BindView(R.id.linearLayoutAboutSubscription)
    LinearLayout linearLayoutAboutSubscription;
    @BindView(R.id.linearLayoutAboutNotifications)
    LinearLayout linearLayoutAboutNotifications;
    @BindView(R.id.linearLayoutAboutContactUs)
    LinearLayout linearLayoutAboutContactUs;
    @BindView(R.id.linearLayoutAboutUs)
    LinearLayout linearLayoutAboutUs;
    @BindView(R.id.linearLayoutAboutBramevioCom)
    LinearLayout linearLayoutAboutBramevioCom;
    @BindView(R.id.linearLayoutAboutFacebook)
    LinearLayout linearLayoutAboutFacebook;
    @BindView(R.id.linearLayoutAboutTwitter)
    LinearLayout linearLayoutAboutTwitter;
    @BindView(R.id.linearLayoutAboutConsent)
    LinearLayout linearLayoutAboutConsent;
    @BindView(R.id.imageViewCloseButton)
    ImageView imageViewCloseButton;
    @BindView(R.id.imageViewSyncButton)
    ImageView imageViewSyncButton;

    /**
     * Root view from BaseFragment.onCreateView, used both for binding and as the returned view.
     */
    View rootView;

    /**
     * The frameless dialog style must be set before the dialog is created, so it is applied here
     * rather than in onCreateView.
     */
    public static InfoFragment newInstance() {
        InfoFragment fragment = new InfoFragment();
        fragment.setStyle(STYLE_NO_FRAME, R.style.InfoDialogStyle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow this call and come before any field use below.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The menu instance is not stored here.
        new NavigationMenu(getActivity(), rootView);
        ImageLoader2.getRequestManager(getActivity()).load(R.drawable.header_info)
                .centerCrop().skipMemoryCache(true)
                .into(imageViewYaziHeader);

        // Tapping sync runs only the base listener's onClick; nothing else happens here.
        imageViewSyncButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);

            }
        });

        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Closes the fragment's dialog; getDialog() is null when the fragment is not shown
                // as a dialog.
                getDialog().dismiss();
            }
        });

        // The consent row stays visible only when isLocked returns true for the hosting activity.
        if (!ActivityHelper.isLocked(getActivity()))
            linearLayoutAboutConsent.setVisibility(View.GONE);

        // In dark theme, SRC_ATOP tints each icon with the background colour while keeping its
        // shape, and the labels take the same colour. Each row's background drawable is tinted
        // too, so every row needs a background drawable; otherwise getBackground() returns null
        // and this throws.
        if (AppUtils.isDarkTheme()) {
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            scrollViewContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            imageViewInfoLogo.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoSubscription.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoNotifications.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoContactUs.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoAboutUs.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoBramevioCom.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoFacebook.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoTwitter.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewInfoConsent.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            textViewInfoSubscription.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoNotifications.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoContactUs.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoAboutUs.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoBramevioCom.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoFacebook.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoTwitter.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewInfoConsent.setTextColor(AppConstants.ThemeColors.backgroundColor);
            linearLayoutAboutSubscription.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutNotifications.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutContactUs.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutUs.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutBramevioCom.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutFacebook.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutTwitter.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            linearLayoutAboutConsent.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }
        return rootView;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones get a dialog as large as the display in pixels; tablets keep the size from
        // InfoDialogStyle. This runs in onResume, when the dialog window exists.
        if (!HomeActivity.tablet) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            getDialog().getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

}
