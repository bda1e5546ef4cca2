/*
 * Shows one article or news item, either as its source page in a WebView or in read mode, where
 * base64 HTML is rendered into a scrollable text view. onCreateView binds and themes the views,
 * and setupViews fills the header from the list item and installs the handlers. After 150 ms,
 * loadDetail fetches the detail according to the item type and its no_content value. bindContent
 * then fills the views, creates the read-aloud and font-options views, enables options and picks
 * the mode through setReadMode. Asynchronous callbacks check viewDestroyed before touching views,
 * and setItem and setActionListener must be called before the view is used.
 */
package bramevio.com.controllers.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;


import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.listeners.ClickListeners;
import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.controllers.home.center.YaziListFragment;
import bramevio.com.controllers.other.AdFragment;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectComment;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectMercury;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.BottomSheetListView;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomAutoResizeTextView;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.DelayedHandler;
import bramevio.com.utils.ItemViewBinder;
import bramevio.com.utils.JellyBeanSpanFixTextView;
import bramevio.com.utils.TextViewImageGetter;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.ab.AdBlocker;
import bramevio.com.utils.viewscrollhelper.ObservableScrollListener;
import bramevio.com.utils.viewscrollhelper.ObservableScrollView;

/**
 * The fragment is retained across activity recreation (setRetainInstance in onCreate), so item and
 * the loaded details persist while the views are rebound on each onCreateView.
 */
