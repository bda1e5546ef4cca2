/*
 * Robolectric tests of WebViewActivity, the page the home list fragment opens. Each test starts
 * from the home activity that currentArticles gives, clicks an entry in the fragment and takes the
 * started page with follow. No page really loads under Robolectric, so the tests read the last
 * loaded URL, the WebViewClient and the registered script interface from the WebView's shadow, and
 * then call the client's callbacks and the bridge by hand. The ad test drives the article detail's
 * WebView as well, so one purchase flag is seen to reach both clients.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import bramevio.com.R;
import bramevio.com.controllers.detail.DetailScreens;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.AppUtils;

public class WebPageTest extends DetailScreens {

    /** The reader page of the left menu's saved button. */
    private WebViewActivity readerPage(HomeActivity home) {
        // The click on the saved image view is what starts the reader page, and the activity
        // returned here is that WebViewActivity.
        home.getGazeteListFragment().getView().findViewById(R.id.imageViewGazeteListSaved).performClick();
        return follow(home, WebViewActivity.class);
    }

    @Test
    public void theReaderPageOpensTheNewsItShowsInTheDetail() {
        HomeActivity home = currentArticles();
        WebViewActivity page = readerPage(home);
        WebView web = page.findViewById(R.id.web_view);
        // The shadow records the URL of the last loadUrl call instead of loading it, so parsing
        // that URL lets the path and each query parameter be checked on its own.
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/v.2.0/getReadWithReader/", url.getPath());
        assertEquals(AppUtils.getAndroidId(), url.getQueryParameter("AppID"));
        assertEquals("0", url.getQueryParameter("isdark"));

        // a tap on the page's news calls the app's script bridge
        NewsWebFragment.NewsJsInterface bridge = (NewsWebFragment.NewsJsInterface) shadowOf(web).getJavascriptInterface("BramevioAndroid");
        // The object registered under BramevioAndroid is cast to NewsWebFragment's interface and
        // called as the page's script would call it. The body goes in as Base64 with NO_WRAP, so
        // it holds no line breaks, and the articleText check proves the detail screen shows it
        // decoded.
        bridge.showDetail("https://northwire.example/news/n2001", "Minister resigns over procurement row",
                Base64.encodeToString("<p>The minister resigned hours after new emails emerged.</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                "Northwire", "", "2026-12-14 10:00:00", "en");
        YaziDetailActivity detail = follow(page, YaziDetailActivity.class);
        articleText(detail, "The minister resigned hours after new emails emerged.");
        assertEquals("Minister resigns over procurement row", text(detail, R.id.customAutoResizeTextView_yazar_detail_title));
    }

    @Test
    public void aPageShowsItsProgressWhileALoadRunsAndAPullReloadsIt() throws Exception {
        WebViewActivity page = readerPage(currentArticles());
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View progress = page.findViewById(R.id.web_progress);
        // A finished load hides the progress view with GONE, not INVISIBLE, so the view also gives
        // up its layout space.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        client.onPageStarted(web, "https://northwire.example/news/n2002", null);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // a pull reloads the page
        String shown = shadowOf(web).getLastLoadedUrl();
        // Loading about:blank changes the recorded URL first, so the later equality can only hold
        // if the pull loaded the shown URL again.
        web.loadUrl("about:blank");
        pull((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh)).onRefresh();
        // idleFor moves the main looper's clock one second ahead, which runs any delayed work the
        // refresh posted within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSyncEntryHandsOverToTheSyncScreen() {
        HomeActivity home = currentArticles();
        home.getGazeteListFragment().getView().findViewById(R.id.o3).performClick();
        // The o3 entry opens a WebViewActivity too. That page must start SyncActivity itself and
        // call finish, so no page is left on the back stack.
        WebViewActivity page = follow(home, WebViewActivity.class);
        assertEquals(SyncActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * Every answer except getUrl is fixed to a plain GET with no headers, no gesture and no
     * redirect, so the checks below differ only in their URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The constants' block list (ab_type 0: for purchasers), in the article's and the web page's views. */
    @Test
    public void adsOfTheConstantsListAreBlockedForPurchasers() {
        HomeActivity home = currentArticles();
        YaziDetailActivity detail = openArticle(home, 0, "A quiet seat");
        WebView article = detail.findViewById(R.id.webView_fragment_yazi_detail);
        WebViewClient articleClient = shadowOf(article).getWebViewClient();
        WebView page = readerPage(home).findViewById(R.id.web_view);
        WebViewClient pageClient = shadowOf(page).getWebViewClient();
        // Before the purchase, both clients return null for an ad host, which lets the WebView
        // load it as usual.
        assertNull(articleClient.shouldInterceptRequest(article, request("https://adservice.example/banner.js")));
        assertNull(pageClient.shouldInterceptRequest(page, request("https://adservice.example/banner.js")));

        AppUtils.setRemoveAdsPurchased(true);
        waitFor("the block list", () -> articleClient.shouldInterceptRequest(article, request("https://adservice.example/banner.js")) != null);
        // A non-null response replaces the request. Here the cdn subdomain of a listed host is
        // blocked in both views, while an unlisted host still gets null and loads normally.
        assertNotNull(articleClient.shouldInterceptRequest(article, request("https://cdn.adservice.example/x.png")));
        assertNotNull(pageClient.shouldInterceptRequest(page, request("https://cdn.adservice.example/x.png")));
        assertNull(articleClient.shouldInterceptRequest(article, request("https://morningledger.example/style.css")));
        assertNull(pageClient.shouldInterceptRequest(page, request("https://morningledger.example/style.css")));
    }
}
