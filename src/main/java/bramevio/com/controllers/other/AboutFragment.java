/*
 * Shows a frameless dialog that loads one piece of text content through ApiService and shows it in
 * a WebView, along with a header image and a close button. onCreateView binds the views,
 * configures the WebView, creates the service client and then calls requestDetail. The service
 * answers through onSuccess or onError on this same object. onSuccess decodes the Base64 body,
 * wraps it in HTML styled for the current theme and loads it, while onError, or any failure inside
 * onSuccess, shows a snackbar whose action calls requestDetail again. On devices that are not
 * tablets, onResume stretches the dialog to fill the screen.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BaseFragment;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class AboutFragment extends BaseFragment implements ApiService.ListCallback<ServiceObjectYaziDetail> {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(3158)
    ImageView imageViewCloseButton;
    @BindView(3710)
    WebView webViewYaziDetail;
    @BindView(3264)
    ImageView imageViewYaziHeader;

    View rootView;

    /**
     * This is created in onCreateView, and requestDetail and the retry actions use it, so neither
     * may run before that.
     */
    private ApiService serviceClient;

    /**
     * Requests the content with the fixed id "4" under the cache-only policy, with this fragment
     * as the callback; every retry reuses the same arguments.
     */
    private void requestDetail() {
        serviceClient.getYazi("4", "ServiceYaziDetailRequest", ApiService.CachePolicy.CACHE_ONLY, AboutFragment.this);
    }

    public static AboutFragment newInstance() {
        AboutFragment frag = new AboutFragment();
        // The no-frame style is set at construction time, before the dialog exists, so the dialog
        // shows only the inflated layout with the FragmentTheme style.
        frag.setStyle(STYLE_NO_FRAME, R.style.FragmentTheme);
        return frag;
    }

    @Override
    public void onError(List<ServiceObjectYaziDetail> responseEntityList, Throwable exception, String requestTag) {
        // The retry action repeats the same request, so the user can keep retrying until a call
        // succeeds.
        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                requestDetail();
            }
        });
    }

    @Override
    public void onSuccess(List<ServiceObjectYaziDetail> responseEntityList, String requestTag) {
        // Only the first list element is used; an empty list, null content or bad Base64 throws
        // here and ends in the catch below.
        try {
            String template;
            // In dark theme a style block sets a dark page background and light text for
            // paragraphs and headings, while the light theme keeps the WebView defaults.
            if (AppUtils.isDarkTheme()) {
                template = "<html><style>body { background: #2d2d30 } p { color: #F6F6F6;} h1, h2, h3, h4, h5, h6 { color: #F6F6F6;}</style>";
            } else {
                template = "<html>";
            }

            String content = AppUtils.base64DecodeUtf8(responseEntityList.get(0).getContent());
            // The wrapping div caps the content width at 400px and centres it, so wide screens
            // still show a narrow column.
            template += "<body><div style='max-width:400px; margin-right:auto; margin-left:auto;'>" + content + "</div><body></html>";
            // The markup is passed as-is with a UTF-8 encoding, so characters such as '#' are kept.
            webViewYaziDetail.loadDataWithBaseURL(null, template, "text/html", "UTF-8", null);
        } catch (Exception e) {
            // Any failure while building or loading the page is reported with the same retry
            // snackbar as a failed request.
            AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    requestDetail();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_about, container);

        ButterKnife.bind(this, rootView);

        webViewYaziDetail.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; HTC One X Build/JRO03C) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.58 Mobile Safari/537.31");
        webViewYaziDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewYaziDetail.getSettings().setJavaScriptEnabled(true);
        webViewYaziDetail.getSettings().setLoadWithOverviewMode(true);
        webViewYaziDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewYaziDetail.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_CACHE_ELSE_NETWORK the WebView uses cached resources, even expired ones,
        // before going to the network.
        webViewYaziDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewYaziDetail.setScrollbarFadingEnabled(false);

        // Every link tapped inside the page is opened in an external app
        webViewYaziDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // Returning true tells the WebView the URL was handled, so the page itself never
                // navigates away from the content.
                return true;
            }
        });

        // The header drawable is loaded centre-cropped and kept out of the memory cache.
        ImageLoader2.getRequestManager(getActivity())
                .load(R.drawable.about_header)
                .centerCrop()
                .skipMemoryCache(true)
                .into(imageViewYaziHeader);

        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                getDialog().dismiss();
            }
        });

        // The client must exist before requestDetail on the next line, which uses it at once.
        serviceClient = new ApiService(getActivity());

        requestDetail();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On phones the dialog fills the whole screen
        if (!HomeActivity.tablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Width and height are read in pixels from the activity's default display.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        }
    }
}