@SuppressLint("NonConstantResourceId")
public class YaziDetailFragment extends AdFragment
        implements ObservableScrollListener, YaziDetailOptionsView.ReadingStyleListener {
    @BindView(R.id.frameLayout_web_view)
    FrameLayout frameLayoutWebView;
    @BindView(R.id.textView_hit_all)
    CustomTextView textViewHitAll;
    @BindView(R.id.textView_hit_comment)
    CustomTextView textViewHitComment;
    @BindView(R.id.yaziDetail_options_bar_emoji)
    LinearLayout linearLayoutCommentEmojiBar;
    @BindView(R.id.textView_hit_emoji)
    CustomTextView textViewHitEmoji;
    @BindView(R.id.textView_hit_bramevio)
    CustomTextView textViewHitBramevio;
    @BindView(R.id.textView_hit_twitter)
    CustomTextView textViewHitTwitter;
    @BindView(R.id.textView_hit_facebook)
    CustomTextView textViewHitFacebook;
    @BindView(R.id.yaziDetail_title_container)
    LinearLayout linearLayoutTitleContainer;
    @BindView(R.id.imageView_yazar)
    ImageView imageViewYazar;
    @BindView(R.id.textView_yazar)
    CustomTextView textViewYazar;
    @BindView(R.id.textView_gazete)
    CustomTextView textViewGazete;
    @BindView(R.id.textView_date)
    CustomTextView textViewDate;
    @BindView(R.id.yaziDetail_options_bar)
    LinearLayout linearLayoutOptionsBar;
    @BindView(R.id.imageViewNews)
    ImageView imageViewNews;
    @BindView(R.id.textViewNewsTitle)
    CustomTextView customTextViewNewsTitle;
    @BindView(R.id.textViewNewsDate)
    CustomTextView customTextViewNewsDate;
    @BindView(R.id.yaziDetail_social_container)
    LinearLayout linearLayoutSocialContainer;
    @BindView(R.id.yaziDetail_news_container)
    LinearLayout linearLayoutNewsContainer;
    @BindView(R.id.fragment_yazi_detail_root)
    RelativeLayout relativeLayoutYaziDetailRoot;
    @BindView(R.id.yazi_detail_scrollview)
    ObservableScrollView scrollViewYaziDetailContainer;
    @BindView(R.id.button_open_summary)
    ImageView imageViewHitAll;
    @BindView(R.id.yaziDetail_progressbar)
    ProgressBar progressBarYaziDetail;
    @BindView(R.id.yaziDetail_container)
    RelativeLayout linearLayoutYaziDetailContainer;
    @BindView(R.id.yaziDetail_progressbar_comment)
    ProgressBar progressBarYaziDetailComment;
    @BindView(R.id.yaziDetail_progressbar_general)
    ProgressBar progressBarYaziDetailGeneral;
    @BindView(R.id.yaziDetail_web_view)
    WebView webViewYaziDetail;

    @BindView(R.id.yaziDetail_close)
    ImageView imageViewCloseButton;
    @BindView(R.id.yaziDetail_comment_add)
    CustomTextView customTextViewWriteComment;
    @BindView(R.id.yaziDetail_option_expand)
    ImageView imageViewOptionExpand;
    @BindView(R.id.notification_comment_option)
    BadgeImageView badgeImageViewOptionComments;
    @BindView(R.id.yaziDetail_option_menu)
    ImageView imageViewOptionMenu;
    @BindView(R.id.yaziDetail_option_fonts)
    ImageView imageViewOptionFonts;
    @BindView(R.id.yaziDetail_option_readoutloud)
    ImageView imageViewOptionReadAloud;
    @BindView(R.id.yaziDetail_option_readmode)
    ImageView imageViewOptionReadMode;
    @BindView(R.id.editText_emoji)
    CustomTextView customTextViewCommentEmoji1;
    @BindView(R.id.textView_yazi_detail_options_comment_emoji_count)
    CustomTextView customTextViewCommentEmoji2;
    @BindView(R.id.editText_emoji2)
    CustomTextView customTextViewCommentEmoji3;
    @BindView(R.id.editText_emoji3)
    CustomTextView customTextViewCommentEmoji4;
    @BindView(R.id.editText_emoji4)
    CustomTextView customTextViewCommentEmoji5;
    @BindView(R.id.editText_emoji5)
    CustomTextView customTextViewCommentEmoji6;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji)
    ImageView imageViewCommentEmoji1;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji2)
    ImageView imageViewCommentEmoji2;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji3)
    ImageView imageViewCommentEmoji3;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji4)
    ImageView imageViewCommentEmoji4;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji5)
    ImageView imageViewCommentEmoji5;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji6)
    ImageView imageViewCommentEmoji6;
    @BindView(R.id.yazi_detail_options_bar_reactions_all_comment)
    CustomTextView customTextViewCommentAllComment;
    @BindView(R.id.button_open_user_reaction)
    LinearLayout linearLayoutEmoji;
    @BindView(R.id.textView_no_comment)
    CustomTextView customTextViewCommentNoComment;
    @BindView(R.id.frameLayout_yazi_detail_container_comment)
    FrameLayout frameLayoutComment;
    @BindView(R.id.yazi_detail_container_comment)
    RelativeLayout linearLayoutYaziCommentContainer;
    @BindView(R.id.yazi_detail_container_comment_recyclerView)
    RecyclerView recyclerViewCommentList;
    @BindView(R.id.yaziDetail_options_bar_all_comment)
    LinearLayout linearLayoutOptionComments;
    @BindView(R.id.yaziDetail_close_comment)
    ImageView imageViewOptionCloseComment;
    @BindView(R.id.imageView_add_emoji)
    ImageView imageViewOptionEmoji;
    @BindView(R.id.yaziDetail_allcomment_bar)
    LinearLayout linearLayoutCommentOptionsBar;
    @BindView(R.id.imageView_close_emoji)
    ImageView imageViewOptionEmojiBack;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_1)
    ImageView imageViewOptionEmoji1;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_2)
    ImageView imageViewOptionEmoji2;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_3)
    ImageView imageViewOptionEmoji3;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_4)
    ImageView imageViewOptionEmoji4;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_5)
    ImageView imageViewOptionEmoji5;
    @BindView(R.id.imageView_yazi_detail_options_comment_emoji_6)
    ImageView imageViewOptionEmoji6;
    @BindView(R.id.textView_open_summary)
    LinearLayout linearLayoutSummary;
    @BindView(R.id.linearLayout_total)
    LinearLayout linearLayoutTotal;
    @BindView(R.id.yaziDetail_options_bar_category_follow)
    ImageView imageViewCategory;
    @BindView(R.id.yaziDetail_container_content_button_notify)
    ImageView imageViewNotification;
    @BindView(R.id.yaziDetail_container_web_view_button_close)
    CustomAutoResizeTextView textViewTitle;
    @BindView(R.id.yaziDetail_content_html)
    JellyBeanSpanFixTextView textViewYaziDetail;
    private CountDownTimer idleTimer;
    private View rootView;
    private Context context;
    /**
     * Set only for articles. bindContent takes the article branch whenever this is non-null, so it
     * must stay null for news items.
     */
    private ServiceObjectYaziDetail yaziDetail;
    /**
     * Holds the loaded news detail. On the no_content -1 path it also lets loadDetail rebind
     * without fetching again.
     */
    private ServiceObjectNews newsDetail;
    /**
     * The list item passed to setItem. Its runtime type selects article or news handling in
     * loading, binding, sharing and the click handlers.
     */
    private ServiceObjectBase item;
    private ApiService dataService;
    /**
     * Clears keep-screen-on after ten minutes. It is cancelled in onDestroyView.
     */
    private CountDownTimer keepScreenOnTimer;
    private YaziDetailCommentAdapter commentAdapter;
    /**
     * The adapter of the last opened options sheet, replaced on each menu tap and null before the
     * first one. setOptionEnabled keeps its row 1 checked while read mode is disabled.
     */
    BottomSheetListView.ItemAdapter optionsAdapter;
    /**
     * Holds the last value passed to setReadMode. The read-mode button toggles from it, and
     * ContentLoadCallback reads it.
     */
    boolean readModeEnabled = false;
    /**
     * The tablet expand state, which applyExpandState mirrors to the YaziOptionExpanded
     * preference.
     */
    private boolean optionsExpanded = false;
    YaziDetailTTSView ttsView;
    private Unbinder unbinder;
    /**
     * True from onDestroyView until the next onResume. Callbacks and posted runnables return early
     * while it is set, because ButterKnife unbinding has nulled the view fields.
     */
    private boolean viewDestroyed = false;

    /**
     * Blanks the WebView and hands closing to the host. actionListener must already be set,
     * because it is called without a null check.
     */
    private void resetContent() {
        if (webViewYaziDetail != null) {
            // Loading about:blank stops and clears the current page before the host is told to
            // reset.
            webViewYaziDetail.loadUrl("about:blank");
        }
        actionListener.reset();
    }


    /**
     * Applies optionsExpanded to the icon and the host and saves it. The save matters because the
     * expand button toggles from the saved preference rather than from this field.
     */
    private void applyExpandState() {
        imageViewOptionExpand.setImageResource(optionsExpanded ? R.drawable.close : R.drawable.expand);
        actionListener.setExpanded(optionsExpanded);
        AppUtils.putStringPref("YaziOptionExpanded", String.valueOf(optionsExpanded));
    }


    private DetailActionListener actionListener;


    /**
     * Back closes the innermost open layer first: font options, then the read-aloud controls, then
     * the expanded tablet options. Only when none of these is open does it reset the content.
     */
    public void handleBackPress() {

        if (optionsView != null && optionsView.isVisible()) {
            optionsView.setVisible(false);
        } else if (ttsView != null && ttsView.isControlsVisible()) {
            ttsView.setControlsVisible(false);
        } else if (optionsExpanded) {
            optionsExpanded = false;
            // Collapsing also rewrites the saved preference through applyExpandState.
            applyExpandState();
        } else {
            resetContent();
        }

    }

    private YaziDetailOptionsView optionsView;



    /**
     * Articles are fetched by ID with CACHE_ONLY. News branches on the item's no_content value: -1
     * fetches extracted content from no_content_url, -3 copies the item's own fields, and any
     * other value fetches the news record by ID. Successful paths end in bindContent, and failures
     * show the retry snackbar.
     */
    private void loadDetail() {
        if (item instanceof ServiceObjectYazi) {

            dataService.getYazi(String.valueOf(item.getIDS()),
                    "ServiceYaziDetailRequest", ApiService.CachePolicy.CACHE_ONLY, new ApiService.ListCallback<ServiceObjectYaziDetail>() {
                        @Override
                        public void onError(List<ServiceObjectYaziDetail> responseObject, Throwable cause, String body) {
                            showLoadError(cause, body);
                        }

                        @Override
                        public void onSuccess(List<ServiceObjectYaziDetail> responseObject, String body) {
                            // Stops if the view went away while the request ran.
                            if(viewDestroyed) return;
                            // Records the article through insertHistoryIfNew, then asks the home
                            // list fragment to reload via loadReadYazilarOnly before binding.
                            BramevioDbHelper.getInstance(context).insertHistoryIfNew(((ServiceObjectYazi) item));
                            if (HomeActivity.getInstance() != null) {
                                // This runs only when the home activity exists. Otherwise the
                                // history is saved and the list is left as it is.
                                HomeActivity.getInstance().getYaziListFragment().loadReadYazilarOnly();
                            }
                            try {
                                // An empty list makes get(0) throw, and a null entry is checked
                                // here. Both cases go to onError, which shows the retry snackbar.
                                yaziDetail = responseObject.get(0);
                                if (yaziDetail == null) {
                                    onError(null, null, null);
                                } else {
                                    bindContent();
                                }
                            } catch (Exception e) {
                                onError(null, null, null);
                            }
                        }
                    });
        } else {

            // Non-article items are cast to ServiceObjectNews, so any other type throws
            // ClassCastException.
            ServiceObjectNews serviceObjectNews = (ServiceObjectNews) item;


            // When newsDetail already has content it is bound again rather than fetched, so a
            // second call after a retry or view recreation does not fetch again.
            if (serviceObjectNews.getNo_content() == -1 && newsDetail != null && newsDetail.getContent() != null) {
                bindContent();
            } else if (serviceObjectNews.getNo_content() == -1) {
                // The general spinner stays visible until one of the extraction callbacks hides it
                // on the main thread.
                progressBarYaziDetailGeneral.setVisibility(View.VISIBLE);
                dataService.getMercuryContent(serviceObjectNews.getNo_content_url(), new ApiService.ObjectCallback<ServiceObjectMercury>() {
                    // Failures hide the general progress bar and offer a retry.
                    @Override
                    public void onError(ServiceObjectMercury responseObject, final Throwable cause, final String body) {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(viewDestroyed) return;
                                progressBarYaziDetailGeneral.setVisibility(View.GONE);
                                showLoadError(cause, body);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(ServiceObjectMercury responseObject, String body) {
                        if (responseObject == null) {
                            return;
                        }
                        if(viewDestroyed) return;
                        // The published time is parsed as UTC from an ISO form with milliseconds
                        // and a literal Z, then reformatted as yyyy-MM-dd HH:mm:ss in the device's
                        // default zone. A missing or unparsable value is swallowed and leaves the
                        // date as an empty string.
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        f.setTimeZone(TimeZone.getTimeZone("UTC"));

                        Date date = new Date();
                        String formattedDate = "";
                        try {
                            date = f.parse(responseObject.mercury.date_published);
                            formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
                        } catch (Exception exp) {

                        }

                        // Builds a news object from the extraction. Content is base64-encoded
                        // because bindContent always decodes it. no_content becomes -2, so
                        // bindContent loads no_content_url (the favicon here) as the icon and
                        // skips the loadCount delay. vip 1 asks for read mode.
                        newsDetail = new ServiceObjectNews();
                        newsDetail.setTitle(responseObject.mercury.title);
                        newsDetail.setSource(responseObject.mercury.site_name);
                        // Missing content becomes an empty string. bindContent treats that as
                        // blank, so read mode stays off and vip drops to 0.
                        newsDetail.setContent(responseObject.mercury.content != null ? AppUtils.base64EncodeUtf8(responseObject.mercury.content) : "");
                        newsDetail.setUrl(responseObject.mercury.url);
                        newsDetail.setNo_content(-2);
                        newsDetail.setNo_content_url(responseObject.mercury.favicon);
                        newsDetail.setDate(formattedDate);
                        newsDetail.setVip(1);
                        newsDetail.setLang_audio(responseObject.mercury.lang_audio);
                        // View work is posted to the main thread with a second viewDestroyed
                        // check, because the view can go away before the runnable runs.
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(viewDestroyed) return;
                                bindContent();
                                progressBarYaziDetailGeneral.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } else if (serviceObjectNews.getNo_content() == -3) {
                // Items with -3 already carry content, which is copied as is, so it must already
                // be base64 for the decode in bindContent. They get the same -2 and vip 1 settings
                // as extracted content, without any request.
                newsDetail = new ServiceObjectNews();
                newsDetail.setTitle(serviceObjectNews.getTitle());
                newsDetail.setSource(serviceObjectNews.getSource());
                newsDetail.setContent(serviceObjectNews.getContent());
                newsDetail.setUrl(serviceObjectNews.getUrl());
                newsDetail.setNo_content(-2);
                newsDetail.setNo_content_url(serviceObjectNews.getNo_content_url());
                newsDetail.setDate(serviceObjectNews.getDate());
                newsDetail.setVip(1);
                newsDetail.setLang_audio(serviceObjectNews.getLang_audio());
                bindContent();
            } else {
                // Any other no_content value fetches the news record by ID, with the same
                // empty-list and null handling as the article path.
                dataService.getNews(false, false, false,
                        item.getIDS(), null, null, null, ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, new ApiService.ListCallback<ServiceObjectNews>() {
                            @Override
                            public void onError(List<ServiceObjectNews> responseObject, Throwable cause, String body) {
                                showLoadError(cause, body);
                            }

                            @Override
                            public void onSuccess(List<ServiceObjectNews> responseObject, String body) {
                                if(viewDestroyed) return;
                                try {
                                    newsDetail = responseObject.get(0);
                                    if (newsDetail == null) {
                                        onError(null, null, null);
                                    } else {
                                        bindContent();
                                    }
                                } catch (Exception e) {
                                    onError(null, null, null);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Shows a network snackbar whose action retries. When the app state is not enabled, it fetches
     * constants first and loads the detail on success; a failed constants fetch shows this
     * snackbar again.
     */
    public void showLoadError(Throwable cause, String body) {
        // The action ignores taps once the view is gone.
        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                if(viewDestroyed) return;
                super.onClick(view);
                if (!AppConstants.AppState.enabled) {
                    dataService.getConstants("", new ApiService.ListCallback<ServiceObjectConstants>() {
                        @Override
                        public void onError(List<ServiceObjectConstants> responseObject, Throwable cause, String body) {
                            showLoadError(cause, body);
                        }

                        @Override
                        public void onSuccess(List<ServiceObjectConstants> responseObject, String body) {
                            // A successful constants fetch loads the detail; the response itself
                            // is not read here.
                            loadDetail();
                        }
                    });
                } else {
                    loadDetail();
                }
            }
        });
    }

    /**
     * Runs once per created view, after binding and theming. It fills the header from the list
     * item before any detail arrives and installs the handlers, which capture isYazi for analytics
     * and branching.
     */
    private void setupViews() {
        boolean isYazi = item instanceof ServiceObjectYazi;

        if (!isYazi) {
            // News hides the social counters and shows the news header, while articles keep the
            // layout defaults.
            linearLayoutSocialContainer.setVisibility(View.GONE);
            linearLayoutNewsContainer.setVisibility(View.VISIBLE);
        }

        // The title shows from the list item at once, and bindContent later overwrites it with the
        // detail's title.
        textViewTitle.setText(item.getTitle());

        if (isYazi) {
            textViewYazar.setText(item.getYazar());
            textViewGazete.setText(item.getGazete());
            // bindFavoriteButton receives the item's cid and yid and returns whether the item is a
            // favorite. In the light theme, a favorite's category icon is tinted with the accent
            // color.
            boolean isFavorite = ItemViewBinder.bindFavoriteButton(context, new ApiService(context),
                    ((ServiceObjectYazi) item).getCid(), String.valueOf(((ServiceObjectYazi) item).getYid()), imageViewCategory, textViewGazete);
            if (!AppUtils.isDarkTheme() && isFavorite) {
                imageViewCategory.setColorFilter(getResources().getColor(R.color.accent), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
            // Article dates are shown as relative dates, while news uses a time-or-relative
            // format.
            textViewDate.setText(AppUtils.formatRelativeDateString(item.getTarih()));
        } else {
            customTextViewNewsTitle.setText(item.getGazete());
            customTextViewNewsDate.setText(AppUtils.formatTimeOrRelativeDate(item.getTarih()));
        }

        imageViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The source page renders in a single column with JavaScript, overview mode and
        // cache-else-network loading. Pinch zoom works while the on-screen zoom controls stay
        // hidden.
        webViewYaziDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewYaziDetail.getSettings().setJavaScriptEnabled(true);
        webViewYaziDetail.getSettings().setLoadWithOverviewMode(true);
        webViewYaziDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewYaziDetail.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webViewYaziDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewYaziDetail.setScrollbarFadingEnabled(false);
        webViewYaziDetail.getSettings().setBuiltInZoomControls(true);
        webViewYaziDetail.getSettings().setDisplayZoomControls(false);
        webViewYaziDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if(viewDestroyed) return;
                // The thin bar reappears when progress is under 100 and the bar is invisible,
                // follows the progress and hides at 100. The WebView becomes visible once progress
                // passes 50, for example at 51, rather than waiting for 100.
                if (progress < 100 && progressBarYaziDetail.getVisibility() == ProgressBar.INVISIBLE) {
                    progressBarYaziDetail.setVisibility(View.VISIBLE);
                }
                progressBarYaziDetail.setProgress(progress);
                if (progress == 100) {
                    progressBarYaziDetail.setVisibility(ProgressBar.INVISIBLE);
                }
                if (progress > 50) {
                    if (webViewYaziDetail.getVisibility() == WebView.INVISIBLE) {
                        webViewYaziDetail.setVisibility(WebView.VISIBLE);
                    }
                }
            }
        });
        webViewYaziDetail.setWebViewClient(new WebViewClient() {
            // One zero-byte stream serves every blocked response.
            private final ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                // Blocking applies when unreadCount is 1, or when it is 0 and remove-ads is
                // purchased. A URL matched by AdBlocker gets an empty text/plain response;
                // anything else loads normally.
                if (((AppConstants.AppState.unreadCount == 0 && AppUtils.isRemoveAdsPurchased()) || AppConstants.AppState.unreadCount == 1)) {
                    final String url = request.getUrl().toString();
                    if (AdBlocker.getInstance().isBlocked(url)) {
                        return new WebResourceResponse("text/plain", "utf-8", emptyStream);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only URLs that contain :// and don't start with http go to an ACTION_VIEW
                    // intent limited to browsable handlers, with the component and selector
                    // cleared. mailto: or tel: links have no :// and fall through to loadUrl.
                    if (url.contains("://") && !url.startsWith("http") && !url.startsWith("https")) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                        myIntent.setData(Uri.parse(url));
                        myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        myIntent.setComponent(null);
                        myIntent.setSelector(null);
                        // startActivity needs the fragment to be attached. If it throws, the catch
                        // below returns true.
                        startActivity(myIntent);
                        return true;
                    }
                    // Other URLs are passed to loadUrl and false is returned. Any exception, such
                    // as no activity matching the intent, consumes the navigation by returning
                    // true.
                    view.loadUrl(url);
                    return false;
                } catch (Exception e) {
                    return true;
                }
            }
        });

        // The expand control exists only on tablets.
        imageViewOptionExpand.setVisibility(HomeActivity.tablet ? View.VISIBLE : View.GONE);
        if(context != null) {
            int padding = (int) context.getResources().getDimension(R.dimen.detail_padding);
            // Text padding adds one action-bar height at the top and bottom, so the overlaid bars,
            // placed one action-bar height in, leave the first and last lines visible.
            textViewYaziDetail.setPadding(padding, padding + AppUtils.getActionBarSize(context), padding, padding + AppUtils.getActionBarSize(context));
        }
        scrollViewYaziDetailContainer.setObservableScrollViewListener(this);
        // The close button is dimmed and disabled for the first 2000 ms. setOptionEnabled then
        // re-enables it, unless the view is gone by that time.
        setOptionEnabled(imageViewCloseButton, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setOptionEnabled(imageViewCloseButton, true);
            }
        }, 2000);

        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Close resets the content the same way as the final back press.
                resetContent();
            }
        });

        imageViewOptionReadMode.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (isYazi) {
                    // Article and news taps record different analytics events; the same split
                    // repeats for voice, options and share.
                    AnalyticsEvents.track(getContext(), "Event_Article_Readability");
                } else {
                    AnalyticsEvents.track(getContext(), "Event_News_Readability");
                }
                // Toggles from readModeEnabled. setReadMode also enables font options to match the
                // new mode.
                setReadMode(!readModeEnabled);
            }
        });

        imageViewOptionReadAloud.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (isYazi) {
                    AnalyticsEvents.track(getContext(), "Event_Article_Voice");
                } else {
                    AnalyticsEvents.track(getContext(), "Event_News_Voice");
                }

                // Read aloud forces read mode first, then toggles the TTS controls. ttsView is
                // null until bindContent runs.
                if (!readModeEnabled) {
                    setReadMode(true);
                }

                if (ttsView != null) {
                    ttsView.toggleControls();
                }
            }
        });

        imageViewOptionFonts.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (isYazi) {
                    AnalyticsEvents.track(getContext(), "Event_Article_Options");
                } else {
                    AnalyticsEvents.track(getContext(), "Event_News_Options");
                }
                showFontOptions();
            }
        });

        imageViewOptionMenu.setOnClickListener(new OptionsMenuClickListener(this, isYazi));

        // Comments show only when the shared counts map has the ALL_COMMENTS key with value 1; a
        // missing map or key leaves them off. News items never get them.
        boolean showComments = false;
        if(AppConstants.AppState.counts != null && AppConstants.AppState.counts.containsKey(YaziListAdapter.ListMode.ALL_COMMENTS.toString())){
           showComments = AppConstants.AppState.counts.get(YaziListAdapter.ListMode.ALL_COMMENTS.toString()) == 1;
        }

        if (isYazi && showComments) {
            badgeImageViewOptionComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsEvents.track(getContext(), "Event_Article_Comment");
                    // Opening comments swaps the options bar for the comment bar and clears old
                    // activities. It records the visible content in lastContainer (0 for web, 1
                    // for read mode; read mode wins if both show), hides both containers and shows
                    // the list with a spinner.
                    linearLayoutOptionsBar.setVisibility(View.INVISIBLE);
                    linearLayoutCommentOptionsBar.setVisibility(View.VISIBLE);

                    commentAdapter.clearActivities();
                    commentAdapter.notifyDataSetChanged();

                    if (linearLayoutYaziDetailContainer.getVisibility() == View.VISIBLE) {
                        lastContainer = 0;
                    }

                    if (scrollViewYaziDetailContainer.getVisibility() == View.VISIBLE) {
                        lastContainer = 1;
                    }

                    linearLayoutYaziDetailContainer.setVisibility(View.GONE);
                    scrollViewYaziDetailContainer.setVisibility(View.GONE);

                    linearLayoutYaziCommentContainer.setVisibility(View.VISIBLE);
                    customTextViewCommentNoComment.setVisibility(View.GONE);
                    progressBarYaziDetailComment.setVisibility(View.VISIBLE);
                    linearLayoutEmoji.setVisibility(View.GONE);

                    // Comments are requested by item ID on every open. On failure, only the
                    // comment spinner is hidden, on the main thread.
                    dataService.getYaziActivity2(String.valueOf(item.getIDS()), null,
                            "ServiceYaziActivityRequest", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE,
                            new ApiService.ListCallback<ServiceObjectYaziActivity>() {
                                @Override
                                public void onError(List<ServiceObjectYaziActivity> responseObject, Throwable cause, String body) {
                                    AppUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(viewDestroyed) return;
                                          progressBarYaziDetailComment.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(List<ServiceObjectYaziActivity> responseObject, String body) {
                                    if(viewDestroyed) return;
                                    // Reaction counts come from the shared app totals, not from
                                    // the response. Each emoji with a zero total hides its icon
                                    // and count, others show their number, and the emoji row
                                    // appears only when totals exist.
                                    if (AppConstants.AppState.totals != null) {
                                        // The total comment count also comes from the totals, via
                                        // getC.
                                        customTextViewCommentAllComment.setText(String.valueOf(AppConstants.AppState.totals.getC()));

                                        if (AppConstants.AppState.totals.getE1() == 0) {
                                            imageViewCommentEmoji1.setVisibility(View.GONE);
                                            customTextViewCommentEmoji1.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji1.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji1.setText(String.valueOf(AppConstants.AppState.totals.getE1()));
                                        }

                                        if (AppConstants.AppState.totals.getE2() == 0) {
                                            imageViewCommentEmoji2.setVisibility(View.GONE);
                                            customTextViewCommentEmoji2.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji2.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji2.setText(String.valueOf(AppConstants.AppState.totals.getE2()));
                                        }

                                        if (AppConstants.AppState.totals.getE3() == 0) {
                                            imageViewCommentEmoji3.setVisibility(View.GONE);
                                            customTextViewCommentEmoji3.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji3.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji3.setText(String.valueOf(AppConstants.AppState.totals.getE3()));
                                        }

                                        if (AppConstants.AppState.totals.getE4() == 0) {
                                            imageViewCommentEmoji4.setVisibility(View.GONE);
                                            customTextViewCommentEmoji4.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji4.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji4.setText(String.valueOf(AppConstants.AppState.totals.getE4()));
                                        }

                                        if (AppConstants.AppState.totals.getE5() == 0) {
                                            imageViewCommentEmoji5.setVisibility(View.GONE);
                                            customTextViewCommentEmoji5.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji5.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji5.setText(String.valueOf(AppConstants.AppState.totals.getE5()));
                                        }

                                        if (AppConstants.AppState.totals.getE6() == 0) {
                                            imageViewCommentEmoji6.setVisibility(View.GONE);
                                            customTextViewCommentEmoji6.setVisibility(View.GONE);
                                        } else {
                                            imageViewCommentEmoji6.setVisibility(View.VISIBLE);
                                            customTextViewCommentEmoji6.setText(String.valueOf(AppConstants.AppState.totals.getE6()));
                                        }
                                        linearLayoutEmoji.setVisibility(View.VISIBLE);
                                    }

                                    // A null or empty list shows the no-comment text and stops
                                    // before the adapter is touched.
                                    if (responseObject == null || responseObject.size() == 0) {
                                        AppUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(viewDestroyed) return;
                                                linearLayoutYaziCommentContainer.setVisibility(View.VISIBLE);
                                                progressBarYaziDetailComment.setVisibility(View.GONE);
                                                customTextViewCommentNoComment.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        return;
                                    }

                                    // Activities are appended before the posted runnable notifies
                                    // the adapter and reveals the list.
                                    commentAdapter.appendActivities(responseObject);

                                    AppUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(viewDestroyed) return;
                                            linearLayoutYaziCommentContainer.setVisibility(View.VISIBLE);
                                            progressBarYaziDetailComment.setVisibility(View.GONE);
                                            customTextViewCommentNoComment.setVisibility(View.GONE);
                                            commentAdapter.notifyDataSetChanged();
                                        }
                                    });

                                }

                            });
                }

            });

            // Swaps the comment bar for the emoji picker bar; imageViewOptionEmojiBack swaps them
            // back.
            imageViewOptionEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(viewDestroyed) return;
                    linearLayoutCommentEmojiBar.setVisibility(View.VISIBLE);
                    linearLayoutCommentOptionsBar.setVisibility(View.GONE);
                }
            });

            imageViewOptionCloseComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutCommentOptionsBar.setVisibility(View.GONE);
                    linearLayoutOptionsBar.setVisibility(View.VISIBLE);

                    // Restores the container recorded when comments opened. With -1, neither
                    // container is shown again.
                    if (lastContainer == 0) {
                        linearLayoutYaziDetailContainer.setVisibility(View.VISIBLE);
                    }

                    if (lastContainer == 1) {
                        scrollViewYaziDetailContainer.setVisibility(View.VISIBLE);
                    }

                    // The comment list, the no-comment text and the spinner are hidden whichever
                    // container is restored.
                    linearLayoutYaziCommentContainer.setVisibility(View.GONE);
                    customTextViewCommentNoComment.setVisibility(View.GONE);
                    progressBarYaziDetailComment.setVisibility(View.GONE);
                    // The keyboard is hidden through the home activity when it exists, otherwise
                    // through this fragment's activity.
                    if (HomeActivity.getInstance() != null) {
                        AppUtils.hideKeyboard(HomeActivity.getInstance());
                    } else {
                        AppUtils.hideKeyboard(getActivity());
                    }
                }
            });
        } else {
            linearLayoutOptionComments.setVisibility(View.GONE);
            badgeImageViewOptionComments.setVisibility(View.GONE);
        }

        imageViewOptionExpand.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (isYazi) {
                    AnalyticsEvents.track(getContext(), "Event_Article_Options");
                } else {
                    AnalyticsEvents.track(getContext(), "Event_News_Options");
                }
                // The new state negates the saved preference rather than the field, so the
                // preference drives the toggle and persists across instances. For example, a saved
                // false yields true.
                optionsExpanded = !Boolean.parseBoolean(AppUtils.getStringPref("YaziOptionExpanded", "false"));
                applyExpandState();
            }
        });

        if (isYazi) {
            customTextViewWriteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the author ID once the detail has loaded, otherwise -1. The comment
                    // screen replaces this fragment in fragment_container and is added to the back
                    // stack.
                    AddCommentFragment commentFragment = AddCommentFragment.newInstance(((ServiceObjectYazi) item),
                            yaziDetail != null ? yaziDetail.getYazarID() : -1);
                    // commitAllowingStateLoss lets the transaction commit even after the state is
                    // saved, where commit would throw.
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                            .replace(R.id.fragment_container, commentFragment, null)
                            .addToBackStack(AddCommentFragment.class.getName()).commitAllowingStateLoss();
                }
            });

            imageViewOptionEmojiBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutCommentEmojiBar.setVisibility(View.GONE);
                    linearLayoutCommentOptionsBar.setVisibility(View.VISIBLE);
                }
            });

            View.OnClickListener icl = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each emoji button's tag must be a numeric string. The parsed code is sent as
                    // a reaction with no comment text, and a non-numeric tag throws
                    // NumberFormatException.
                    final int emoji = Integer.parseInt((String) view.getTag());
                    dataService.putComment2(item.getIDS(), item.getYidS(), item.getGidS(),
                            null, emoji, null, new ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutComment>>() {
                                @Override
                                public void onError(ServiceRootObjectSimple<ServiceObjectPutComment> responseObject, Throwable cause, String body) {

                                }

                                @Override
                                public void onSuccess(ServiceRootObjectSimple<ServiceObjectPutComment> responseObject, String body) {
                                    // On success, a snackbar is shown, then both this screen and
                                    // the list screen are updated.
                                    AppUtils.showSnackbarAction(getView(), R.string.reaction_sent, 0, null);

                                    // Inform calling fragment
                                    for (Fragment fragment : getFragmentManager().getFragments()) {
                                        if (!(fragment instanceof YaziDetailFragment))
                                            continue;
                                        // Only the first YaziDetailFragment found is updated, and
                                        // only when the response carries a comment. Its decoded
                                        // text is passed with resultCode 0 and resultId 2, which
                                        // saves the activity and bumps the emoji counter but skips
                                        // the list insert and the total increment done for
                                        // resultId 1.
                                        if(responseObject.getResults().comment != null) {
                                            responseObject.getResults().comment.setComment(AppUtils.base64DecodeUtf8(responseObject.getResults().comment.getComment()));
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("comment", responseObject.getResults().comment);
                                            ((YaziDetailFragment) fragment).handleCommentResult(0, 2, returnIntent);
                                        }
                                        break;
                                    }

                                    // Inform list fragment
                                    YaziListFragment yaziListFragment = (YaziListFragment) getFragmentManager().findFragmentByTag("yaziListFragmentTag");
                                    if (yaziListFragment != null) {
                                        // The list fragment found by tag, if any, gets the
                                        // reaction at position 0 of its history-activity list. The
                                        // last argument is 0, the value handleCommentResult uses
                                        // when there is no comment text.
                                        ServiceObjectUserActivity userActivity = ServiceObjectUserActivity.fromServiceObjectYazi((ServiceObjectYazi) item, emoji, 0);
                                        yaziListFragment.addItemAt(YaziListAdapter.ListMode.HISTORY_ACTIVITY, userActivity, 0);
                                    }
                                }
                            });
                }
            };

            imageViewOptionEmoji1.setOnClickListener(icl);
            imageViewOptionEmoji2.setOnClickListener(icl);
            imageViewOptionEmoji3.setOnClickListener(icl);
            imageViewOptionEmoji4.setOnClickListener(icl);
            imageViewOptionEmoji5.setOnClickListener(icl);
            imageViewOptionEmoji6.setOnClickListener(icl);
        }

        ClickListeners.ViewClickListener followClick = new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Following needs a host listener and a loaded detail; otherwise the tap does
                // nothing. Articles follow the detail's author ID, and news follows the source
                // parsed from the item's yid string. Afterwards, tablets collapse the options and
                // phones reset the content.
                if(actionListener == null){
                    return;
                }

                if (item instanceof ServiceObjectYazi) {
                    if(yaziDetail == null) return;
                    actionListener.followAuthor(yaziDetail.getYazarID());
                } else {
                    if(newsDetail == null) return;
                    actionListener.followSource(Integer.parseInt(item.getYidS()));
                }

                if (HomeActivity.tablet) {
                    optionsExpanded = false;
                    applyExpandState();
                } else {
                    resetContent();
                }
            }
        };

        if (isYazi) {
            imageViewYazar.setOnClickListener(followClick);
            textViewYazar.setOnClickListener(followClick);
            // The hit button is made clickable explicitly for articles; news leaves the layout
            // default.
            imageViewHitAll.setClickable(true);
            imageViewHitAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the totals in place of the summary and hides the author and paper for
                    // 3000 ms, then restores them. Taps while the totals show do nothing, because
                    // the summary is hidden then.
                    if (linearLayoutSummary.getVisibility() == View.VISIBLE) {
                        AnalyticsEvents.track(getContext(), "Event_Article_Hits");
                        linearLayoutSummary.setVisibility(View.GONE);
                        linearLayoutTotal.setVisibility(View.VISIBLE);
                        textViewYazar.setVisibility(View.GONE);
                        textViewGazete.setVisibility(View.GONE);

                        final DelayedHandler delayedHandler = new DelayedHandler(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // ButterKnife unbinding nulls the bound fields, so the
                                        // restore also checks the summary view.
                                        if(!viewDestroyed && linearLayoutSummary != null) {
                                            linearLayoutSummary.setVisibility(View.VISIBLE);
                                            linearLayoutTotal.setVisibility(View.GONE);
                                            textViewYazar.setVisibility(View.VISIBLE);
                                            textViewGazete.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        });
                        // DelayedHandler runs the restore after 3000 ms, and the runnable posts to
                        // the main thread itself.
                        delayedHandler.scheduleDelayed(3000);
                    }
                }
            });

            // The comment adapter is created only for articles. For news it stays null, which
            // setColors checks for.
            commentAdapter = new YaziDetailCommentAdapter(context, item.getIDS());
            recyclerViewCommentList.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewCommentList.setAdapter(commentAdapter);
        }
    }

    /**
     * With top set, the social bar sits one action-bar height from the top and the options bar one
     * action-bar height above the root's bottom, plus 1 px. Otherwise the social bar sits at 1 and
     * the options bar one action-bar height below the bottom, less 1 px. With a 56 px action bar
     * and a bottom of 1000, this gives 56 and 945, or 1 and 1055.
     */
    private void updateBarPositions(boolean top, boolean animate) {
        if (top) {
            linearLayoutSocialContainer.setY(AppUtils.getActionBarSize(context));
            linearLayoutOptionsBar.setY(rootView.getBottom() - AppUtils.getActionBarSize(context) + 1);
        } else {
            linearLayoutSocialContainer.setY(1);
            linearLayoutOptionsBar.setY(rootView.getBottom() + AppUtils.getActionBarSize(context) - 1);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent() {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y) {

    }

    /**
     * The offset at the last bar move. Both directions need more than one action-bar height of
     * travel from it.
     */
    private float lastScrollY = 0;
    /**
     * Stays -1 until comments open, then holds 0 for the web container or 1 for read mode.
     */
    private int lastContainer = -1;

    @Override
    public void onScrollEnded(ScrollView scrollView, int scrollY) {

    }

    @Override
    public void onScrollOffsetChanged(float x, float y) {
        boolean anim = true;

        // adjustY is the action-bar height and de is the scroll view's height; together they mark
        // where the end-of-text check starts.
        int adjustY = AppUtils.getActionBarSize(context);
        int de = scrollViewYaziDetailContainer.getHeight();

        // Bars show near the end of the text, or after scrolling up more than one action-bar
        // height since the last move, and hide after scrolling down by more than that. With 56 px,
        // lastScrollY 0 and long text, y 60 hides the bars and records 60; y 0 then shows them,
        // since 60 - 0 > 56.
        if (textViewYaziDetail.getHeight() - adjustY - de < y || lastScrollY - y > AppUtils.getActionBarSize(context)) {
            updateBarPositions(true, anim);
            // lastScrollY moves only when the bars move, so small scrolls add up until the
            // threshold is passed.
            lastScrollY = y;
        } else if (y - lastScrollY > AppUtils.getActionBarSize(context)) {
            updateBarPositions(false, anim);
            lastScrollY = y;
        }


    }


    /**
     * Must be called before onCreateView. With no item, the view shows only an enabled close
     * button and loads nothing.
     */
    public void setItem(ServiceObjectBase item) {
        this.item = item;
    }

    /**
     * Shares the title, author and bramevio URL of the loaded detail. An exception, for example when
     * the detail has not loaded yet, shows a snackbar whose action retries.
     */
    final void shareContent() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");
            // For articles and news alike, the subject is the title, a dash and the author. The
            // text adds the detail's getBramevio_url value on the next line.
            intent.putExtra(Intent.EXTRA_SUBJECT, item instanceof ServiceObjectYazi ? yaziDetail.getTitle() + " - " + yaziDetail.getYazar() : newsDetail.getTitle() + " - " + newsDetail.getYazar());
            intent.putExtra(Intent.EXTRA_TEXT, item instanceof ServiceObjectYazi ? yaziDetail.getTitle() + " - " + yaziDetail.getYazar() + "\n" + yaziDetail.getBramevio_url() : newsDetail.getTitle() + " - " + newsDetail.getYazar() + "\n" + newsDetail.getBramevio_url());

            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            // The action calls shareContent again, so a detail that is still missing shows the
            // snackbar again.
            AppUtils.showSnackbar(rootView, R.string.share_error, R.string.share_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareContent();
                }
            });
        }
    }

    private void showFontOptions() {
        // optionsView exists only after bindContent; earlier calls do nothing.
        if(optionsView != null){
            optionsView.toggleVisibility();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is taken here and again in onCreate, and onDestroyView clears it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Retaining keeps item and the loaded details when the activity is recreated; only the
        // view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds every annotated field to this view, and a required ID missing from the
        // layout throws here.
        rootView = inflater.inflate(R.layout.fragment_yazi_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without an item, only the bound layout and an enabled close button are shown; no
        // handlers, timers or loads are set up.
        if (item == null) {
            setOptionEnabled(imageViewCloseButton, true);
            return rootView;
        }

        // The dark theme recolors backgrounds in code and tints icons and texts; setColors can
        // override these later.
        if (AppUtils.isDarkTheme()) {
            relativeLayoutYaziDetailRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutTitleContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutOptionsBar.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutNewsContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutSocialContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutCommentEmojiBar.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutCommentOptionsBar.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutEmoji.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutYaziCommentContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutYaziDetailContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            frameLayoutComment.setBackgroundColor(AppConstants.ThemeColors.primaryColor);

            // Icons are tinted, and texts colored, with the theme's background color, the reverse
            // of the primary-color backgrounds above.
            imageViewCloseButton.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewHitAll.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionCloseComment.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionEmojiBack.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionExpand.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionFonts.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionReadAloud.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionReadMode.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewOptionMenu.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);

            textViewTitle.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitAll.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitComment.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitFacebook.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitEmoji.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitBramevio.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewHitComment.setTextColor(AppConstants.ThemeColors.backgroundColor);

            customTextViewCommentAllComment.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji1.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji2.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji3.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji4.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji5.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentEmoji6.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewCommentNoComment.setTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        setupViews();

        // Keeps the screen on for 600000 ms, which is ten minutes. The one-second tick does
        // nothing, and onFinish clears the flag.
        relativeLayoutYaziDetailRoot.setKeepScreenOn(true);
        keepScreenOnTimer = new CountDownTimer(600000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                relativeLayoutYaziDetailRoot.setKeepScreenOn(false);
            }
        }.start();

        // The handlers from setupViews use dataService, which exists only from this point on. They
        // fire later, on taps or from bindContent.
        dataService = new ApiService(context);

        // The first load waits 150 ms, then follows the same constants-then-load order as the
        // snackbar retry.
        new DelayedHandler(new Runnable() {
            @Override
            public void run() {
                if (!AppConstants.AppState.enabled) {
                    dataService.getConstants("", new ApiService.ListCallback<ServiceObjectConstants>() {
                        @Override
                        public void onError(List<ServiceObjectConstants> responseObject, Throwable cause, String body) {
                            showLoadError(cause, body);
                        }

                        @Override
                        public void onSuccess(List<ServiceObjectConstants> responseObject, String body) {
                            // Constants must load before the detail when the app state is not yet
                            // enabled; a failure shows the retry snackbar.
                            loadDetail();
                        }
                    });
                } else {
                    loadDetail();
                }
            }

        }).scheduleDelayed(150);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the fields are cleared, so pending callbacks stop instead of reaching null
        // views.
        viewDestroyed = true;

        if (ttsView != null) {
            ttsView.shutdownTts();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        if (keepScreenOnTimer != null) {
            keepScreenOnTimer.cancel();
        }
        // The comment and options adapters are dropped too. setupViews on the next onCreateView
        // and the next menu tap build new ones.
        ttsView = null;
        idleTimer = null;
        keepScreenOnTimer = null;
        commentAdapter = null;
        optionsAdapter = null;
        rootView = null;
        context = null;

        // Unbinding nulls the ButterKnife fields, which is why the callbacks check viewDestroyed.
        unbinder.unbind();
        unbinder = null;
        if(context != null) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read aloud is released on pause and resumed in onResume, unless
        // AppUtils.isTtsBackground() returns true.
        if (ttsView != null && !AppUtils.isTtsBackground()) {
            ttsView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView does not clear this flag, so callbacks for a rebuilt view run only from the
        // first onResume after it.
        viewDestroyed = false;
        // The banner is rebound to the current view on each resume.
        bindBanner(getView());
        if (ttsView != null && !AppUtils.isTtsBackground()) {
            ttsView.resume();
        }
    }

    /**
     * Needs yaziDetail for articles or newsDetail for news, and chooses between them by whether
     * yaziDetail is non-null. It fills the header views, decodes base64 HTML into the read-mode
     * text, loads the source URL and creates new read-aloud and font-options views. It then
     * disables read mode, read aloud and fonts, re-enables the first two when there is content,
     * and sets the initial mode.
     */
    private void bindContent() {
        if (yaziDetail != null) {
            // The badge sums comments and emoji reactions and caps at 99+: 80 plus 25 shows 99+,
            // while 40 plus 5 shows 45.
            int badgeCount = yaziDetail.getComment() + yaziDetail.getEmoji();
            if (badgeCount > 99) {
                badgeImageViewOptionComments.setText("99+");
            } else {
                badgeImageViewOptionComments.setText(String.valueOf(badgeCount));
            }
            // invalidate redraws the badge with the new text.
            badgeImageViewOptionComments.invalidate();

            textViewTitle.setText(yaziDetail.getTitle());
            textViewYazar.setText(yaziDetail.getYazar());
            textViewGazete.setText(yaziDetail.getGazete());

            // The stats row shows the getOrt value, comments, emoji reactions, hits and the
            // Twitter and Facebook counts, each as a plain number.
            textViewHitAll.setText(String.valueOf(yaziDetail.getOrt()));
            textViewHitComment.setText(String.valueOf(yaziDetail.getComment()));
            textViewHitEmoji.setText(String.valueOf(yaziDetail.getEmoji()));
            textViewHitBramevio.setText(String.valueOf(yaziDetail.getHit()));
            textViewHitTwitter.setText(String.valueOf(yaziDetail.getHit_social_twitter()));
            textViewHitFacebook.setText(String.valueOf(yaziDetail.getHit_social_facebook()));


            textViewDate.setText(AppUtils.formatRelativeDateString(yaziDetail.getTarih()));

            // The author image is requested by author ID, with a placeholder and a circular crop.
            ImageLoader2.getRequestManager(getContext()).load(
                    AppConstants.ApiUrls.YAZI_IMAGE_100_URL + yaziDetail.getYazarID())
                    .placeholder(R.drawable.author_placeholder)
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransform(getContext()))
                    .into(imageViewYazar);

            // Content is base64 HTML. The image getter supplies drawables for img tags as
            // Html.fromHtml reaches them.
            String content = AppUtils.identity(AppUtils.base64DecodeUtf8(yaziDetail.getContent()));
            textViewYaziDetail.setText(Html.fromHtml(content, new TextViewImageGetter(textViewYaziDetail), null));
            AppUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(viewDestroyed) return;
                    // The source page load is posted, and it is skipped if the view is gone first.
                    webViewYaziDetail.loadUrl(yaziDetail.getUrl());
                }
            });

            // New read-aloud and font-options views are built on every bind and given the root
            // layout. The options view reports back through this fragment's ReadingStyleListener
            // methods.
            ttsView = new YaziDetailTTSView(context, relativeLayoutYaziDetailRoot, yaziDetail);
            optionsView = new YaziDetailOptionsView(context, relativeLayoutYaziDetailRoot, this);

            // Disabling read mode also checks row 1 of any open options sheet, which blocks
            // translation until read mode is enabled.
            setOptionEnabled(imageViewOptionMenu, true);
            setOptionEnabled(imageViewOptionReadMode, false);
            setOptionEnabled(imageViewOptionReadAloud, false);
            setOptionEnabled(imageViewOptionFonts, false);

            if (yaziDetail.getContent() != null && !yaziDetail.getContent().trim().equalsIgnoreCase("")) {
                // Only non-blank content enables read mode and read aloud: at once when loadCount
                // is 0 or less, otherwise after loadCount seconds. For example, a loadCount of 3
                // waits 3000 ms.
                if (AppConstants.AppState.loadCount <= 0) {
                    setOptionEnabled(imageViewOptionReadMode, true);
                    setOptionEnabled(imageViewOptionReadAloud, true);
                } else {
                    final DelayedHandler delayedHandler = new DelayedHandler(new Runnable() {
                        @Override
                        public void run() {
                            setOptionEnabled(imageViewOptionReadMode, true);
                            setOptionEnabled(imageViewOptionReadAloud, true);
                        }
                    });
                    delayedHandler.scheduleDelayed(AppConstants.AppState.loadCount * 1000);
                }
            }

            // Starts in read mode for vip 1 or when no network is available, otherwise on the
            // source page.
            if (yaziDetail.getVip() == 1) {
                setReadMode(true);
            } else if (!AppUtils.isNetworkAvailable(context)) {
                setReadMode(true);
            } else {
                setReadMode(false);
            }

            if (item instanceof ServiceObjectYazi && ((ServiceObjectYazi) item).isInner_open_comments()) {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Items flagged to open comments tap the comment badge once bound. The
                        // badge has a handler only when comments are enabled.
                        badgeImageViewOptionComments.callOnClick();
                    }
                });
            }


            // Tracks a label of the form Yazi::title::author::paper; news uses the same prefix
            // below.
            Bramevio.getInstance().track("Yazi::" + yaziDetail.getTitle() + "::" + yaziDetail.getYazar() + "::" + yaziDetail.getGazete());
        } else {
            // News branch: newsDetail must be non-null here.
            textViewTitle.setText(newsDetail.getTitle());
            customTextViewNewsTitle.setText(newsDetail.getGazete());
            customTextViewNewsDate.setText(AppUtils.formatTimeOrRelativeDate(newsDetail.getTarih()));

            // News icons come from the icon URL plus the sid and .png; content with -2 replaces
            // this icon below.
            ImageLoader2.getRequestManager(getContext())
                    .load(AppConstants.ApiUrls.NEWS_ICON_URL + newsDetail.getSid() + ".png")
                    .placeholder(R.drawable.news_placeholder)
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransform(getContext()))
                    .into(imageViewNews);

            // News content is base64 HTML, decoded the same way as for articles.
            String content = AppUtils.identity(AppUtils.base64DecodeUtf8(newsDetail.getContent()));
            textViewYaziDetail.setText(Html.fromHtml(content, new TextViewImageGetter(textViewYaziDetail), null));

            // The source page loads only for a non-empty URL.
            if (newsDetail.getUrl() != null && !newsDetail.getUrl().equals("")) {
                webViewYaziDetail.loadUrl(newsDetail.getUrl());
            }

            ttsView = new YaziDetailTTSView(context, relativeLayoutYaziDetailRoot, newsDetail);
            optionsView = new YaziDetailOptionsView(context, relativeLayoutYaziDetailRoot, this);

            setOptionEnabled(imageViewOptionMenu, true);
            setOptionEnabled(imageViewOptionReadMode, false);
            setOptionEnabled(imageViewOptionReadAloud, false);
            setOptionEnabled(imageViewOptionFonts, false);

            // A positive no_content keeps the source page and leaves read mode and read aloud
            // disabled.
            if(newsDetail.getNo_content() > 0){
                setReadMode(false);
            }else {

                // For -2 content, the icon from no_content_url replaces the source icon.
                if (newsDetail.getNo_content() == -2) {
                    ImageLoader2.getRequestManager(getContext())
                            .load(newsDetail.getNo_content_url())
                            .placeholder(R.drawable.news_placeholder)
                            .dontAnimate()
                            .bitmapTransform(new CropCircleTransform(getContext()))
                            .into(imageViewNews);
                }

                if (newsDetail.getContent() != null && !newsDetail.getContent().trim().equalsIgnoreCase("")) {
                    // Extracted content with -2 skips the loadCount delay.
                    if (AppConstants.AppState.loadCount <= 0 || newsDetail.getNo_content() == -2) {
                        setOptionEnabled(imageViewOptionReadMode, true);
                        setOptionEnabled(imageViewOptionReadAloud, true);
                    } else {
                        final DelayedHandler delayedHandler = new DelayedHandler(new Runnable() {
                            @Override
                            public void run() {
                                setOptionEnabled(imageViewOptionReadMode, true);
                                setOptionEnabled(imageViewOptionReadAloud, true);
                            }
                        });
                        delayedHandler.scheduleDelayed(AppConstants.AppState.loadCount * 1000);
                    }
                }

                // Extracted content that came back empty drops vip to 0, so it opens on the source
                // page rather than in an empty read view.
                if (newsDetail.getNo_content() == -2 && (newsDetail.getContent() == null || newsDetail.getContent().equals(""))) {
                    newsDetail.setVip(0);
                }

                if (newsDetail.getVip() == 1) {
                    setReadMode(true);
                } else {
                    // Any vip value other than 1 opens the source page.
                    setReadMode(false);
                }

            }

            Bramevio.getInstance().track("Yazi::" + newsDetail.getTitle() + "::" + newsDetail.getYazar() + "::" + newsDetail.getGazete());
        }
    }

    /**
     * Posts to the main thread so that callbacks and delayed handlers can call it; disabled
     * buttons draw at half alpha. For the read-mode button, it sets options row 1 checked while
     * disabled, which OptionItemClickListener uses to hold off translation.
     */
    private void setOptionEnabled(final ImageView view, final boolean enabled) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed && view != null) {
                    if (enabled) {
                        view.setAlpha(1f);
                    } else {
                        view.setAlpha(0.5f);
                    }
                    view.setEnabled(enabled);

                    if (view == imageViewOptionReadMode && optionsAdapter != null) {
                        optionsAdapter.setItemChecked(1, !enabled);
                    }
                }
            }
        });
    }

    /**
     * With on set, this shows the read-mode scroll view and blanks the WebView. Otherwise it shows
     * the web container and reloads the item's URL when the matching detail has one. Both paths
     * pin the bars in view, make font options follow the mode and record the mode in
     * readModeEnabled.
     */
    private void setReadMode(boolean on) {

        if (on) {
            scrollViewYaziDetailContainer.setVisibility(View.VISIBLE);
            linearLayoutYaziDetailContainer.setVisibility(View.GONE);
            imageViewOptionReadMode.setImageResource(R.drawable.read_mode_active);
            // Blanking stops the page in the hidden WebView, and turning read mode off reloads it.
            webViewYaziDetail.loadUrl("about:blank");
        } else {

            scrollViewYaziDetailContainer.setVisibility(View.GONE);
            linearLayoutYaziDetailContainer.setVisibility(View.VISIBLE);
            imageViewOptionReadMode.setImageResource(R.drawable.read_mode_inactive);

            if (item instanceof ServiceObjectYazi) {
                if (yaziDetail != null && yaziDetail.getUrl() != null) {
                    // A detail with no URL leaves the WebView blank from read mode.
                    webViewYaziDetail.loadUrl(yaziDetail.getUrl());
                }

            } else {
                if (newsDetail != null && newsDetail.getUrl() != null) {
                    webViewYaziDetail.loadUrl(newsDetail.getUrl());
                }
            }
        }

        // The bars return to their shown positions on every mode change, whatever the scroll
        // state.
        updateBarPositions(true, false);

        setOptionEnabled(imageViewOptionFonts, on);
        readModeEnabled = on;
    }


    /**
     * Only resultCode 0 is handled, and data must carry a comment extra; item must be an article
     * because of the cast. The method saves the user's activity with a comment flag of 1 when text
     * is present, and for resultId 1 inserts the comment at the top of the list. It bumps the
     * counter for emoji 1 to 6, and for resultId 1 also bumps the total.
     */
    public void handleCommentResult(int resultCode, int resultId, Intent data) {
        if (resultCode == 0) {
            // The extra is cast to ServiceObjectComment, so another type throws
            // ClassCastException, and a null returns early.
            ServiceObjectYaziActivity comment = (ServiceObjectComment) data.getExtras().get("comment");
            if (comment == null) return;
            // save to local DB
            boolean hasComment = comment.getComment() != null && !comment.getComment().equals("");
            ServiceObjectUserActivity oActivity = ServiceObjectUserActivity.fromServiceObjectYazi(((ServiceObjectYazi) item), comment.getEmoji(), hasComment ? 1 : 0);
            // The activity is saved to the local database before the UI changes.
            BramevioDbHelper.getInstance(context).saveActivity(oActivity);

            if (resultId == 1) {
                // commentAdapter exists only for articles, after setupViews has run.
                commentAdapter.addActivityToTop(comment);
                commentAdapter.notifyItemInserted(0);
            }

            // The no-comment text is hidden for both result IDs.
            customTextViewCommentNoComment.setVisibility(View.GONE);
            if (comment.getEmoji() > 0) {
                switch (comment.getEmoji()) {
                    case 1: {
                        // Counters hold plain numbers, so 4 becomes 5; text that is not a number
                        // throws NumberFormatException. Emoji codes outside 1 to 6 change nothing.
                        int count = Integer.valueOf(customTextViewCommentEmoji1.getText().toString());
                        customTextViewCommentEmoji1.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji1.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji1.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        int count = Integer.valueOf(customTextViewCommentEmoji2.getText().toString());
                        customTextViewCommentEmoji2.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji2.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji2.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        int count = Integer.valueOf(customTextViewCommentEmoji3.getText().toString());
                        customTextViewCommentEmoji3.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji3.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji3.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4: {
                        int count = Integer.valueOf(customTextViewCommentEmoji4.getText().toString());
                        customTextViewCommentEmoji4.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji4.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji4.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 5: {
                        int count = Integer.valueOf(customTextViewCommentEmoji5.getText().toString());
                        customTextViewCommentEmoji5.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji5.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji5.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6: {
                        int count = Integer.valueOf(customTextViewCommentEmoji6.getText().toString());
                        customTextViewCommentEmoji6.setText(String.valueOf(count + 1));
                        customTextViewCommentEmoji6.setVisibility(View.VISIBLE);
                        imageViewCommentEmoji6.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            if (resultId == 1) {
                // The total increments for resultId 1 only; reactions sent with resultId 2 leave
                // it unchanged.
                int total = Integer.valueOf(customTextViewCommentAllComment.getText().toString());
                customTextViewCommentAllComment.setText(String.valueOf(total + 1));
            }
        }
    }


    @Override
    public void setTypeface(Typeface typeface) {
        // ttsView is created just before optionsView in bindContent, which is the only place the
        // options view gets this listener.
        textViewYaziDetail.setTypeface(typeface);
        ttsView.applyTypeface(typeface);
    }

    @Override
    public void setFontSize(int fontSize) {
        textViewYaziDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // The size is in sp, applied to the read-mode text and mirrored to the read-aloud view.
        ttsView.applyTextSize(fontSize);
    }

    @Override
    public void setLineHeight(int lineHeight) {
        // The line height in dp is converted to px and added between lines, so 4 dp at density 2
        // adds 8 px; the multiplier stays 1.
        textViewYaziDetail.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) lineHeight,
                context.getResources().getDisplayMetrics()), 1.0f);
    }

    @Override
    public void setColors(int textColor, int backgroundColor, int sourceColor, int dateColor) {
        // The arguments are color resource IDs resolved through context. The comment adapter,
        // present only for articles, gets the same IDs.
        textViewYaziDetail.setBackgroundColor(context.getResources().getColor(backgroundColor));
        // The background color goes to the text, the scroll view, the root, the title and news
        // containers, and the listed bars.
        scrollViewYaziDetailContainer.setBackgroundColor(context.getResources().getColor(backgroundColor));
        relativeLayoutYaziDetailRoot.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutTitleContainer.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutSocialContainer.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutOptionsBar.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutCommentEmojiBar.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutNewsContainer.setBackgroundColor(context.getResources().getColor(backgroundColor));
        linearLayoutCommentOptionsBar.setBackgroundColor(context.getResources().getColor(backgroundColor));

        // Body text and links share the text color, the paper and news source use sourceColor, and
        // dates use dateColor.
        textViewYaziDetail.setTextColor(context.getResources().getColor(textColor));
        textViewYaziDetail.setLinkTextColor(context.getResources().getColor(textColor));
        textViewTitle.setTextColor(context.getResources().getColor(textColor));
        textViewYazar.setTextColor(context.getResources().getColor(textColor));
        textViewGazete.setTextColor(context.getResources().getColor(sourceColor));
        textViewHitBramevio.setTextColor(context.getResources().getColor(textColor));
        textViewHitTwitter.setTextColor(context.getResources().getColor(textColor));
        textViewHitFacebook.setTextColor(context.getResources().getColor(textColor));
        textViewDate.setTextColor(context.getResources().getColor(dateColor));

        customTextViewNewsTitle.setTextColor(context.getResources().getColor(sourceColor));
        customTextViewNewsDate.setTextColor(context.getResources().getColor(dateColor));

        // Icon tints use the text color, so the icons match the text in each color scheme.
        imageViewCloseButton.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionExpand.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionMenu.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionFonts.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionReadAloud.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionReadMode.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionCloseComment.setColorFilter(context.getResources().getColor(textColor));
        imageViewOptionEmojiBack.setColorFilter(context.getResources().getColor(textColor));
        if (commentAdapter != null) commentAdapter.setColors(textColor, backgroundColor, sourceColor, dateColor);
    }

    /**
     * Host callbacks for closing, tablet expansion and follow actions.
     */
    public interface DetailActionListener {
        void setExpanded(boolean expanded);

        void reset();
        void followSource(int sourceId);
        void followAuthor(int authorId);
        void setFontSize(int fontSize);
    }

    /**
     * resetContent and applyExpandState call the listener without a null check, so it must be set
     * before close, back, expand or follow can run; only the follow handler checks for null.
     */
    public void setActionListener(DetailActionListener actionListener){
        this.actionListener = actionListener;
    }

}
