/*
 * Shows the notifications screen as a full-screen dialog fragment. It inflates the notifications
 * layout, binds its views with ButterKnife, attaches a NavigationMenu to the root view and loads a
 * header image. The close button dismisses the dialog, and on phones onResume stretches the dialog
 * window to the display size.
 */
package bramevio.com.controllers.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.ClickListeners.ViewClickListener;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.BaseFragment;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.NavigationMenu;

@SuppressLint("NonConstantResourceId")
public class NotificationsFragment extends BaseFragment {
    View rootView;
    @BindView(R.id.imageViewCloseButton)
    ImageView imageViewCloseButton;
    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;

    public static NotificationsFragment newInstance() {
        NotificationsFragment f = new NotificationsFragment();
        // Setting the frameless full-screen style in the factory means every instance created
        // through it opens without a frame.
        f.setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notifications, container);
        ButterKnife.bind(this, rootView);

        new NavigationMenu(getActivity(), rootView);

        // skipMemoryCache keeps the header bitmap out of Glide's memory cache.
        ImageLoader2.getRequestManager(getActivity()).load(R.drawable.yazi_header).skipMemoryCache(true).into(imageViewYaziHeader);

        imageViewCloseButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the base listener first, then dismisses the dialog.
                super.onClick(v);
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tablets keep the theme's dialog size; elsewhere the window is set to the full display
        // width and height, and by onResume the dialog exists for getDialog to return.
        if (!HomeActivity.tablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        }

    }
}
