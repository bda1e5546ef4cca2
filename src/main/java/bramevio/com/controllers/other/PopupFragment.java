/*
 * Shows an image in a full-screen dialog, with an optional link. The image source is read from
 * AppConstants.AppState.searchQuery and the link from lastQuery. Both fields are cleared once
 * read, so each value set is shown only once. Tapping the image or the OK button first offers the
 * link to HomeActivity.handleUrl and otherwise opens it with ACTION_VIEW; Cancel just dismisses.
 * The dark theme recolours the backgrounds, and phones get a window the size of the display.
 */
package bramevio.com.controllers.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BaseFragment;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class PopupFragment extends BaseFragment {
    View rootView;
    @BindView(R.id.mainContent)
    CoordinatorLayout mainContent;
    @BindView(R.id.imageViewPopup)
    ImageView imageViewPopup;
    @BindView(R.id.linearLayoutPopup)
    LinearLayout linearLayoutPopup;
    @BindView(R.id.imageButtonCancel)
    ImageButton imageButtonCancel;
    @BindView(R.id.imageButtonOk)
    ImageButton imageButtonOk;
    private ApiService apiService;

    public static PopupFragment newInstance() {
        PopupFragment f = new PopupFragment();
        f.setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popup, container);
        ButterKnife.bind(this, rootView);

        // With no image source there is nothing to show, so the dialog is dismissed, but the
        // inflated view is still returned.
        if (AppConstants.AppState.searchQuery == null || AppConstants.AppState.searchQuery.equals("")) {
            dismiss();
            return rootView;
        }

        ImageLoader2.getRequestManager(getActivity()).load(AppConstants.AppState.searchQuery).skipMemoryCache(true).into(imageViewPopup);
        // The link is copied into a final local before the shared fields are cleared, so the click
        // handlers keep it.
        final String linkUrl = AppConstants.AppState.lastQuery;
        AppConstants.AppState.searchQuery = "";
        AppConstants.AppState.lastQuery = "";

        // Without a link the image stays non-clickable and the OK button is hidden, leaving only
        // Cancel.
        if (linkUrl == null || linkUrl.equals("")) {
            imageButtonOk.setVisibility(View.GONE);
        }
        else {
            imageViewPopup.setClickable(true);
            imageViewPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If HomeActivity has no instance, nothing opens. If handleUrl returns
                        // false, the link goes to any app that can view it. Exceptions, such as no
                        // app being able to handle the URI, are swallowed, and the dialog still
                        // closes.
                        if (HomeActivity.getInstance() != null && !HomeActivity.getInstance().handleUrl(linkUrl)) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(linkUrl));
                            startActivity(i);
                        }
                    } catch (Exception ignored) {

                    }

                    dismiss();
                }
            });
            imageButtonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Same handling as tapping the image.
                        if (HomeActivity.getInstance() != null && !HomeActivity.getInstance().handleUrl(linkUrl)) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(linkUrl));
                            startActivity(i);
                        }
                    } catch (Exception ignored) {

                    }

                    dismiss();
                }
            });
        }

        imageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Only the dark theme changes colours; otherwise the layout's own backgrounds stay.
        if (AppUtils.isDarkTheme()) {
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutPopup.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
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
        // Phones get a window matching the display metrics; tablets keep the dialog theme's size.
        if (!HomeActivity.tablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        }

    }
}
