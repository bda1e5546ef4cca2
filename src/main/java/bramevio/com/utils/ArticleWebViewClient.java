/*
 * Links an article WebView to its fragment's loading UI. onPageStarted shows the progress view and
 * stores the URL in the fragment. onPageFinished hides the overlay and the progress view, stops
 * the swipe-refresh spinner and tells the optional listener the page is ready. Every link opens
 * inside the same WebView. Requests matched by the ad blocker get an empty body, but only under
 * the unread-count conditions checked in shouldInterceptRequest.
 */
package bramevio.com.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayInputStream;

import bramevio.com.controllers.other.NewsWebFragment;
import bramevio.com.utils.ab.AdBlocker;

public class ArticleWebViewClient extends WebViewClient {
    private final SwipeRefreshLayout refreshLayout;
    private final RelativeLayout overlayView;
    private final NewsWebFragment pageState;
    private final View progressView;
    /**
     * Body given to the response for each blocked request.
     */
    private final ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());
    /**
     * May be null; both page callbacks check it before use.
     */
    private final LifecycleListener pageListener;

    public ArticleWebViewClient(View progressView, SwipeRefreshLayout refreshLayout, RelativeLayout overlayView, NewsWebFragment pageState, @Nullable LifecycleListener pageListener) {
        this.progressView = progressView;
        this.refreshLayout = refreshLayout;
        this.overlayView = overlayView;
        this.pageState = pageState;
        this.pageListener = pageListener;
    }

    /**
     * Returning false lets the WebView load every URL itself instead of passing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clears every loading indicator, however the load was started, then calls onInit when a
        // listener was given.
        overlayView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        if (pageListener != null)
            pageListener.onInit();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows progress and records the current URL so the fragment can reload or share it; the
        // listener is told a load started.
        super.onPageStarted(view, url, favicon);
        progressView.setVisibility(View.VISIBLE);
        pageState.url = url;
        if (pageListener != null)
            pageListener.onLoadStart();
    }

    /**
     * The String overload only defers to the default WebViewClient behaviour; blocking happens
     * only in the request overload below.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Checks the ad blocker only when unreadCount is 0 and removing ads was purchased, or when
     * unreadCount is exactly 1. For example, unreadCount 0 without the purchase, or unreadCount 2,
     * sends every request straight to the default handling.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if ((AppConstants.AppState.unreadCount == 0 && AppUtils.isRemoveAdsPurchased()) || AppConstants.AppState.unreadCount == 1) {
            request.getUrl().toString();
            // Blocked requests get an empty response instead of the real content
            if (AdBlocker.getInstance().shouldBlock(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8", emptyStream);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
