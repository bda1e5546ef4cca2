/*
 * Displays a web page whose URL comes from the fragment arguments, with pull-to-refresh, a tinted
 * progress bar and an offline panel with a retry button. Page events go through
 * ArticleWebViewClient, which receives the fragment as its LifecycleListener. Page scripts can
 * call back into the app through the BramevioAndroid bridge to open a news detail screen.
 * Pull-to-refresh is enabled only while the page is scrolled to the top, tracked by a scroll
 * listener added in onStart and removed in onStop. loadPage and reload both read the URL from the
 * arguments, so the fragment must be created with newInstance.
 */
package bramevio.com.controllers.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.io.InputStream;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.utils.ArticleWebViewClient;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LifecycleListener;

public class NewsWebFragment extends Fragment implements LifecycleListener {

    View rootView;

    private SwipeRefreshLayout refreshLayout;

    public WebView webView;

    private RelativeLayout contentLayout;

    private ProgressBar progressBar;

    private FrameLayout videoContainer;
    private LinearLayout offlineLayout;

    public String url;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;


    public class NewsJsInterface {

        Context context;
        WebView webView;
        NewsWebFragment fragment;

        NewsJsInterface(Context context, WebView webView, NewsWebFragment fragment) {
            this.context = context;
            this.webView = webView;
            this.fragment = fragment;
        }

        /**
         * Packs the values passed by the page into a ServiceObjectNews with no_content set to -3,
         * then opens YaziDetailActivity with it under the extra key sob. Page JavaScript calls
         * this bridge on a background thread, not the UI thread.
         */
        @JavascriptInterface
        public void showDetail(String url, String title, String content, String source, String no_content_url, String date, String lang_audio) {
            ServiceObjectNews newsObject = new ServiceObjectNews();
            newsObject.setNo_content(-3);
            newsObject.setTitle(title);
            newsObject.setSource(source);
            newsObject.setUrl(url);
            newsObject.setContent(content);
            newsObject.setNo_content_url(no_content_url);
            newsObject.setDate(date);
            newsObject.setLang_audio(lang_audio);
            final Intent intent = new Intent(NewsWebFragment.this.getContext(), YaziDetailActivity.class);
            intent.putExtra("sob", newsObject);
            NewsWebFragment.this.startActivity(intent);
        }

    }

    /**
     * Reads the whole asset into memory and appends it as a script element to the page head.
     * Base64 keeps quotes and line breaks in the source from breaking the javascript: URL string.
     * If the asset cannot be read, nothing is injected.
     */
    private void injectScript(WebView webView, String scriptFileName) {
        try {
            InputStream i = getActivity().getAssets().open(scriptFileName);
            byte[] buffer = new byte[i.available()];
            i.read(buffer);
            i.close();
            webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // Tell the browser to BASE64-decode the string into your script !!!
                    "script.innerHTML = window.atob('" + Base64.encodeToString(buffer, Base64.NO_WRAP) + "');" +
                    "parent.appendChild(script)" +
                    "})()");
        } catch (IOException e) {
            // Do nothing
        }
    }

    public static NewsWebFragment newInstance(String url) {
        final Bundle args = new Bundle();
        args.putString("url", url);
        final NewsWebFragment fragment = new NewsWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the argument URL rather than the current page, and skips the network check that
     * loadPage does.
     */
    private void reload() {
        webView.loadUrl(getArguments().getString("url"));
    }

    /**
     * Called through LifecycleListener; hides the progress bar and resets it to 0.
     */
    @Override
    public void onInit() {
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_news_web, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        // The reload runs 100 ms later on a Handler bound to the looper of the thread calling
        // onRefresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        reload();
                    }
                }, 100);
            }
        });
        webView = rootView.findViewById(R.id.web_view);
        contentLayout = rootView.findViewById(R.id.content_layout);

        progressBar = rootView.findViewById(R.id.web_progress);
        // Both the indeterminate and the determinate drawables are tinted, so the bar has the same
        // colour in either mode.
        Drawable outlineDrawable = progressBar.getIndeterminateDrawable();
        outlineDrawable.setColorFilter(getContext().getResources().getColor(R.color.progress_tint), PorterDuff.Mode.SRC_IN);
        Drawable progressDrawable = progressBar.getProgressDrawable();
        progressDrawable.setColorFilter(getContext().getResources().getColor(R.color.progress_tint), PorterDuff.Mode.SRC_IN);

        videoContainer = rootView.findViewById(R.id.video_container);
        videoContainer.setVisibility(View.GONE);

        // The fragment is handed to the client, and it implements LifecycleListener through
        // onLoadStart and onInit.
        webView.setWebViewClient(new ArticleWebViewClient(videoContainer, refreshLayout, contentLayout, this, this));
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress arrives as 0-100 and is passed to the bar through AppUtils.runOnMainThread.
            public void onProgressChanged(WebView view, final int progress) {
                super.onProgressChanged(view, progress);
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }
        });
        // JavaScript must be on for injectScript and the BramevioAndroid bridge to work.
        // LOAD_NO_CACHE makes every load go to the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new NewsJsInterface(getActivity(), webView, this), "BramevioAndroid");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        offlineLayout = rootView.findViewById(R.id.offline_layout);

        rootView.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

        loadPage();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is kept in scrollListener so onStop removes the same instance; without
        // that, each start would add another listener.
        refreshLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (webView.getScrollY() == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onStop() {
        refreshLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }

    @Override
    public void onLoadStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * When offline, the offline panel is shown and the WebView keeps whatever it showed before.
     * The panel's retry button calls this method again.
     */
    public void loadPage() {

        if (AppUtils.isNetworkAvailable(getContext())) {
            offlineLayout.setVisibility(View.GONE);
            String url = getArguments().getString("url");
            webView.loadUrl(url);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and the
     * fragment must be attached to an activity.
     */
    public void setStatusBarColor2(int color) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getActivity().getWindow().setStatusBarColor(color);
    }

}
