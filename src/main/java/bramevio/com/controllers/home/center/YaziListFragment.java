/*
 * Shows one RecyclerView through YaziListAdapter in many ListModes: the main tabs (current,
 * favorites, history sub-tabs, comments), the news tabs, and a list scoped to a category, news
 * source, ServiceObjectGazete or ServiceObjectYazar chosen through setHeader. setHeader picks the
 * header layout and adapter mode from which of category and author is set. reloadList starts the
 * fetches: on the non-news side loadReadYazilar, then loadYazilar, then loadSavedYazilarFromDb run
 * one after another while resetHead is true; the news side goes through loadNewsFromServer. Each
 * callback stores its result in a per-tab list and copies it into currentItems and the adapter
 * only if the adapter still shows that mode. updateList then sets the no-content view and notifies
 * the adapter on the main thread. The views exist only after onCreateView has bound them, so
 * setHeader and the loaders need a created view.
 */
package bramevio.com.controllers.home.center;

import app.listeners.ClickListeners;
import app.listeners.SignatureChecker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.news.NewsSourceSelectionActivity;
import bramevio.com.controllers.other.AdFragment;
import bramevio.com.controllers.other.PopupFragment;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.ServiceObjectDeleteUserHistory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectHot;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.CheckableImageView;
import bramevio.com.utils.CheckableImageViewGroup;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.DelayedHandler;
import bramevio.com.utils.DeviceCheck;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.EmptyServiceCallback;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.InfiniteScrollAttacher;
import bramevio.com.utils.ItemViewBinder;
import bramevio.com.utils.NPAStaggeredGridLayoutManager;

@SuppressLint("NonConstantResourceId")
public class YaziListFragment extends AdFragment {

    /**
     * ButterKnife fills all these bound views in onCreateView. They stay null until
     * ButterKnife.bind runs, so any method that touches them (setHeader, updateList,
     * setControlsEnabled, the loaders' callbacks) needs a view that has already been created.
     */
    @BindView(R.id.imageViewHome)
    ImageView imageViewHome;
    /**
     * Acts as a badge: onResume writes the stored notification count into it with setText, and its
     * click handler clears the text again after opening the sliding menu.
     */
    @BindView(R.id.imageViewHomeGazete)
    BadgeImageView imageViewHomeGazete;
    @BindView(R.id.imageViewHomeYazar)
    ImageView imageViewHomeYazar;
    @BindView(R.id.imageViewHomeSourceSelection)
    ImageView imageViewHomeSourceSelection;

    /**
     * Tab strip for the main modes. Its change listener is installed only by setHeader's branch
     * for the main list, so it does nothing while a category or author header is shown.
     */
    @BindView(R.id.checkableImageViewGroupCategoryHeader)
    CheckableImageViewGroup checkableImageViewGroupCategoryHeader;
    /**
     * This and the other hot toggle below always change their checked state together and share the
     * same click and long-click listeners, so one of them can stand in for the other.
     */
    @BindView(R.id.imageViewCategoryHeaderGazeteHot)
    CheckableImageView imageViewCategoryHeaderGazeteHot;
    @BindView(R.id.imageViewCategoryHeaderHistory)
    CheckableImageView imageViewCategoryHeaderHistory;
    @BindView(R.id.imageViewCategoryHeaderHot)
    CheckableImageView imageViewCategoryHeaderHot;
    @BindView(R.id.imageViewCategoryHeaderFav)
    CheckableImageView imageViewCategoryHeaderFav;
    @BindView(R.id.imageViewCategoryHeaderAll)
    CheckableImageView imageViewCategoryHeaderAll;
    @BindView(R.id.imageViewCategoryHeaderComments)
    CheckableImageView imageViewCategoryHeaderComments;
    @BindView(R.id.linearLayoutCategoryHeaderMain)
    LinearLayout linearLayoutCategoryHeaderMain;
    /**
     * Switches between the non-news side and the news side. Its listener calls switchMainType;
     * checkTabSilently changes it without running that method.
     */
    @BindView(R.id.radioGroupCategoryHeaderMain)
    RadioGroup radioGroupCategoryHeaderMain;

    @BindView(R.id.linearLayoutYaziHeader)
    LinearLayout linearLayoutYaziHeader;

    @BindView(R.id.linearLayoutYaziHeaderGazete)
    LinearLayout linearLayoutYaziHeaderGazete;

    /**
     * History sub-tabs (read, saved, activity). Each change runs showHistoryTab with the checked
     * button id.
     */
    @BindView(R.id.radioGroupYaziHeaderMain)
    RadioGroup radioGroupYaziHeaderMain;

    /**
     * Holds the edit and delete buttons. It is made visible only for HISTORY_READ and
     * HISTORY_SAVED, never for HISTORY_ACTIVITY.
     */
    @BindView(R.id.linearLayoutEditDeleteAll)
    LinearLayout linearLayoutEditDeleteAll;

    @BindView(R.id.imageViewYaziHeaderGazeteFav)
    ImageView imageViewYaziHeaderGazeteFav;

    @BindView(R.id.frameLayoutYaziHeaderYazarFav)
    FrameLayout frameLayoutYaziHeaderYazarFav;

    @BindView(R.id.frameLayoutYaziHeaderYazarImage)
    FrameLayout frameLayoutYaziHeaderYazarImage;

    @BindView(R.id.imageViewYaziHeaderYazarCategory)
    ImageView imageViewYaziHeaderYazarCategory;

    @BindView(R.id.imageViewYaziHeaderYazarFav)
    ImageView imageViewYaziHeaderYazarFav;

    /**
     * Its label flips between edit and cancel; the edit state itself lives in the tag of
     * buttonDeleteAllSelected.
     */
    @BindView(R.id.buttonEdit)
    Button buttonEdit;

    /**
     * Its tag is "1" in selection mode and "0" otherwise. The edit button and the delete
     * confirmation read that tag to decide between deleting all entries and deleting only the
     * selected ones.
     */
    @BindView(R.id.buttonDeleteAllSelected)
    Button buttonDeleteAllSelected;

    @BindView(R.id.frameLayoutYaziHeaderYazar)
    FrameLayout frameLayoutYaziHeaderYazar;

    @BindView(R.id.relativeLayoutYaziHeaderGazeteImage)
    RelativeLayout relativeLayoutYaziHeaderGazeteImage;

    @BindView(R.id.textViewYaziHeaderYazar)
    CustomTextView textViewYaziHeaderYazar;

    @BindView(R.id.textViewYaziHeaderYazarGazete)
    CustomTextView textViewYaziHeaderYazarGazete;

    @BindView(R.id.textViewYaziHeaderGazete)
    CustomTextView textViewYaziHeaderGazete;

    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;

    @BindView(R.id.imageViewYaziHeaderGazete)
    ImageView imageViewYaziHeaderGazete;

    @BindView(R.id.imageViewYaziHeaderYazar)
    ImageView imageViewYaziHeaderYazar;

    @BindView(R.id.imageViewYaziHeaderYazarNotification)
    ImageView imageViewYaziHeaderYazarNotification;

    /**
     * Shown for paging loads (a next comments page, or a news load with typeChanged set). The
     * swipe-refresh spinner is used for full loads instead.
     */
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.recyclerViewYaziList)
    RecyclerView recyclerViewYaziList;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsingToolbarLayoutYaziList)
    CollapsingToolbarLayout collapsingToolbarLayoutYaziList;

    /**
     * Its refreshing state also serves as the infinite-scroll loading flag, so no next page is
     * requested while a full load is running.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.imageViewNoContent)
    ImageView imageViewNoContent;

    @BindView(R.id.textViewNoContent)
    CustomTextView textViewNoContent;

    /**
     * The no-content block. updateList shows it for an empty favorites or history list, and the
     * delete callbacks show it after they remove the last entry.
     */
    @BindView(R.id.viewNoContent)
    View viewNoContent;

    @BindView(R.id.mainLayout)
    CoordinatorLayout mainLayout;

    /**
     * Root of the inflated layout. updateTabVisibility looks up tab views in it by id, and the
     * snackbars attach to it.
     */
    View rootView;

    /**
     * Created near the end of onCreateView's setup block. Every loader uses it, so none may run
     * before that point.
     */
    ApiService serviceClient;

    /**
     * Database helper used by the header's bookmark and favorite toggles.
     */
    private BramevioDbHelper database;

    private HomeActivity activity;

    /**
     * Built anew for each created view. The new one takes over the previous adapter's items, so a
     * retained instance keeps its rows across view recreation.
     */
    YaziListAdapter adapter;

    /**
     * The list currently given to the adapter. Item clicks outside news mode read their position
     * from it, and comment paging reads its last element as the cursor for the next page.
     */
    ArrayList<ServiceObjectBase> currentItems = new ArrayList<>();

    /**
     * Per-tab lists kept between tab switches. A tab switch first shows the matching list, and the
     * loaders replace it when fresh data arrives.
     */
    private ArrayList<ServiceObjectYazi> currentList = new ArrayList<>();

    private ArrayList<ServiceObjectYazi> readHistoryList = new ArrayList<>();

    ArrayList<ServiceObjectYazi> favoriteList = new ArrayList<>();

    private ArrayList<ServiceObjectYazi> commentList = new ArrayList<>();

    private ArrayList<ServiceObjectYazi> savedHistoryList = new ArrayList<>();

    private ArrayList<ServiceObjectUserActivity> activityHistoryList = new ArrayList<>();

    /**
     * Snapshot of the adapter's selection map, copied on each selection change. It is null until
     * the first change, and the delete-selected path returns early in that case.
     */
    private HashMap<Long, Boolean> selectedItems;

    /**
     * News-mode item clicks read their position from this list, not from currentItems.
     */
    ArrayList<ServiceObjectBase> newsList = new ArrayList<>();

    private YaziActionListener listener;
    /**
     * Passed to getThemAll and set to false right after the first request is issued, so only the
     * first loadYazilar call of this instance sends true.
     */
    private boolean freshLoad = true;
    /**
     * Last collapse distance seen by appBarOffsetListener. A repeated value skips all layout work.
     */
    int lastAppBarOffset = 0;
    /**
     * Set to the clicked position on each item click and restored by updateLayoutManager after it
     * swaps in a new layout manager.
     */
    int lastScrollPosition = 0;

    /**
     * The header target. When both category and author are null the fragment shows the main tabbed
     * list. setHeader and handleBack branch on which of the two is set.
     */
    private IServiceObjectCategory category;
    private ServiceObjectYazar author;

    /**
     * Set to false only during checkTabSilently, so that the radio group's listener returns early.
     */
    boolean listenersEnabled = true;

    /**
     * Last pane mode given to updateLayoutManager. setupView and the tab listener pass it back in
     * so that the column count can be recomputed for the same pane.
     */
    private HomeActivity.PaneMode detailMode;

    /**
     * Loads the history sub-tab whose radio id is r. The saved and activity tabs empty the list,
     * start the spinner, lock the controls and read their data again through loadHistory from the
     * cache. The read tab shows readHistoryList at once without any request.
     */
    private void showHistoryTab(int r) {
        // When the signature check returns 150, the process ends itself here before any tab state
        // changes.
        if (SignatureChecker.getSignatureStatus(getContext()) == 150) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        boolean initItems = false;
        if (r == R.id.radioButtonYaziHeaderSaved) {
            adapter.setMode(YaziListAdapter.ListMode.HISTORY_SAVED);

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            setControlsEnabled(false);

            // A new list is made instead of clearing the old one. The adapter is given a separate
            // empty list further down, and loadHistory's callback fills currentItems again when
            // the data arrives.
            currentItems = new ArrayList<>();
            loadHistory(YaziListAdapter.ListMode.HISTORY_SAVED, true);

            AnalyticsEvents.track(getContext(), "Event_Archive_Tab_Saved");
        } else if (r == R.id.radioButtonYaziHeaderActivity) {
            adapter.setMode(YaziListAdapter.ListMode.HISTORY_ACTIVITY);

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            setControlsEnabled(false);

            currentItems = new ArrayList<>();
            loadHistory(YaziListAdapter.ListMode.HISTORY_ACTIVITY, true);

            AnalyticsEvents.track(getContext(), "Event_Archive_Tab_Activity");
        } else if (r == R.id.radioButtonYaziHeaderRead) {
            adapter.setMode(YaziListAdapter.ListMode.HISTORY_READ);

            currentItems = new ArrayList<>();
            currentItems.addAll(readHistoryList);
            initItems = true;

            AnalyticsEvents.track(getContext(), "Event_Archive_Tab_Read");
        }

        // The mode is saved both as the last history sub-tab and as the page type. The history tab
        // of the main strip uses the first to reopen the same sub-tab, and switchMainType and
        // onCreateView use the second.
        AppUtils.setPageTypeHistory(adapter.getMode());
        AppUtils.setPageType(adapter.getMode());

        // Only the read tab has its data ready. For saved and activity the adapter is empty at
        // this point, so refreshList's empty check shows the matching no-content view until the
        // cached list arrives.
        if (initItems) {
            adapter.setItems(currentItems);
        } else {
            adapter.setItems(new ArrayList<ServiceObjectBase>());
        }
        refreshList(true);
    }

    /**
     * Starts the spinner and empties the adapter at once, so rows from the previous mode are not
     * visible while a reload runs.
     */
    private void showLoadingState() {
        swipeRefreshLayout.setRefreshing(true);
        // Runs the same signature check again once the refresh layout has processed its queue. A
        // result of 150 ends the process.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (SignatureChecker.getSignatureStatus(getContext()) == 150) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        adapter.setItems(new ArrayList<ServiceObjectBase>());
        adapter.notifyDataSetChanged();
    }

    /**
     * Locks or unlocks every control that could start another load or a delete. The loaders call
     * it with false before a request, and their callbacks call it with true when they finish.
     */
    final void setControlsEnabled(boolean s) {
        radioGroupCategoryHeaderMain.setEnabled(s);
        checkableImageViewGroupCategoryHeader.setEnabled(s);
        radioGroupYaziHeaderMain.setEnabled(s);
        buttonEdit.setEnabled(s);
        buttonDeleteAllSelected.setEnabled(s);
    }

    /**
     * Loads comments. A null lastFetchTime means the first page: it replaces commentList and the
     * adapter's items. Any other value loads the page after that time and appends it. The
     * infinite-scroll callback supplies that value from the tarih of the last item in
     * currentItems.
     */
    private void loadComments(String lastFetchTime, final boolean resetHead) {
        if (lastFetchTime != null) {
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
        setControlsEnabled(false);

        serviceClient.getComments("", lastFetchTime, ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, new ApiService.ListCallback<ServiceObjectCommentMain>() {
            @Override
            public void onError(@Nullable List<ServiceObjectCommentMain> incompleteList, @Nullable Throwable sourceException, @NonNull final String userFriendlyMessage) {
                // A failed request that still delivered some items is treated as a success with
                // those items. Only a failure with nothing delivered stops the spinner and unlocks
                // the controls.
                if (incompleteList != null && incompleteList.size() > 0) {
                    // Continue with incomplete list
                    onSuccess(incompleteList, userFriendlyMessage);
                } else {
                    // Process the failure
                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<ServiceObjectCommentMain> responseList, @NonNull String responseString) {
                // An empty page ends the load without touching the list, so further scrolling
                // appends nothing.
                if (responseList == null || responseList.size() == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);
                    return;
                }

                // A comment page is turned into ServiceObjectYazi rows. Integer.parseInt and
                // Long.parseLong throw NumberFormatException when yid or gz is not numeric, and
                // the exception leaves this callback before the spinner is stopped.
                if (lastFetchTime != null) {
                    ArrayList<ServiceObjectCommentMain> list = new ArrayList<>(responseList);
                    ArrayList<ServiceObjectYazi> yazilar = new ArrayList<>();
                    for (ServiceObjectCommentMain o : list) {
                        ServiceObjectYazi y = new ServiceObjectYazi();
                        y.setTitle(o.title);
                        y.setGazete(o.gazete);
                        y.setYazar(o.yazar);
                        y.setYid(Integer.parseInt(o.yid));
                        y.setCategory(o.yz);
                        y.setID(Long.parseLong(o.yid));
                        y.setGid(Integer.parseInt(o.gz));
                        // tarih holds the comment's timestamp as a string. loadMore later reads it
                        // back from the last row and sends it as the lastFetchTime of the next
                        // page.
                        y.setTarih(String.valueOf(o.getTs()));
                        // The reused ServiceObjectYazi fields carry the comment data: readtime
                        // holds the commenting user, dscr the comment text and cid the emoji value
                        // as a string.
                        y.setReadtime(o.getUser());
                        y.setDscr(o.getComment());
                        y.setCid(String.valueOf(o.getEmoji()));
                        yazilar.add(y);
                    }
                    commentList.addAll(yazilar);

                    // addItems returns a Point whose x is passed as the start and y as the count,
                    // so updateList issues a range insert and not a full rebind. For example, a
                    // Point of (20, 10) announces rows 20 to 29 as inserted.
                    Point p = adapter.addItems(new ArrayList<>(yazilar));
                    updateList(false, true, 0, p.x, p.y);
                } else {
                    // First page: commentList is rebuilt from scratch, and currentItems receives
                    // the same objects in the same order before it is given to the adapter.
                    ArrayList<ServiceObjectCommentMain> list = new ArrayList<>(responseList);
                    commentList = new ArrayList<>();
                    for (ServiceObjectCommentMain o : list) {
                        ServiceObjectYazi y = new ServiceObjectYazi();
                        y.setTitle(o.title);
                        y.setGazete(o.gazete);
                        y.setYazar(o.yazar);
                        y.setYid(Integer.parseInt(o.yid));
                        y.setCategory(o.yz);
                        y.setID(Long.parseLong(o.yid));
                        y.setGid(Integer.parseInt(o.gz));
                        y.setTarih(String.valueOf(o.getTs()));
                        y.setReadtime(o.getUser());
                        y.setDscr(o.getComment());
                        y.setCid(String.valueOf(o.getEmoji()));
                        y.setInner_open_comments(true);
                        commentList.add(y);
                    }
                    currentItems = new ArrayList<>();
                    for (ServiceObjectYazi o : commentList) {
                        currentItems.add(o);
                    }
                    adapter.setItems(currentItems);

                    refreshList(false);
                }

                // Stops whichever indicator the start of the method showed: the bottom bar for a
                // paged load, the swipe spinner for a first page.
                if (lastFetchTime != null) {
                    pbLoading.setVisibility(View.GONE);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                setControlsEnabled(true);

                // Only the tab switch and the reload ask for this jump to the top. Paged loads
                // pass false so the reader stays where they are.
                if (resetHead) {
                    recyclerViewYaziList.stopScroll();
                    recyclerViewYaziList.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Last step of the reload chain: loads the favorite authors for the current language from the
     * database and hands the result to YazarLoadCallback, together with this fragment and the flag
     * that says whether the chain started from a fresh load.
     */
    private void loadSavedYazilarFromDb(final boolean resetHead, final boolean cache, final boolean cameFromYazilarFresh) {
        BramevioDbHelper.getInstance(getActivity()).loadFavYazarsByLang(AppUtils.getCurrentGazeteLanguage(), new YazarLoadCallback(this, cameFromYazilarFresh));
    }

    /**
     * Reads the saved list or the user activity list with the CACHE_ONLY policy. Any mode other
     * than HISTORY_SAVED takes the activity branch.
     */
    private void loadHistory(final YaziListAdapter.ListMode mode, boolean scrollToTop) {
        if (mode == YaziListAdapter.ListMode.HISTORY_SAVED) {
            serviceClient.getUserSaved("", ApiService.CachePolicy.CACHE_ONLY, new ApiService.ListCallback<ServiceObjectYazi>() {
                @Override
                public void onError(@Nullable List<ServiceObjectYazi> incompleteList, @Nullable Throwable sourceException, @NonNull final String userFriendlyMessage) {
                    if (incompleteList != null && incompleteList.size() > 0) {
                        // Continue with incomplete list
                        onSuccess(incompleteList, userFriendlyMessage);
                    } else {
                        // Process the failure
                        swipeRefreshLayout.setRefreshing(false);
                        setControlsEnabled(true);
                    }
                }

                @Override
                public void onSuccess(@NonNull List<ServiceObjectYazi> responseList, @NonNull String responseString) {
                    // The saved list is stored even if the user has left the tab. The adapter is
                    // updated only when it still shows the requested mode, so a late answer cannot
                    // overwrite a tab the user switched to while waiting.
                    savedHistoryList = new ArrayList<>(responseList);
                    if (adapter.getMode() == mode) {
                        currentItems = new ArrayList<>();
                        for (ServiceObjectYazi o : responseList) {
                            currentItems.add(o);
                        }
                        adapter.setItems(currentItems);

                        refreshList(false);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);

                    if (scrollToTop) {
                        recyclerViewYaziList.stopScroll();
                        recyclerViewYaziList.smoothScrollToPosition(0);
                    }
                }
            });
        } else {
            serviceClient.getUserActivity("", ApiService.CachePolicy.CACHE_ONLY, new ApiService.ListCallback<ServiceObjectUserActivity>() {
                @Override
                public void onError(@Nullable List<ServiceObjectUserActivity> incompleteList, @Nullable Throwable sourceException, @NonNull final String userFriendlyMessage) {
                    if (incompleteList != null && incompleteList.size() > 0) {
                        // Continue with incomplete list
                        onSuccess(incompleteList, userFriendlyMessage);
                    } else {
                        // Process the failure
                        swipeRefreshLayout.setRefreshing(false);
                        setControlsEnabled(true);
                    }
                }

                @Override
                public void onSuccess(@NonNull List<ServiceObjectUserActivity> responseList, @NonNull String responseString) {
                    // The activity entries are placed into currentItems through a
                    // ServiceObjectYazi loop variable, so ServiceObjectUserActivity must be
                    // assignable to ServiceObjectYazi for this code to compile.
                    activityHistoryList = new ArrayList<>(responseList);
                    if (adapter.getMode() == mode) {
                        currentItems = new ArrayList<>();
                        for (ServiceObjectYazi o : activityHistoryList) {
                            currentItems.add(o);
                        }
                        adapter.setItems(currentItems);

                        refreshList(false);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);

                    if (scrollToTop) {
                        recyclerViewYaziList.stopScroll();
                        recyclerViewYaziList.smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * First step of the reload chain. It stores the read history, shows it if the read tab is
     * open, and then either goes on to loadYazilar (resetHead true, spinner still running) or ends
     * the load.
     */
    private void loadReadYazilar(final boolean resetHead, final boolean cache, final boolean cameFromYazilarFresh) {
        serviceClient.getUserHistory("", ApiService.CachePolicy.CACHE_ONLY, new ApiService.ListCallback<ServiceObjectYazi>() {
            @Override
            public void onError(@Nullable List<ServiceObjectYazi> incompleteList, @Nullable Throwable sourceException, @NonNull final String userFriendlyMessage) {
                if (incompleteList != null && incompleteList.size() > 0) {
                    // Continue with incomplete list
                    onSuccess(incompleteList, userFriendlyMessage);
                } else {
                    // Process the failure
                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);

                    // On a total failure the current list is rebound anyway, so the empty-state
                    // view matches what is on screen.
                    refreshList(false);
                }
            }

            @Override
            public void onSuccess(@NonNull List<ServiceObjectYazi> responseList, @NonNull String responseString) {
                readHistoryList = new ArrayList<>(responseList);
                if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_READ) {
                    currentItems = new ArrayList<>();
                    for (ServiceObjectYazi o : responseList) {
                        currentItems.add(o);
                    }
                    adapter.setItems(currentItems);
                    refreshList(false);
                }

                // With resetHead set the spinner and locked controls stay as they are, because
                // loadYazilar finishes the chain and unlocks them itself.
                if (resetHead) {
                    loadYazilar(resetHead, cache, cameFromYazilarFresh);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    setControlsEnabled(true);

                    if (cameFromYazilarFresh) {
                        recyclerViewYaziList.stopScroll();
                        recyclerViewYaziList.smoothScrollToPosition(0);
                    }
                }
            }
        });
    }

    /**
     * Fetches the main list for the current header. cache selects CACHE_ONLY, otherwise the NORMAL
     * policy. reloadList passes its due-check flag here, so a reload that is not yet due is
     * answered from the cache.
     */
    private void loadYazilar(final boolean resetHead, final boolean cache, final boolean cameFromYazilarFresh) {
        ApiService.CachePolicy cachePolicy = (cache ? ApiService.CachePolicy.CACHE_ONLY : ApiService.CachePolicy.NORMAL);

        ServiceObjectGazete gazete = null;
        ServiceObjectCategory category = null;
        // A ServiceObjectGazete goes to the source filter, and any other value is cast to
        // ServiceObjectCategory. A null category stays null on both sides.
        if (this.category instanceof ServiceObjectGazete) {
            gazete = (ServiceObjectGazete) this.category;
        } else {
            category = (ServiceObjectCategory) this.category;
        }
        // In news mode the ServiceObjectGazete filter is replaced by null, while the author and
        // category filters are still passed.
        serviceClient.getThemAll(isNewsMode() == false ? gazete : null, author,
                category, AppUtils.getCurrentGazeteLanguage(), freshLoad, "", cachePolicy, new ApiService.ListCallback<ServiceObjectYazi>() {
                    @Override
                    public void onError(@Nullable List<ServiceObjectYazi> incompleteList, @Nullable Throwable sourceException, @NonNull final String userFriendlyMessage) {
                        if (incompleteList != null && incompleteList.size() > 0) {
                            // Continue with incomplete list
                            onSuccess(incompleteList, userFriendlyMessage);
                        } else {
                            // Process the failure
                            swipeRefreshLayout.setRefreshing(false);
                            setControlsEnabled(true);

                            if (adapter.getMode() == YaziListAdapter.ListMode.GAZETE || adapter.getMode() == YaziListAdapter.ListMode.YAZAR || adapter.getMode() == YaziListAdapter.ListMode.CURRENT) {
                                refreshList(false);
                            }
                        }
                        // The network snackbar appears on every error, including a partial one
                        // whose items were just shown through onSuccess. Its retry button calls
                        // the listener's retry.
                        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                if (listener != null) {
                                    listener.retry();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(@NonNull List<ServiceObjectYazi> responseList, @NonNull String responseString) {
                        try {
                            // A PopupFragment is shown when the tutorial has not been shown and
                            // the stored search query is not empty. Any exception from showing it
                            // is ignored, so the list update below still runs.
                            if (activity.isTutorialShown() == false && !AppConstants.AppState.searchQuery.equals("")) {
                                PopupFragment.newInstance().show(activity.getSupportFragmentManager(), "");
                            }
                        } catch (Exception ex) {

                        }
                        // An empty answer keeps currentList and the adapter unchanged and only
                        // offers a retry snackbar.
                        if (responseList == null || responseList.size() == 0) {
                            AppUtils.showDefaultSnackbar(rootView, new ClickListeners.ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    super.onClick(v);
                                    if (listener != null) {
                                        listener.retry();
                                    }
                                }
                            });
                        } else {
                            currentList = new ArrayList<>(responseList);

                            // Only the modes that display this list (GAZETE, YAZAR, CURRENT,
                            // CATEGORY) take the new items. Otherwise the data just waits in
                            // currentList for the next tab switch.
                            if (adapter.getMode() == YaziListAdapter.ListMode.GAZETE || adapter.getMode() == YaziListAdapter.ListMode.YAZAR ||
                                    adapter.getMode() == YaziListAdapter.ListMode.CURRENT || adapter.getMode() == YaziListAdapter.ListMode.CATEGORY) {
                                currentItems = new ArrayList<>();
                                for (ServiceObjectYazi o : responseList) {
                                    currentItems.add(o);
                                }
                                adapter.setItems(currentItems);
                                refreshList(false);
                            }
                        }

                        // With resetHead set the chain goes on to loadSavedYazilarFromDb, and this
                        // step leaves the spinner running.
                        if (resetHead) {
                            loadSavedYazilarFromDb(resetHead, cache, cameFromYazilarFresh);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            setControlsEnabled(true);

                            if (cameFromYazilarFresh) {
                                recyclerViewYaziList.stopScroll();
                                recyclerViewYaziList.smoothScrollToPosition(0);
                            }
                        }
                    }
                });
        // The flag is cleared when the request is sent, not when it is answered. A second call
        // made before the first answer already sends false.
        freshLoad = false;
    }

    /**
     * Returns false while no adapter exists. Otherwise the answer depends only on the adapter's
     * mode, which is restored from the saved page type in onCreateView.
     */
    private boolean isNewsMode() {
        if (adapter == null) {
            return false;
        }
        return AppUtils.isNewsPage(adapter.getMode());
    }

    /**
     * Selection mode starts with the delete button disabled. The selection listener enables it
     * once any row is marked. Leaving selection mode labels the button delete-all and enables it.
     */
    private void setEditMode(boolean active) {
        if (active == true) {
            buttonDeleteAllSelected.setTag("1");
            buttonDeleteAllSelected.setEnabled(false);
            buttonDeleteAllSelected.setText(R.string.delete_selected);
            buttonEdit.setText(R.string.cancel);
            adapter.setSelectionMode(true);
        } else {
            buttonDeleteAllSelected.setTag("0");
            buttonDeleteAllSelected.setEnabled(true);
            buttonDeleteAllSelected.setText(R.string.delete_all);
            buttonEdit.setText(R.string.edit);
            adapter.setSelectionMode(false);
        }
    }

    /**
     * Switches between the non-news and news sides. The previous side's mode is stored as the
     * category page type, the other side's stored mode is restored, and then the list and the
     * gazete list are reloaded. It does nothing while checkTabSilently has the listeners turned
     * off.
     */
    public void switchMainType(final int radioGroupId, boolean doFullRefresh) {
        if (listenersEnabled == false) {
            return;
        }
        if (activity != null && activity.getGazeteListFragment() != null) {
            activity.getGazeteListFragment().onMainTypeChanging();
        }

        if (radioGroupId == R.id.radioButtonCategoryHeaderYazi) {
            checkableImageViewGroupCategoryHeader.setVisibility(View.VISIBLE);

            // The stored type and the current mode trade places. For example, leaving the news
            // side on NEWS_FAVORITES stores NEWS_FAVORITES, and the non-news side then reopens the
            // mode stored when it was left last.
            YaziListAdapter.ListMode whatType = AppUtils.getPageTypeCategory();
            AppUtils.setPageTypeCategory(adapter.getMode());

            adapter.setItems(new ArrayList<ServiceObjectBase>());
            recyclerViewYaziList.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();

            // A stored type that is INVALID or belongs to the news side cannot be used here, so
            // the side opens on CURRENT.
            if (whatType != YaziListAdapter.ListMode.INVALID && !AppUtils.isNewsPage(whatType)) {
                adapter.setMode(whatType);
            } else {
                adapter.setMode(YaziListAdapter.ListMode.CURRENT);
            }
            if (AppUtils.isHistoryPage(adapter.getMode())) {
                radioGroupYaziHeaderMain.check(AppUtils.getHistoryTitleResId(adapter.getMode()));
            }
            // All history sub-modes share the single history icon. The radio group above already
            // points at the exact sub-tab.
            checkableImageViewGroupCategoryHeader.check(AppUtils.isHistoryPage(adapter.getMode()) ? R.id.imageViewCategoryHeaderHistory : AppUtils.getPageTitleResId(adapter.getMode()));

            if (doFullRefresh) {
                // Empty checks are off for this rebind so that no empty-state view appears before
                // the reload below has answered.
                refreshListWithScroll(true, false);
            }

            setControlsEnabled(false);
            if (doFullRefresh) {
                swipeRefreshLayout.setRefreshing(true);
                reloadList(false, true);
            }

            imageViewCategoryHeaderHistory.setVisibility(View.VISIBLE);
            imageViewHomeYazar.setVisibility(View.VISIBLE);
            imageViewHomeSourceSelection.setVisibility(View.GONE);

            activity.slidingMenu.setMode(2);

            AnalyticsEvents.track(getContext(), "Event_Main_Type_Authors");
        } else {
            YaziListAdapter.ListMode whatType = AppUtils.getPageTypeCategory();
            AppUtils.setPageTypeCategory(adapter.getMode());

            adapter.setItems(new ArrayList<ServiceObjectBase>());
            recyclerViewYaziList.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();

            if (whatType != YaziListAdapter.ListMode.INVALID && AppUtils.isNewsPage(whatType)) {
                adapter.setMode(whatType);
            } else {
                adapter.setMode(YaziListAdapter.ListMode.NEWS_FAVORITES);
            }
            adapter.setMode(YaziListAdapter.ListMode.NEWS_FAVORITES);
            AppUtils.setPageType(YaziListAdapter.ListMode.NEWS_FAVORITES);

            checkableImageViewGroupCategoryHeader.setVisibility(View.GONE);
            checkableImageViewGroupCategoryHeader.check(AppUtils.getPageTitleResId(adapter.getMode()));

            if (doFullRefresh && adapter.getMode() != YaziListAdapter.ListMode.NEWS_FAVORITES) {
                refreshListWithScroll(true, false);
            }

            setControlsEnabled(false);
            if (doFullRefresh) {
                swipeRefreshLayout.setRefreshing(true);
                loadNewsFromServer(false, true);
            }

            // The news side hides the history tab and the author menu button and shows the news
            // source picker instead.
            imageViewCategoryHeaderHistory.setVisibility(View.GONE);
            imageViewHomeYazar.setVisibility(View.GONE);
            imageViewHomeSourceSelection.setVisibility(View.VISIBLE);

            activity.slidingMenu.setMode(0);

            AnalyticsEvents.track(getContext(), "Event_Main_Type_News");
        }
        AppUtils.setPageType(adapter.getMode());

        // The gazete list is reloaded from the cache after every switch, so that it follows the
        // side that is now active.
        if (activity.getGazeteListFragment() != null) {
            activity.getGazeteListFragment().loadGazetes(ApiService.CachePolicy.CACHE_ONLY);
        }

        updateTabVisibility();
    }

    /**
     * RadioGroup.check runs the change listener before it returns, so switchMainType sees
     * listenersEnabled as false and returns early. Only the checked button changes.
     */
    public void checkTabSilently(int r) {
        listenersEnabled = false;
        radioGroupCategoryHeaderMain.check(r);
        listenersEnabled = true;
    }

    /**
     * Drops every per-tab list, clears the header so the main list is shown, and reloads with
     * cache set. The logMessage argument is not used.
     */
    public void resetLists(String logMessage) {
        currentItems = new ArrayList<>();
        currentList = new ArrayList<>();
        readHistoryList = new ArrayList<>();
        savedHistoryList = new ArrayList<>();
        activityHistoryList = new ArrayList<>();
        favoriteList = new ArrayList<>();
        commentList = new ArrayList<>();

        setHeader(null, null);
        reloadList(true, false);
    }

    /**
     * Stores the header target and rebuilds the app bar for one of three layouts: a category, news
     * source or ServiceObjectGazete when only category is set; an author when only yazar is set;
     * the main tab strip otherwise. When both are set, the main-list branch is taken. The matching
     * adapter mode is chosen in each branch.
     */
    public void setHeader(IServiceObjectCategory category, ServiceObjectYazar yazar) {
        this.category = category;
        this.author = yazar;

        // Clearing both the items and the recycled view pool means no row view from the previous
        // mode is reused under the new one.
        adapter.setItems(new ArrayList<ServiceObjectBase>());
        recyclerViewYaziList.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();

        linearLayoutEditDeleteAll.setVisibility(View.GONE);
        radioGroupYaziHeaderMain.setVisibility(View.GONE);

        viewNoContent.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // Both layout param objects are changed inside the branches and applied together at the
        // end, after updateHeaderFavorite has run.
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        ViewGroup.MarginLayoutParams abLp = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();

        linearLayoutYaziHeaderGazete.setVisibility(View.GONE);
        frameLayoutYaziHeaderYazar.setVisibility(View.GONE);
        linearLayoutCategoryHeaderMain.setVisibility(View.GONE);

        linearLayoutYaziHeader.setVisibility(View.GONE);
        if (category != null && yazar == null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayoutYaziList.getLayoutParams();
            // With a full-height collapsing layout and these scroll flags, the header collapses as
            // the list scrolls and stops at the toolbar's height.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            collapsingToolbarLayoutYaziList.setLayoutParams(params);

            // The toolbar gets twice the action bar size. With an action bar of 56 px the toolbar
            // is 112 px, and the app bar takes the height returned by getToolbarHeight.
            lp.height = AppUtils.getActionBarSize(activity) * 2;
            abLp.height = AppUtils.getToolbarHeight(activity);

            /* if category != null && yazar == null */
            linearLayoutYaziHeader.setVisibility(View.VISIBLE);
            linearLayoutYaziHeaderGazete.setVisibility(View.VISIBLE);
            String name = null;

            boolean isCategory = (category instanceof ServiceObjectCategory);
            if (isCategory) {
                ServiceObjectCategory c = (ServiceObjectCategory) category;
                name = c.getName();

                boolean isInList = false;
                // A category that carries only its ID gets its name from the categories held in
                // AppState and, failing that, from the database. Either match replaces c, so the
                // image request below uses the full object.
                if (name == null) {
                    for (ServiceObjectCategory c2 : AppConstants.AppState.categories) {
                        if (c2.getID().equals(c.getID())) {
                            name = c2.getName();
                            c = c2;
                            isInList = true;
                            break;
                        }
                    }

                    if (!isInList) {
                        ServiceObjectCategory c2 = BramevioDbHelper.getInstance(getContext()).getCategory(c.getID());
                        if (c2 != null) {
                            name = c2.getName();
                            c = c2;
                            isInList = true;
                        }
                    }
                } else {
                    isInList = true;
                }

                textViewYaziHeaderGazete.setText(name);
                // The image is loaded only when the category was resolved, because the placeholder
                // takes the first letter of c.getName(). An unresolved category without a name
                // keeps the previous image.
                if (isInList) {
                    ImageLoader2
                            .getRequestManager(Bramevio.getInstance())
                            .load(AppConstants.ApiUrls.CATEGORY_IMAGE_URL + c.getID() + ".png")
                            .placeholder(TextDrawable.builder().buildRoundRect(c.getName().substring(0, 1), ColorGenerator.MATERIAL.getRandomColor(), 100))
                            .dontAnimate()
                            .bitmapTransform(new CropCircleTransform(Bramevio.getInstance()))
                            .into(imageViewYaziHeaderGazete);

                    Bramevio.getInstance().trackScreen("Yazilar:" + AppUtils.getCurrentGazeteLanguage() + " - Kategori:" + name);
                }
            } else if (isNewsMode()) {
                ServiceObjectNewsSources c = (ServiceObjectNewsSources) category;
                name = c.getName();

                // A nameless news source is looked up in the database by ID, and a match replaces
                // this.category. The icon below still uses the local c, which has the same ID.
                if (name == null) {
                    ServiceObjectNewsSources c2 = BramevioDbHelper.getInstance(getContext()).getNewsSource(c.getId());
                    if (c2 != null) {
                        name = c2.getName();
                        this.category = c2;
                    }
                }

                textViewYaziHeaderGazete.setText(name);
                ImageLoader2
                        .getRequestManager(Bramevio.getInstance())
                        .load(AppConstants.ApiUrls.NEWS_ICON_SMALL_URL + c.getId() + ".png")
                        .placeholder(TextDrawable.builder().buildRoundRect(name == null ? "" : name.substring(0, 1), ColorGenerator.MATERIAL.getRandomColor(), 100))
                        .dontAnimate()
                        .bitmapTransform(new CropCircleTransform(Bramevio.getInstance()))
                        .into(imageViewYaziHeaderGazete);
                Bramevio.getInstance().trackScreen("Yazilar:" + AppUtils.getCurrentGazeteLanguage() + " - Haber:" + name);
            } else {
                ServiceObjectGazete g = (ServiceObjectGazete) category;
                name = g.getGazete();

                // A nameless ServiceObjectGazete is looked up in the database by ID. The image URL
                // below is still built from the original object's favicon.
                if (name == null) {
                    ServiceObjectGazete g2 = BramevioDbHelper.getInstance(getContext()).getGazete(String.valueOf(g.getID()));
                    if (g2 != null) {
                        name = g2.getGazete();
                        this.category = g2;
                    }
                }

                textViewYaziHeaderGazete.setText(name);
                ImageLoader2
                        .getRequestManager(Bramevio.getInstance())
                        .load(AppConstants.ApiUrls.GAZETE_IMAGE_URL + g.getFavicon())
                        .placeholder(TextDrawable.builder().buildRoundRect(name == null ? "" : name.substring(0, 1), ColorGenerator.MATERIAL.getRandomColor(), 100))
                        .dontAnimate()
                        .bitmapTransform(new CropCircleTransform(Bramevio.getInstance()))
                        .into(imageViewYaziHeaderGazete);
                Bramevio.getInstance().trackScreen("Yazilar:" + AppUtils.getCurrentGazeteLanguage() + " - Gazete:" + name);
            }

            // Without a cached placeholder icon, the header image is loaded from
            // currentLanguageName with both the memory and disk caches turned off. Otherwise the
            // cached drawable is shown.
            if (AppConstants.AppState.placeholderIcon == null) {
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppConstants.AppState.currentLanguageName)
                        .placeholder(null)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageViewYaziHeader);
            } else {
                imageViewYaziHeader.setImageDrawable(AppConstants.AppState.placeholderIcon);
            }

            // Categories map to NEWS_CATEGORY or CATEGORY depending on the side, a
            // ServiceObjectGazete maps to GAZETE, and anything else (a news source) maps to
            // NEWS_CURRENT.
            if (isCategory) {
                if (isNewsMode()) {
                    adapter.setMode(YaziListAdapter.ListMode.NEWS_CATEGORY);
                } else {
                    adapter.setMode(YaziListAdapter.ListMode.CATEGORY);
                }
            } else if (category instanceof ServiceObjectGazete) {
                adapter.setMode(YaziListAdapter.ListMode.GAZETE);
            } else {
                adapter.setMode(YaziListAdapter.ListMode.NEWS_CURRENT);
            }

            // While a news source or category is shown, the source picker button in the top bar is
            // hidden.
            if (isNewsMode()) {
                imageViewHomeSourceSelection.setVisibility(View.GONE);
            }
        } else if (yazar != null && category == null) {
            // Author header: same collapsing setup and toolbar sizes as the category header.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayoutYaziList.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            collapsingToolbarLayoutYaziList.setLayoutParams(params);

            lp.height = AppUtils.getActionBarSize(activity) * 2;
            abLp.height = AppUtils.getToolbarHeight(activity);

            /* If category == null && yazar != null */
            linearLayoutYaziHeader.setVisibility(View.VISIBLE);
            frameLayoutYaziHeaderYazar.setVisibility(View.VISIBLE);

            textViewYaziHeaderYazar.setText(yazar.getYazar());
            textViewYaziHeaderYazarGazete.setText(yazar.getGazete());

            // The bell icon reflects whether the author's topic is subscribed. A tap toggles that
            // subscription and uploads the full list of subscribed topics; the result of the
            // upload is ignored.
            if (AppUtils.isTopicSubscribed(getContext(), AppUtils.toAuthorTopicData(yazar))) {
                imageViewYaziHeaderYazarNotification.setImageResource(R.drawable.ic_notifications_active);
            } else {
                imageViewYaziHeaderYazarNotification.setImageResource(R.drawable.ic_notifications_off);
            }
            imageViewYaziHeaderYazarNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toggleTopic(getActivity(), AppUtils.toAuthorTopicData(yazar))) {
                        imageViewYaziHeaderYazarNotification.setImageResource(R.drawable.ic_notifications_active);
                    } else {
                        imageViewYaziHeaderYazarNotification.setImageResource(R.drawable.ic_notifications_off);
                    }

                    serviceClient.putUserPref2(null, null, null, AppUtils.getSubscribedTopics(getContext()), new EmptyServiceCallback());
                }
            });

            // ItemViewBinder binds the favorite button from the author's cid and ID to the
            // category image and the ServiceObjectGazete text view.
            ItemViewBinder.bindFavoriteButton(activity, serviceClient, yazar.getCid(), String.valueOf(yazar.getID()), imageViewYaziHeaderYazarCategory, textViewYaziHeaderYazarGazete);

            // The round author image stays hidden while the cover loads. Only a failed cover load,
            // or an OutOfMemoryError while starting it, brings back the round 300 image with a
            // smaller favorite button.
            imageViewYaziHeaderYazar.setVisibility(View.GONE);
            try {
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppConstants.ApiUrls.YAZI_COVER_URL + yazar.getID())
                        .placeholder(R.drawable.placeholder_cover)
                        .into(new SimpleTarget<GlideDrawable>() {
                            // Fallback when there is no cover: show the round author image, reset
                            // the header image, and give the favorite button the no-cover size.
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                try {
                                    imageViewYaziHeaderYazar.setVisibility(View.VISIBLE);
                                    ImageLoader2
                                            .getRequestManager(getContext())
                                            .load(AppConstants.ApiUrls.YAZI_IMAGE_300_URL + yazar.getID())
                                            .placeholder(R.drawable.placeholder_author)
                                            .dontAnimate()
                                            .bitmapTransform(new CropCircleTransform(getContext()))
                                            .into(imageViewYaziHeaderYazar);
                                    if (AppConstants.AppState.placeholderIcon == null) {
                                        ImageLoader2
                                                .getRequestManager(getContext())
                                                .load(AppConstants.AppState.currentLanguageName)
                                                .placeholder(null)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(imageViewYaziHeader);
                                    } else {
                                        imageViewYaziHeader.setImageDrawable(AppConstants.AppState.placeholderIcon);
                                    }
                                    imageViewYaziHeaderYazarFav.getLayoutParams().width = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                                    imageViewYaziHeaderYazarFav.getLayoutParams().height = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                                    imageViewYaziHeaderYazarFav.requestLayout();
                                } catch (RuntimeException rex) {

                                }
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                try {
                                    imageViewYaziHeader.setImageDrawable(null);
                                    imageViewYaziHeaderYazarFav.getLayoutParams().width = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                                    imageViewYaziHeaderYazarFav.getLayoutParams().height = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                                    imageViewYaziHeaderYazarFav.requestLayout();
                                } catch (RuntimeException rex) {

                                }
                            }

                            @Override
                            public void onResourceReady(GlideDrawable loadedImage, GlideAnimation<? super GlideDrawable> p1) {
                                try {
                                    imageViewYaziHeader.setImageDrawable(loadedImage);

                                    imageViewYaziHeaderYazarFav.getLayoutParams().width = (int) getResources().getDimension(R.dimen.yazar_fav_size_with_cover);
                                    imageViewYaziHeaderYazarFav.getLayoutParams().height = (int) getResources().getDimension(R.dimen.yazar_fav_size_with_cover);
                                    imageViewYaziHeaderYazarFav.requestLayout();
                                } catch (RuntimeException rex) {

                                }
                            }
                        });
            } catch (OutOfMemoryError oom) {
                imageViewYaziHeaderYazar.setVisibility(View.VISIBLE);
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppConstants.ApiUrls.YAZI_IMAGE_300_URL + yazar.getID())
                        .placeholder(R.drawable.placeholder_author)
                        .dontAnimate()
                        .bitmapTransform(new CropCircleTransform(getContext()))
                        .into(imageViewYaziHeaderYazar);
                imageViewYaziHeaderYazarFav.getLayoutParams().width = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                imageViewYaziHeaderYazarFav.getLayoutParams().height = (int) getResources().getDimension(R.dimen.yazar_fav_size_no_cover);
                imageViewYaziHeaderYazarFav.requestLayout();
            }

            adapter.setMode(YaziListAdapter.ListMode.YAZAR);

            Bramevio.getInstance().trackScreen("Yazilar:" + AppUtils.getCurrentGazeteLanguage() + " - Yazar:" + yazar.getYazar() + " Gazete:" + yazar.getGazete());
        } else {
            // Main list: wrap-content height with ENTER_ALWAYS, so the tab strip comes back on any
            // upward scroll instead of waiting for the top of the list.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayoutYaziList.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            collapsingToolbarLayoutYaziList.setLayoutParams(params);

            // The toolbar gets one action bar size and the app bar 1.75 times that size. With 56
            // px that is 56 px and 98 px (the float product is cut down to an int).
            lp.height = AppUtils.getActionBarSize(activity);
            abLp.height = (int) (AppUtils.getActionBarSize(activity) * 1.75f);

            /* If category == null && yazar == null */
            linearLayoutCategoryHeaderMain.setVisibility(View.VISIBLE);
            if (AppConstants.AppState.placeholderIcon == null) {
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppConstants.AppState.currentLanguageName)
                        .placeholder(null)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageViewYaziHeader);
            } else {
                imageViewYaziHeader.setImageDrawable(AppConstants.AppState.placeholderIcon);
            }

            // The mode comes back from the saved page type, so a reload keeps the tab that was
            // last active.
            adapter.setMode(AppUtils.getPageType());
            // Installed each time this branch runs. Each call replaces the previous listener, so
            // only one switchMainType runs per change.
            radioGroupCategoryHeaderMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switchMainType(checkedId, true);
                }
            });

            checkableImageViewGroupCategoryHeader.setOnCheckedChangeListener(new CheckableImageViewGroup.OnGroupCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CheckableImageViewGroup group, @IdRes int checkedId) {
                    // The non-news side hides both hot toggles. Each tab sets its mode, closes
                    // edit mode and fills currentItems from its cached list.
                    if (isNewsMode() == false) {
                        imageViewCategoryHeaderHot.setVisibility(View.GONE);
                        imageViewCategoryHeaderGazeteHot.setVisibility(View.GONE);

                        if (checkedId == R.id.imageViewCategoryHeaderAll) {
                            adapter.setMode(YaziListAdapter.ListMode.CURRENT);
                            radioGroupYaziHeaderMain.setVisibility(View.GONE);
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            currentItems = new ArrayList<>();
                            currentItems.addAll(currentList);

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_Actual");
                        } else if (checkedId == R.id.imageViewCategoryHeaderFav) {
                            adapter.setMode(YaziListAdapter.ListMode.FAVORITES);
                            radioGroupYaziHeaderMain.setVisibility(View.GONE);
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            currentItems = new ArrayList<>();
                            currentItems.addAll(favoriteList);

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_Favorites");
                        } else if (checkedId == R.id.imageViewCategoryHeaderHistory) {
                            // The history tab reopens the last history sub-tab. If that radio
                            // button was already checked, check() does not fire the radio
                            // listener, so the explicit showHistoryTab call below is what loads
                            // it.
                            YaziListAdapter.ListMode whatType = AppUtils.getPageTypeHistory();
                            adapter.setMode(whatType);

                            radioGroupYaziHeaderMain.check(AppUtils.getHistoryTitleResId(whatType));
                            radioGroupYaziHeaderMain.setVisibility(View.VISIBLE);

                            currentItems = new ArrayList<>();
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            // Only the read and saved sub-tabs get the edit/delete bar. The
                            // activity sub-tab is read-only.
                            if (whatType == YaziListAdapter.ListMode.HISTORY_READ) {
                                currentItems.addAll(readHistoryList);
                                linearLayoutEditDeleteAll.setVisibility(View.VISIBLE);
                            } else if (whatType == YaziListAdapter.ListMode.HISTORY_SAVED) {
                                currentItems.addAll(savedHistoryList);
                                linearLayoutEditDeleteAll.setVisibility(View.VISIBLE);
                            } else if (whatType == YaziListAdapter.ListMode.HISTORY_ACTIVITY) {
                                currentItems.addAll(activityHistoryList);
                            }
                            showHistoryTab(AppUtils.getHistoryTitleResId(whatType));

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_History");
                        } else if (checkedId == R.id.imageViewCategoryHeaderComments) {
                            adapter.setMode(YaziListAdapter.ListMode.ALL_COMMENTS);
                            radioGroupYaziHeaderMain.setVisibility(View.GONE);
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            currentItems = new ArrayList<>();
                            currentItems.addAll(commentList);

                            // The comments tab always loads its first page again and jumps to the
                            // top, even when commentList already holds items.
                            loadComments(null, true);

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_Comments");
                        }
                        // reloadList empties the adapter and starts the fetch chain. The setItems
                        // call after this if/else then puts the cached currentItems back, so the
                        // cached list is visible while the requests run.
                        reloadList(false, true);
                    } else {
                        // On the news side the hot toggles are visible. The tabs start with an
                        // empty currentItems and get their rows from loadNewsFromServer.
                        imageViewCategoryHeaderHot.setVisibility(View.VISIBLE);
                        imageViewCategoryHeaderGazeteHot.setVisibility(View.VISIBLE);

                        if (checkedId == R.id.imageViewCategoryHeaderAll) {
                            adapter.setMode(YaziListAdapter.ListMode.NEWS_CURRENT);
                            radioGroupYaziHeaderMain.setVisibility(View.GONE);
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            currentItems = new ArrayList<>();

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_Actual");
                        } else if (checkedId == R.id.imageViewCategoryHeaderFav) {
                            adapter.setMode(YaziListAdapter.ListMode.NEWS_FAVORITES);
                            radioGroupYaziHeaderMain.setVisibility(View.GONE);
                            linearLayoutEditDeleteAll.setVisibility(View.GONE);
                            setEditMode(false);

                            currentItems = new ArrayList<>();

                            // For the news favorites tab the view pool is cleared as well, so no
                            // row from the previous tab is reused.
                            recyclerViewYaziList.getRecycledViewPool().clear();
                            adapter.notifyDataSetChanged();

                            AnalyticsEvents.track(getContext(), "Event_Main_Tab_Favorites");
                        }
                        loadNewsFromServer(false, true);
                    }

                    AppUtils.setPageType(adapter.getMode());
                    adapter.setItems(currentItems);
                    // The news favorites tab is only notified. Every other tab goes through
                    // refreshList(true), which also runs the empty-state checks and jumps to the
                    // top.
                    if (isNewsMode()) {
                        if (checkedId != R.id.imageViewCategoryHeaderFav) {
                            refreshList(true);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        refreshList(true);
                    }


                    // News and non-news pages use different column counts, so the layout manager
                    // is rebuilt after every tab change.
                    updateLayoutManager(detailMode, getResources().getConfiguration());
                }
            });
            if (isNewsMode()) {
                imageViewHomeSourceSelection.setVisibility(View.VISIBLE);
            }

            Bramevio.getInstance().trackScreen("Yazilar:" + AppUtils.getCurrentGazeteLanguage() + " - Hepsi");
        }

        updateHeaderFavorite(category, yazar);

        toolbar.setLayoutParams(lp);
        appbar.setLayoutParams(abLp);
        appbar.setExpanded(true, false);
    }

    /**
     * Applies what the constants and the purchase state decide to the list's view: the logo, the
     * tabs and the list's layout.
     */
    public void setupView(View view) {
        imageViewHome.setImageResource(AppUtils.isRemoveAdsPurchased() ? R.drawable.logo_premium : R.drawable.logo);
        updateTabVisibility();
        // Passes the stored pane mode back in, so only the column count for the current
        // configuration is recomputed.
        updateLayoutManager(detailMode, getResources().getConfiguration());
    }

    public void setActionListener(YaziActionListener l) {
        listener = l;
    }

    /**
     * Shows or hides each tab from AppState.counts, which maps ListMode names to 1 (show) or any
     * other value (hide), and then hides the news or non-news side and the type switch when all of
     * that side's counts are 0. Nothing happens while counts is null.
     */
    public void updateTabVisibility() {
        if (AppConstants.AppState.counts == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : AppConstants.AppState.counts.entrySet()) {
            try {
                // A key that is not a ListMode name makes valueOf throw IllegalArgumentException.
                // That entry is skipped by the catch below, and so is a tab id that is not found
                // in the view.
                YaziListAdapter.ListMode mode = YaziListAdapter.ListMode.valueOf(entry.getKey());
                // News tabs are touched only while the news side is shown, and history tabs only
                // while a history page is open. All other tabs are always updated.
                if (AppUtils.isNewsPage(mode)) {
                    if (isNewsMode()) {
                        if (entry.getValue() == 1) {
                            rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.GONE);
                        }
                    }
                } else if (AppUtils.isHistoryPage(mode)) {
                    if (AppUtils.isHistoryPage(adapter.getMode())) {
                        if (entry.getValue() == 1) {
                            rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (entry.getValue() == 1) {
                        rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(AppUtils.getPageTitleResId(mode)).setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {

            }
        }

        boolean newsHidden;
        Integer newsCurrentValue = AppConstants.AppState.counts.get("NEWS_CURRENT");
        Integer newsFavValue = AppConstants.AppState.counts.get("NEWS_FAVORITES");
        // Both news counts must be present and 0 to hide the news side. If it is showing at that
        // moment, the fragment switches to the non-news side one second later on the main thread.
        if (newsCurrentValue != null && newsFavValue != null && newsCurrentValue.intValue() == 0 && newsFavValue.intValue() == 0) {
            if (isNewsMode()) {
                DelayedHandler dh = new DelayedHandler(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                switchMainType(R.id.radioButtonCategoryHeaderYazi, true);
                            }
                        });
                    }
                });
                dh.scheduleDelayed(1 * 1000);
            }
            rootView.findViewById(R.id.radioButtonCategoryHeaderNews).setVisibility(View.GONE);
            newsHidden = true;
        } else {
            rootView.findViewById(R.id.radioButtonCategoryHeaderNews).setVisibility(View.VISIBLE);
            newsHidden = false;
        }

        // The type switch is hidden as soon as either main type has nothing to show
        boolean typeSwitchHidden = true;
        Integer currentValue = AppConstants.AppState.counts.get("CURRENT");
        Integer favValue = AppConstants.AppState.counts.get("FAVORITES");
        Integer historyValue = AppConstants.AppState.counts.get("HISTORY_MAIN");
        Integer commentValue = AppConstants.AppState.counts.get("ALL_COMMENTS");
        // A count that is missing counts as not empty. For example, with CURRENT, FAVORITES and
        // HISTORY_MAIN at 0 but no ALL_COMMENTS key, the non-news side stays visible.
        if (currentValue != null && favValue != null && historyValue != null && commentValue != null && currentValue.intValue() == 0 && favValue.intValue() == 0 &&
                historyValue.intValue() == 0 && commentValue.intValue() == 0) {
            if (isNewsMode() == false) {
                DelayedHandler dh = new DelayedHandler(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                switchMainType(R.id.radioButtonCategoryHeaderNews, true);
                            }
                        });
                    }
                });
                dh.scheduleDelayed(1 * 1000);
            }
            rootView.findViewById(R.id.radioButtonCategoryHeaderYazi).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.radioButtonCategoryHeaderYazi).setVisibility(View.VISIBLE);
            typeSwitchHidden = newsHidden;
        }

        // The type switch disappears whenever either side was hidden above, since one side alone
        // leaves nothing to switch to.
        if (typeSwitchHidden) {
            rootView.findViewById(R.id.viewCategoryHeaderTypeSwitch).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.viewCategoryHeaderTypeSwitch).setVisibility(View.VISIBLE);
        }
    }

    public void addItem(YaziListAdapter.ListMode mode, ServiceObjectBase yazi) {
        addItemAt(mode, yazi, -1);
    }

    /**
     * Inserts into the cached list for mode only; the adapter is not notified. An index equal to
     * RecyclerView.NO_POSITION (-1) appends. An item of the wrong type throws ClassCastException,
     * an index past the end throws IndexOutOfBoundsException, and modes without a case are
     * ignored.
     */
    public void addItemAt(YaziListAdapter.ListMode mode, ServiceObjectBase yazi, int index) {
        switch (mode) {
            case CURRENT: {
                if (index == RecyclerView.NO_POSITION) {
                    currentList.add((ServiceObjectYazi) yazi);
                } else {
                    currentList.add(index, (ServiceObjectYazi) yazi);
                }
                break;
            }
            case FAVORITES: {
                if (index == RecyclerView.NO_POSITION) {
                    favoriteList.add((ServiceObjectYazi) yazi);
                } else {
                    favoriteList.add(index, (ServiceObjectYazi) yazi);
                }
                break;
            }
            case HISTORY_SAVED: {
                if (index == RecyclerView.NO_POSITION) {
                    savedHistoryList.add((ServiceObjectYazi) yazi);
                } else {
                    savedHistoryList.add(index, (ServiceObjectYazi) yazi);
                }
                break;
            }
            case HISTORY_ACTIVITY: {
                if (index == RecyclerView.NO_POSITION) {
                    activityHistoryList.add((ServiceObjectUserActivity) yazi);
                } else {
                    activityHistoryList.add(index, (ServiceObjectUserActivity) yazi);
                }
                break;
            }
            case HISTORY_READ: {
                if (index == RecyclerView.NO_POSITION) {
                    readHistoryList.add((ServiceObjectYazi) yazi);
                } else {
                    readHistoryList.add(index, (ServiceObjectYazi) yazi);
                }
                break;
            }
            case ALL_COMMENTS: {
                if (index == RecyclerView.NO_POSITION) {
                    commentList.add((ServiceObjectYazi) yazi);
                } else {
                    commentList.add(index, (ServiceObjectYazi) yazi);
                }
                break;
            }
        }
    }

    /**
     * Reloads only once the minute interval since the last stamp for the current side (news or
     * not) has passed. The stamp is updated before the reload. A missing stamp defaults to the
     * current time, which gives zero elapsed minutes, so that call returns without reloading.
     */
    public void refreshIfDue() {
        final String currFormatedTime = AppUtils.formatDateTime(new Date());

        if (isNewsMode()) {
            if (AppUtils.isMinutesElapsed(currFormatedTime, AppUtils.getStringPref("LastNewsUpdatedTime", currFormatedTime), AppConstants.PAGE_SIZE)) {
                AppUtils.putStringPref("LastNewsUpdatedTime", currFormatedTime);
            } else {
                return;
            }
        } else {
            if (AppUtils.isMinutesElapsed(currFormatedTime, AppUtils.getStringPref("LastYaziUpdatedTime", currFormatedTime), AppConstants.PAGE_SIZE)) {
                AppUtils.putStringPref("LastYaziUpdatedTime", currFormatedTime);
            } else {
                return;
            }
        }

        // setHeader runs before reloadList because it resets the adapter mode. reloadList then
        // uses that mode to pick the news or non-news path.
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setHeader(category, author);
                reloadList(true, false);
            }
        });
    }

    /**
     * Reloads the current view. When dontCheckIfDue is true it stays true only while the interval
     * has not passed, and the chain then reads from the cache. Otherwise the current side's stamp
     * is set to now and the chain loads normally.
     */
    public void reloadList(boolean cache, boolean dontCheckIfDue) {
        showLoadingState();
        final String currFormatedTime = AppUtils.formatDateTime(new Date());

        // For example, a call with true made after the interval has passed turns it to false: the
        // stamp is updated and loadReadYazilar gets cache false, so loadYazilar later uses the
        // NORMAL policy.
        if (dontCheckIfDue) {
            if (isNewsMode()) {
                if (AppUtils.isMinutesElapsed(currFormatedTime, AppUtils.getStringPref("LastNewsUpdatedTime", currFormatedTime), AppConstants.PAGE_SIZE)) {
                    dontCheckIfDue = false;
                }
            } else {
                if (AppUtils.isMinutesElapsed(currFormatedTime, AppUtils.getStringPref("LastYaziUpdatedTime", currFormatedTime), AppConstants.PAGE_SIZE)) {
                    dontCheckIfDue = false;
                }
            }
        }

        if (dontCheckIfDue == false) {
            if (isNewsMode()) {
                AppUtils.putStringPref("LastNewsUpdatedTime", currFormatedTime);
            } else {
                AppUtils.putStringPref("LastYaziUpdatedTime", currFormatedTime);
            }
        }

        if (isNewsMode() == false) {
            // An open history page reloads its sub-tab first. The read-history chain below still
            // runs for the other tabs.
            if (AppUtils.isHistoryPage(adapter.getMode())) {
                showHistoryTab(AppUtils.getHistoryTitleResId(adapter.getMode()));
            }

            loadReadYazilar(true, dontCheckIfDue, true);

            if (adapter.getMode() == YaziListAdapter.ListMode.ALL_COMMENTS) {
                loadComments(null, true);
            }
        } else {
            // On the news side, the cache argument is passed on as loadNewsFromServer's resetHead.
            loadNewsFromServer(false, cache);
        }
    }

    /**
     * Refreshes only the read history from the cache. It does not go on to the next step of the
     * chain and does not scroll.
     */
    public void loadReadYazilarOnly() {
        loadReadYazilar(false, true, false);
    }

    /**
     * Fetches the main list with the NORMAL policy, skips the read history, and jumps to the top
     * once the list arrives.
     */
    public void reloadYazilarFresh() {
        showLoadingState();
        loadYazilar(false, false, true);
    }

    /**
     * Loads news for the current header or tab. The request is sent even without a network; only a
     * snackbar is shown. The news stamp is set to now on every call. typeChanged selects the
     * bottom progress bar, used for infinite-scroll pages, over the swipe spinner.
     */
    public void loadNewsFromServer(final boolean typeChanged, final boolean resetHead) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showNetworkSnackbar(rootView, null);
        }

        final String currFormatedTime = AppUtils.formatDateTime(new Date());
        AppUtils.putStringPref("LastNewsUpdatedTime", currFormatedTime);

        final boolean favOnly = adapter.getMode() == YaziListAdapter.ListMode.NEWS_FAVORITES;

        if (typeChanged) {
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
        setControlsEnabled(true);

        String category = "";
        String newsSource = null;
        boolean favOnly2 = favOnly;
        // A category or news source header overrides the favorites filter: favOnly2 becomes false,
        // so the scoped list is never limited to favorite sources.
        if (this.category != null) {
            if (this.category instanceof ServiceObjectCategory) {
                ServiceObjectCategory c = (ServiceObjectCategory) this.category;
                category = c.getID();
                favOnly2 = false;
            } else if (this.category instanceof ServiceObjectNewsSources) {
                ServiceObjectNewsSources c = (ServiceObjectNewsSources) this.category;
                newsSource = c.getId();
                category = "";
                favOnly2 = false;
            }
        }
        // NewsLoadCallback receives this fragment and the same flags that were sent with the
        // request, so it can tell a new page from a reset.
        serviceClient.getNews(resetHead, typeChanged, favOnly2, null, newsSource, category, null, ApiService.CachePolicy.NORMAL, new NewsLoadCallback(this, favOnly2, typeChanged, resetHead));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 comes from NewsSourceSelectionActivity, which both the source picker
        // button and the no-content image start.
        if (requestCode == 0) {
            if (data != null) {
                // A changed news view type alters the column count, so the view pool is cleared
                // and a new layout manager is built.
                if (data.getBooleanExtra("newsViewTypeChanged", false) == true) {
                    recyclerViewYaziList.getRecycledViewPool().clear();
                    updateLayoutManager(detailMode, getResources().getConfiguration());
                }
            }

            // The news favorites tab is checked on every return from the picker. The tab listener
            // runs only if that tab was not already checked.
            checkableImageViewGroupCategoryHeader.check(AppUtils.getPageTitleResId(YaziListAdapter.ListMode.NEWS_FAVORITES));

            // A changed source selection reloads news from the server; otherwise the current rows
            // are only rebound.
            if (AppUtils.getBooleanPref("checkedNewsSourcesChanged", false)) {
                loadNewsFromServer(false, true);
            } else {
                refreshList(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast to HomeActivity throws ClassCastException when the fragment is hosted by
        // another activity.
        activity = (HomeActivity) getActivity();
        database = BramevioDbHelper.getInstance(activity);
        // A signature check result of 150 ends the process before the fragment is retained.
        if (SignatureChecker.getSignatureStatus(getContext()) == 150) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The instance is retained, so the lists survive rotation. The adapter and view setup
        // run again for every new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // When the device check returns 160, a blank View is returned and nothing is bound, so
        // none of the view fields or listeners are set for this view.
        if (DeviceCheck.getDeviceStatus(getContext()) == 160) {
            return new View(getContext());
        }
        activity = (HomeActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_yazi_list, container, false);
        ButterKnife.bind(this, rootView);

        // All adapter, listener and view setup happens here for every new view, including a view
        // recreated for the retained instance.
        {
            // On a retained instance the previous adapter's items are carried into the new
            // adapter. The first time, currentItems is used. The mode always comes from the saved
            // page type.
            adapter = new YaziListAdapter(getActivity(), recyclerViewYaziList, adapter == null ? currentItems : adapter.getItems(), AppUtils.getPageType());

            // No listener is on the freshly inflated radio group yet, so this check does not run
            // switchMainType. It only sets the visible state of the two sides.
            if (isNewsMode() == false) {
                radioGroupCategoryHeaderMain.check(R.id.radioButtonCategoryHeaderYazi);
                imageViewCategoryHeaderHistory.setVisibility(View.VISIBLE);
                imageViewHomeYazar.setVisibility(View.VISIBLE);
                imageViewHomeSourceSelection.setVisibility(View.GONE);
                imageViewCategoryHeaderHot.setVisibility(View.GONE);
                imageViewCategoryHeaderGazeteHot.setVisibility(View.GONE);
                activity.slidingMenu.setMode(2);
            } else {
                radioGroupCategoryHeaderMain.check(R.id.radioButtonCategoryHeaderNews);
                checkableImageViewGroupCategoryHeader.setVisibility(View.GONE);
                imageViewHomeYazar.setVisibility(View.GONE);
                imageViewHomeSourceSelection.setVisibility(View.VISIBLE);
                imageViewCategoryHeaderHot.setVisibility(View.VISIBLE);
                imageViewCategoryHeaderGazeteHot.setVisibility(View.VISIBLE);
                activity.slidingMenu.setMode(0);
            }
            if (AppUtils.isHistoryPage(adapter.getMode())) {
                checkableImageViewGroupCategoryHeader.check(R.id.imageViewCategoryHeaderHistory);
                radioGroupYaziHeaderMain.check(AppUtils.getHistoryTitleResId(adapter.getMode()));
            } else {
                checkableImageViewGroupCategoryHeader.check(AppUtils.getPageTitleResId(adapter.getMode()));
            }

            adapter.setShowTeasers(HomeActivity.tablet);
            recyclerViewYaziList.swapAdapter(adapter, true);
            recyclerViewYaziList.setHasFixedSize(true);
            // Starts with one column. updateLayoutManager later replaces it with the count that
            // fits the device and the pane.
            NPAStaggeredGridLayoutManager gridLayoutManager = new NPAStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewYaziList.setLayoutManager(gridLayoutManager);

            new InfiniteScrollAttacher(recyclerViewYaziList, new InfiniteScrollAttacher.LoadMoreCallback() {
                @Override
                public void loadMore() {
                    Log.d("YaziListFragment.java", "load more called");
                    // News pages are fetched with typeChanged set, which shows the bottom progress
                    // bar. Comment pages need at least one row to read a cursor from. Other modes
                    // do not page.
                    if (isNewsMode()) {
                        loadNewsFromServer(true, false);
                    } else if (getCurrentMode() == YaziListAdapter.ListMode.ALL_COMMENTS && currentItems.size() > 0) {
                        ServiceObjectYazi y = (ServiceObjectYazi) currentItems.get(currentItems.size() - 1);
                        loadComments(y.getTarih(), false);
                    }
                }

                @Override
                public boolean isLoading() {
                    // The swipe spinner is the only loading flag checked, so a paged load that
                    // shows only pbLoading does not hold back another loadMore.
                    return swipeRefreshLayout.isRefreshing();
                }
            });

            adapter.setItemClickListener(new YaziListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes currentItems outside news mode and newsList in news
                    // mode. An out-of-range position, a wrong cast or a null listener is caught
                    // and printed, and nothing opens.
                    if (isNewsMode() == false) {
                        try {
                            lastScrollPosition = position;
                            ServiceObjectYazi y = (ServiceObjectYazi) currentItems.get(position);
                            AnalyticsEvents.track(getContext(), "Event_Article");
                            listener.openYazi(y);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            lastScrollPosition = position;
                            ServiceObjectNews n = (ServiceObjectNews) newsList.get(position);
                            AnalyticsEvents.track(getContext(), "Event_News");
                            listener.openNews(n);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            adapter.setSelectionListener(new YaziListAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(HashMap<Long, Boolean> selectionChanges, boolean isDelete) {
                    // The delete button is enabled only when at least one entry in the map is
                    // true. A map holding only false entries keeps it disabled.
                    boolean x = false;
                    for (Map.Entry<Long, Boolean> entry : selectionChanges.entrySet()) {
                        if (entry.getValue().booleanValue()) {
                            x = true;
                            break;
                        }
                    }
                    if (x) {
                        buttonDeleteAllSelected.setEnabled(true);
                    } else {
                        buttonDeleteAllSelected.setEnabled(false);
                    }
                    selectedItems = new HashMap<>(selectionChanges);
                }
            });

            // Added on every new view, because the app bar is a new object each time the view is
            // recreated.
            appbar.addOnOffsetChangedListener(appBarOffsetListener);

            imageViewHome.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    listener.goHome();

                    AnalyticsEvents.track(getContext(), "Event_Logo");
                }
            });

            if (AppUtils.isRemoveAdsPurchased()) {
                imageViewHome.setImageResource(R.drawable.logo_premium);
            } else {
                imageViewHome.setImageResource(R.drawable.logo);
            }

            imageViewHomeGazete.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    activity.slidingMenu.showMenu(true);
                    // Opening the menu clears the stored notification flag, so onResume stops
                    // writing the count, and the badge text is removed right away.
                    AppUtils.putBooleanPref("notificationMainPage", false);
                    imageViewHomeGazete.setText(null);
                    imageViewHomeGazete.invalidate();
                }
            });

            imageViewHomeYazar.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    activity.slidingMenu.showSecondaryMenu(true);
                }
            });

            imageViewHomeSourceSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewsSourceSelectionActivity.class);
                    // Request code 0 is matched in onActivityResult when the picker returns.
                    startActivityForResult(intent, 0);
                }
            });

            // With manual check on, the hot toggles change state only through setChecked, which
            // this fragment calls on both views together.
            imageViewCategoryHeaderHot.setManualCheck(true);
            imageViewCategoryHeaderGazeteHot.setManualCheck(true);
            // A positive current hot value means a hot filter is active. Without the remove-ads
            // purchase, the all-hot option is switched off when allHot.all is positive, and a
            // current filter whose entry has s greater than 0 is dropped (last hot -1, current 0).
            int currentHot = AppUtils.getCurrentHot();
            if (currentHot > 0) {
                if (AppConstants.AppState.allHot.all > 0) {
                    if (AppUtils.isRemoveAdsPurchased() == false) {
                        AppUtils.setAllHot(false);
                    }
                }
                for (int i = 0; i < AppConstants.AppState.allHot.list.size(); i++) {
                    ServiceObjectHot h = AppConstants.AppState.allHot.list.get(i);
                    if (currentHot == h.h) {
                        if (h.s > 0) {
                            if (AppUtils.isRemoveAdsPurchased() == false) {
                                AppUtils.setLastHot(-1);
                                AppUtils.setCurrentHot(0);
                                currentHot = 0;
                                break;
                            }
                        }
                    }
                }

                // Both toggles show as checked only if a filter is still active after these
                // resets.
                if (currentHot > 0) {
                    imageViewCategoryHeaderHot.setChecked(true);
                    imageViewCategoryHeaderGazeteHot.setChecked(true);
                }
            }

            View.OnClickListener hotClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an active filter remembers it as the last hot and clears the
                    // current one. A tap on an inactive toggle restores the last hot, or opens the
                    // chooser through a long click when the last hot is -1.
                    if (((CheckableImageView) v).isChecked()) {
                        AppUtils.setLastHot(AppUtils.getCurrentHot());
                        AppUtils.setCurrentHot(0);

                        imageViewCategoryHeaderHot.setChecked(false);
                        imageViewCategoryHeaderGazeteHot.setChecked(false);
                    } else {
                        if (AppUtils.getLastHot() == -1) {
                            v.performLongClick();
                            return;
                        }
                        AppUtils.setCurrentHot(AppUtils.getLastHot());

                        imageViewCategoryHeaderHot.setChecked(true);
                        imageViewCategoryHeaderGazeteHot.setChecked(true);
                    }
                    // Every toggle reloads with cache set, which stays on the cache until the
                    // reload interval has passed.
                    reloadList(true, false);
                }
            };
            imageViewCategoryHeaderHot.setOnClickListener(hotClick);
            imageViewCategoryHeaderGazeteHot.setOnClickListener(hotClick);

            View.OnLongClickListener hotLongClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Builds a chooser with one row per allHot entry, plus an all-hot checkbox. s
                    // is the index of the row whose h equals the last hot value, and it stays -1
                    // (nothing preselected) when no entry matches.
                    int s = -1;
                    final int actualPosition = AppUtils.getLastHot();

                    final MaterialDialog.Builder builder = new MaterialDialog.Builder(v.getContext());
                    if (AppUtils.isDarkTheme()) {
                        builder.theme(Theme.DARK);
                    } else {
                        builder.theme(Theme.LIGHT);
                    }

                    // The dialog gets its title and icon only when no filter has been picked
                    // before.
                    if (actualPosition == -1) {
                        Drawable drawable = AppCompatResources.getDrawable(v.getContext(), R.drawable.ic_hot);
                        drawable = DrawableCompat.wrap(drawable);
                        if (AppUtils.isDarkTheme()) {
                            DrawableCompat.setTint(drawable, AppConstants.ThemeColors.backgroundColor);
                        } else {
                            DrawableCompat.setTint(drawable, Color.BLACK);
                        }
                        builder.iconRes(R.drawable.ic_hot);

                        builder.limitIconToDefaultSize();

                        builder.title(R.string.hot_selection_title);
                    }

                    CharSequence[] strings = new CharSequence[AppConstants.AppState.allHot.list.size()];
                    for (int i = 0; i < AppConstants.AppState.allHot.list.size(); i++) {
                        ServiceObjectHot h = AppConstants.AppState.allHot.list.get(i);
                        strings[i] = h.n;
                        if (actualPosition == h.h) {
                            s = i;
                        }
                    }

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hot_list, null);
                    final CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checkedTextViewHotAll);
                    if (AppUtils.isDarkTheme()) {
                        checkedTextView.setTextColor(AppConstants.ThemeColors.backgroundColor);
                    }
                    checkedTextView.setChecked(AppUtils.isAllHot());
                    checkedTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // With allHot.all positive, users without the purchase see the
                            // purchase dialog instead of a toggle. The tag marks that the checkbox
                            // really changed, which the dismiss and cancel listeners check.
                            if (AppConstants.AppState.allHot.all > 0) {
                                if (AppUtils.isRemoveAdsPurchased() == false) {
                                    AppUtils.showPurchaseDialog(v);
                                    return;
                                }
                            }
                            checkedTextView.setTag(true);
                            checkedTextView.toggle();
                        }
                    });
                    final ListView listView = new ListView(getContext());
                    final DialogFactory.CheckedItemAdapter adapter = new DialogFactory.CheckedItemAdapter(getContext(), R.layout.item_single_choice, strings, s);
                    listView.setAdapter(adapter);
                    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    ((FrameLayout) view.findViewById(R.id.frameLayoutHotList)).addView(listView);

                    builder.customView(view, false);
                    // On close, the all-hot preference is saved from the checkbox. The list is
                    // reloaded only if the checkbox was toggled during this dialog.
                    builder.dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AppUtils.setAllHot(checkedTextView.isChecked());
                            if (checkedTextView.getTag() != null) {
                                reloadList(true, false);
                            }
                        }
                    });
                    builder.cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            AppUtils.setAllHot(checkedTextView.isChecked());
                            if (checkedTextView.getTag() != null) {
                                reloadList(true, false);
                            }
                        }
                    });
                    final MaterialDialog materialDialog = builder.show();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            final ServiceObjectHot h = AppConstants.AppState.allHot.list.get(position);

                            // An entry with s equal to 1 opens the purchase dialog for users
                            // without the purchase. Any other pick turns both toggles on, stores
                            // the entry's h as the current and last hot, and reloads. The dialog
                            // is dismissed in both cases.
                            if (h.s == 1 && AppUtils.isRemoveAdsPurchased() == false) {
                                AppUtils.showPurchaseDialog(view);
                            } else {
                                imageViewCategoryHeaderHot.setChecked(true);
                                imageViewCategoryHeaderGazeteHot.setChecked(true);

                                AppUtils.setLastHot(h.h);
                                AppUtils.setCurrentHot(h.h);

                                reloadList(true, false);
                            }

                            materialDialog.dismiss();
                        }
                    });

                    return true;
                }
            };
            imageViewCategoryHeaderHot.setOnLongClickListener(hotLongClick);
            imageViewCategoryHeaderGazeteHot.setOnLongClickListener(hotLongClick);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads only when the current side has no stored stamp or at least 30
                    // seconds have passed since it. For example, a pull 20 seconds after the last
                    // stamp just stops the spinner.
                    final String currFormatedTime = AppUtils.formatDateTime(new Date());
                    String lastCheckedTime;

                    if (isNewsMode()) {
                        lastCheckedTime = AppUtils.getStringPref("LastNewsUpdatedTime", "");
                    } else {
                        lastCheckedTime = AppUtils.getStringPref("LastYaziUpdatedTime", "");
                    }

                    if (lastCheckedTime.equals("") == true || AppUtils.isSecondsElapsed(currFormatedTime, lastCheckedTime, 30) == true) {
                        // setHeader resets the adapter mode before reloadList picks the news or
                        // non-news path, as in refreshIfDue.
                        setHeader(category, author);
                        reloadList(false, false);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            radioGroupYaziHeaderMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    showHistoryTab(checkedId);
                }
            });

            buttonEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag of the delete button, "0" or "1", is the only record of the edit
                    // state.
                    if ((buttonDeleteAllSelected.getTag()).equals("0")) {
                        setEditMode(true);
                    } else {
                        setEditMode(false);
                    }
                }
            });

            buttonDeleteAllSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // After confirmation, tag "0" deletes the whole read or saved history (first
                    // argument 1, no id list), and any other tag deletes only the selected ids
                    // (first argument 0). Other modes send nothing.
                    final AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(getActivity());

                    builder.setMessage(R.string.delete_confirmation);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if ((buttonDeleteAllSelected.getTag()).equals("0")) {

                                if (getCurrentMode() == YaziListAdapter.ListMode.HISTORY_READ) {
                                    serviceClient.deleteUserHistory2(1, null, "", new ApiService.ListCallback<ServiceObjectDeleteUserHistory>() {
                                        @Override
                                        public void onError(@Nullable List<ServiceObjectDeleteUserHistory> incompleteList, @Nullable Throwable sourceException,
                                                            @NonNull final String userFriendlyMessage) {
                                            // A failed delete shows a network snackbar whose
                                            // button does nothing more than the base click
                                            // handling. The list is left unchanged.
                                            AppUtils.showNetworkSnackbar(swipeRefreshLayout, new ClickListeners.ViewClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    super.onClick(v);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(@NonNull List<ServiceObjectDeleteUserHistory> responseList, @NonNull String responseString) {
                                            // A delete-all clears the selection, the adapter rows
                                            // and the cached list, then shows the empty-state view
                                            // and leaves selection mode.
                                            if (selectedItems != null) {
                                                selectedItems.clear();
                                            }

                                            adapter.deleteItems(getActivity(), true);

                                            readHistoryList.clear();
                                            linearLayoutEditDeleteAll.setVisibility(View.GONE);

                                            viewNoContent.setVisibility(View.VISIBLE);
                                            textViewNoContent.setText(getString(R.string.no_read_history));
                                            ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);

                                            setEditMode(false);
                                        }
                                    });
                                } else if (getCurrentMode() == YaziListAdapter.ListMode.HISTORY_SAVED) {
                                    serviceClient.deleteUserSaved2(1, null, "", new ApiService.ListCallback<ServiceObjectDeleteUserHistory>() {
                                        @Override
                                        public void onError(@Nullable List<ServiceObjectDeleteUserHistory> incompleteList, @Nullable Throwable sourceException,
                                                            @NonNull final String userFriendlyMessage) {
                                            AppUtils.showNetworkSnackbar(swipeRefreshLayout, new ClickListeners.ViewClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    super.onClick(v);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(@NonNull List<ServiceObjectDeleteUserHistory> responseList, @NonNull String responseString) {
                                            if (selectedItems != null) {
                                                selectedItems.clear();
                                            }

                                            adapter.deleteItems(getActivity(), true);

                                            savedHistoryList.clear();
                                            linearLayoutEditDeleteAll.setVisibility(View.GONE);

                                            viewNoContent.setVisibility(View.VISIBLE);
                                            textViewNoContent.setText(getString(R.string.no_saved_yazi));
                                            ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);

                                            setEditMode(false);
                                        }
                                    });
                                }
                            } else {
                                // With no selection snapshot yet the dialog just closes. Otherwise
                                // the ids whose value is true are collected twice: as strings for
                                // the request and as longs.
                                if (selectedItems == null) {
                                    return;
                                }
                                ArrayList<String> yazilar = new ArrayList<>();
                                ArrayList<Long> realYazilar = new ArrayList<>();
                                for (Map.Entry<Long, Boolean> entry : selectedItems.entrySet()) {
                                    if (entry.getValue()) {
                                        yazilar.add(String.valueOf(entry.getKey()));
                                        realYazilar.add(entry.getKey());
                                    }
                                }

                                if (getCurrentMode() == YaziListAdapter.ListMode.HISTORY_READ) {
                                    serviceClient.deleteUserHistory2(0, yazilar, "", new ApiService.ListCallback<ServiceObjectDeleteUserHistory>() {
                                        @Override
                                        public void onError(@Nullable List<ServiceObjectDeleteUserHistory> incompleteList, @Nullable Throwable sourceException,
                                                            @NonNull final String userFriendlyMessage) {
                                            AppUtils.showNetworkSnackbar(swipeRefreshLayout, new ClickListeners.ViewClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    super.onClick(v);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(@NonNull List<ServiceObjectDeleteUserHistory> responseList, @NonNull String responseString) {
                                            adapter.deleteItems(getActivity(), false);

                                            // Removes from the cached read history every entry
                                            // whose ID is marked true in selectedItems at the time
                                            // the answer arrives, taking the first match for each
                                            // ID.
                                            ArrayList<ServiceObjectYazi> yazilar2 = new ArrayList<>();
                                            for (Map.Entry<Long, Boolean> entry : selectedItems.entrySet()) {
                                                if (entry.getValue()) {
                                                    for (ServiceObjectYazi o : readHistoryList) {
                                                        if (o.getID() == entry.getKey().longValue()) {
                                                            yazilar2.add(o);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            for (ServiceObjectYazi o : yazilar2) {
                                                readHistoryList.remove(o);
                                            }
                                            selectedItems.clear();

                                            // The empty-state view appears only when the delete
                                            // removed the last row the adapter held.
                                            if (adapter.getItemCount() == 0) {
                                                linearLayoutEditDeleteAll.setVisibility(View.GONE);

                                                viewNoContent.setVisibility(View.VISIBLE);
                                                textViewNoContent.setText(getString(R.string.no_read_history));
                                                ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);
                                            }

                                            setEditMode(false);
                                        }
                                    });
                                } else if (getCurrentMode() == YaziListAdapter.ListMode.HISTORY_SAVED) {
                                    serviceClient.deleteUserSaved2(0, yazilar, "", new ApiService.ListCallback<ServiceObjectDeleteUserHistory>() {
                                        @Override
                                        public void onError(@Nullable List<ServiceObjectDeleteUserHistory> incompleteList, @Nullable Throwable sourceException,
                                                            @NonNull final String userFriendlyMessage) {
                                            AppUtils.showNetworkSnackbar(swipeRefreshLayout, new ClickListeners.ViewClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    super.onClick(v);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(@NonNull List<ServiceObjectDeleteUserHistory> responseList, @NonNull String responseString) {
                                            adapter.deleteItems(getActivity(), false);

                                            // Same ID matching as the read-history branch, applied
                                            // to the saved list.
                                            ArrayList<ServiceObjectYazi> yazilar2 = new ArrayList<>();
                                            for (Map.Entry<Long, Boolean> entry : selectedItems.entrySet()) {
                                                if (entry.getValue()) {
                                                    for (ServiceObjectYazi o : savedHistoryList) {
                                                        if (o.getID() == entry.getKey().longValue()) {
                                                            yazilar2.add(o);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            for (ServiceObjectYazi o : yazilar2) {
                                                savedHistoryList.remove(o);
                                            }
                                            selectedItems.clear();

                                            if (adapter.getItemCount() == 0) {
                                                linearLayoutEditDeleteAll.setVisibility(View.GONE);

                                                viewNoContent.setVisibility(View.VISIBLE);
                                                textViewNoContent.setText(getString(R.string.no_saved_yazi));
                                                ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);
                                            }

                                            setEditMode(false);
                                        }
                                    });
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
            });

            imageViewNoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty-state image doubles as a shortcut: author favorites open the
                    // author menu, news favorites open the source picker, and a history page
                    // switches to the All tab.
                    if (getCurrentMode() == YaziListAdapter.ListMode.FAVORITES) {
                        activity.slidingMenu.showSecondaryMenu(true);
                    } else if (getCurrentMode() == YaziListAdapter.ListMode.NEWS_FAVORITES) {
                        Intent intent = new Intent(getActivity(), NewsSourceSelectionActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        if (AppUtils.isHistoryPage(adapter.getMode())) {
                            checkableImageViewGroupCategoryHeader.check(R.id.imageViewCategoryHeaderAll);
                        }
                    }
                }
            });

            // Created after the listeners above are set up but before showHistoryTab below, which
            // needs it for the saved and activity sub-tabs.
            serviceClient = new ApiService(activity);

            // Restores a history page: sub-tabs visible, edit bar only for read and saved, then
            // the sub-tab's data is loaded.
            if (AppUtils.isHistoryPage(adapter.getMode())) {
                radioGroupYaziHeaderMain.setVisibility(View.VISIBLE);
                if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_READ || adapter.getMode() == YaziListAdapter.ListMode.HISTORY_SAVED) {
                    linearLayoutEditDeleteAll.setVisibility(View.VISIBLE);
                }
                showHistoryTab(AppUtils.getHistoryTitleResId(adapter.getMode()));
            } else {
                radioGroupYaziHeaderMain.setVisibility(View.GONE);
                linearLayoutEditDeleteAll.setVisibility(View.GONE);
            }
        }

        if (AppUtils.isDarkTheme()) {
            mainLayout.setBackgroundColor(AppConstants.ThemeColors.accentColor);
            textViewNoContent.setTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        updateTabVisibility();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Image requests stop while the fragment is paused.
        Glide.with(requireContext()).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is bound again on each resume with the fragment's current view.
        bindBanner(getView());

        // While the main-page notification flag is set, the badge shows the stored notification
        // count, 0 when none is stored.
        if (AppUtils.getBooleanPref("notificationMainPage", false) == true) {
            int notificationCount = AppUtils.getIntPref("notificationCount", 0);

            imageViewHomeGazete.setText(String.valueOf(notificationCount));
            imageViewHomeGazete.invalidate();
        }

        // A signature check result of 150 ends the process on resume as well.
        if (SignatureChecker.getSignatureStatus(getContext()) == 150) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Full rebind with empty-state checks turned on.
     */
    public void refreshList(final boolean scrollToTop) {
        refreshListWithScroll(scrollToTop, true);
    }

    /**
     * Full rebind (type -1). doEmptyChecks false keeps the empty-state view from switching while a
     * load is still running.
     */
    public void refreshListWithScroll(final boolean scrollToTop, final boolean doEmptyChecks) {
        updateList(scrollToTop, doEmptyChecks, -1, -1, -1);
    }

    /**
     * type: -1 full refresh, 0 range inserted, 1 range removed, 2 item changed, 3 item changed with payload.
     */
    public void updateList(final boolean scrollToTop, final boolean doEmptyChecks, final int type, final int positionStart, final int itemCount) {
        // Does nothing once the fragment is detached, since the posted work reads resources and
        // views.
        if (isAdded() == false) {
            return;
        }

        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The empty-state view depends on the mode: favorites, news favorites and each
                // history sub-tab have their own text and image. Any other empty mode shows the
                // list with no rows. For example, an empty FAVORITES list shows no_favorites and
                // hides the swipe layout.
                if (adapter.getItems().size() == 0 && doEmptyChecks) {
                    if (adapter.getMode() == YaziListAdapter.ListMode.FAVORITES) {
                        viewNoContent.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        textViewNoContent.setText(getString(R.string.no_favorites));
                        ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_favorites).into(imageViewNoContent);
                    } else if (adapter.getMode() == YaziListAdapter.ListMode.NEWS_FAVORITES) {
                        viewNoContent.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        textViewNoContent.setText(getString(R.string.no_news_favorites));
                        ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_news).into(imageViewNoContent);
                    } else if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_READ) {
                        viewNoContent.setVisibility(View.VISIBLE);
                        linearLayoutEditDeleteAll.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        textViewNoContent.setText(getString(R.string.no_read_history));
                        ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);
                    } else if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_SAVED) {
                        viewNoContent.setVisibility(View.VISIBLE);
                        linearLayoutEditDeleteAll.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        textViewNoContent.setText(getString(R.string.no_saved_yazi));
                        ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);
                    } else if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_ACTIVITY) {
                        viewNoContent.setVisibility(View.VISIBLE);
                        linearLayoutEditDeleteAll.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        textViewNoContent.setText(getString(R.string.no_user_activity));
                        ImageLoader2.getRequestManager(Bramevio.getInstance()).load(R.drawable.no_content_history).into(imageViewNoContent);
                    } else {
                        viewNoContent.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewNoContent.setVisibility(View.GONE);
                    if (AppUtils.isHistoryPage(adapter.getMode())) {
                        if (adapter.getMode() == YaziListAdapter.ListMode.HISTORY_READ || adapter.getMode() == YaziListAdapter.ListMode.HISTORY_SAVED) {
                            linearLayoutEditDeleteAll.setVisibility(View.VISIBLE);
                        }
                    }
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }

                if (AppUtils.isHistoryPage(adapter.getMode())) {
                    radioGroupYaziHeaderMain.setVisibility(View.VISIBLE);
                }

                // type picks the adapter notification. An unknown type, or a missing start or
                // count, falls back to a full rebind. For example, type 0 with itemCount -1
                // rebinds everything instead of inserting a range.
                if (type == -1) {
                    recyclerViewYaziList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                } else if (type == 0 && positionStart != -1 && itemCount != -1) {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                } else if (type == 1 && positionStart != -1 && itemCount != -1) {
                    adapter.notifyItemRangeRemoved(positionStart, itemCount);
                } else if (type == 2 && positionStart != -1) {
                    adapter.notifyItemChanged(positionStart);
                } else if (type == 3 && positionStart != -1 && itemCount != -1) {
                    // For type 3, itemCount is passed as the payload of a single changed item,
                    // boxed as an Integer.
                    adapter.notifyItemChanged(positionStart, itemCount);
                } else {
                    recyclerViewYaziList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                }

                if (scrollToTop) {
                    // The scroll is posted so that it runs after the adapter change above has been
                    // laid out.
                    recyclerViewYaziList.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewYaziList.stopScroll();
                            recyclerViewYaziList.scrollToPosition(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * After 200 ms, on the main thread, checks again that the news side is still shown. Then a
     * changed source selection reloads from the server, and otherwise the rows are only rebound.
     */
    public void reloadNewsOnResume(final HomeActivity act) {
        if (isNewsMode()) {
            DelayedHandler dh = new DelayedHandler(new Runnable() {
                @Override
                public void run() {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isNewsMode()) {
                                if (AppUtils.getBooleanPref("checkedNewsSourcesChanged", false)) {
                                    loadNewsFromServer(false, true);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            });
            dh.scheduleDelayed(200);
        }
    }

    /**
     * Returns true on the main list. With a header shown it calls the listener's goHome and
     * returns false.
     */
    public boolean handleBack() {
        if (author == null && category == null) {
            return true;
        }
        listener.goHome();
        return false;
    }

    /**
     * Removes the item from the cached list for mode, matched by equals, and rebinds the whole
     * list. Modes without a case change nothing except the rebind.
     */
    public void removeItem(YaziListAdapter.ListMode mode, ServiceObjectBase yazi) {
        switch (mode) {
            case CURRENT: {
                currentList.remove(yazi);
                break;
            }
            case FAVORITES: {
                favoriteList.remove(yazi);
                break;
            }
            case HISTORY_SAVED: {
                savedHistoryList.remove(yazi);
                break;
            }
            case HISTORY_ACTIVITY: {
                activityHistoryList.remove(yazi);
                break;
            }
            case HISTORY_READ: {
                readHistoryList.remove(yazi);
                break;
            }
            case ALL_COMMENTS: {
                commentList.remove(yazi);
                break;
            }
        }
        refreshList(false);
    }

    /**
     * Chooses the column count. A phone, or a tablet in DETAIL mode, gets 1 column, or 2 for news
     * with newsViewType 1. A tablet in NO_DETAIL gets 3 for non-news (4 in landscape), and 2 for
     * news, or 3/4 by orientation with newsViewType 1. Any other tablet pane mode uses the phone
     * counts.
     */
    public void updateLayoutManager(HomeActivity.PaneMode paneMode, Configuration newConfig) {
        detailMode = paneMode;

        int width = 1;
        boolean isTablet = HomeActivity.tablet;
        if (isTablet == false || detailMode == HomeActivity.PaneMode.DETAIL) {
            // isTablet is turned off for the phone-style layouts, so teasers are shown only in the
            // tablet branches.
            isTablet = false;
            if (AppUtils.isNewsPage(AppUtils.getPageType())) {
                width = 1;
                if (AppUtils.getIntPref("newsViewType", 0) == 1) {
                    width = 2;
                }
            } else {
                width = 1;
            }
        } else {
            if (detailMode == HomeActivity.PaneMode.NO_DETAIL) {
                if (AppUtils.isNewsPage(AppUtils.getPageType())) {
                    width = 2;
                    if (AppUtils.getIntPref("newsViewType", 0) == 1) {
                        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            width = 4;
                        } else {
                            width = 3;
                        }
                    }
                } else {
                    width = 3;
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        width = 4;
                    }
                }
            } else {
                if (AppUtils.isNewsPage(AppUtils.getPageType())) {
                    width = 1;
                    if (AppUtils.getIntPref("newsViewType", 0) == 1) {
                        width = 2;
                    }
                } else {
                    width = 1;
                }
            }
        }

        // Teaser rows change the item layout, so the view pool is cleared and all rows are rebound
        // before the new layout manager is set.
        if (adapter != null) {
            adapter.setShowTeasers(isTablet);
            recyclerViewYaziList.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }

        NPAStaggeredGridLayoutManager gridLayoutManager = new NPAStaggeredGridLayoutManager(width, StaggeredGridLayoutManager.VERTICAL);
        if (recyclerViewYaziList != null) {
            recyclerViewYaziList.setLayoutManager(gridLayoutManager);

            // The new layout manager starts at the top. After 100 ms the list scrolls back to the
            // last clicked position on the UI thread.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerViewYaziList.scrollToPosition(lastScrollPosition);
                                }
                            });
                        }
                    },
                    100);
        }
    }

    /**
     * Sets up the header's bookmark or favorite button. Category and news source headers hide it.
     * A ServiceObjectGazete gets a pin toggle, and an author gets a favorite toggle on three
     * views. The main list changes nothing.
     */
    public void updateHeaderFavorite(IServiceObjectCategory c, ServiceObjectYazar y) {
        if (c != null && y == null) {
            if (c instanceof ServiceObjectCategory) {
                imageViewYaziHeaderGazeteFav.setVisibility(View.INVISIBLE);
            } else if (isNewsMode()) {
                ServiceObjectNewsSources s = (ServiceObjectNewsSources) c;
                imageViewYaziHeaderGazeteFav.setVisibility(View.INVISIBLE);
            } else {
                final ServiceObjectGazete g = (ServiceObjectGazete) c;
                imageViewYaziHeaderGazeteFav.setVisibility(View.VISIBLE);
                imageViewYaziHeaderGazeteFav.setImageResource(g.isPinned() ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
                imageViewYaziHeaderGazeteFav.setOnClickListener(new ClickListeners.ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        database.toggleGazetePin(g);
                        // The icon is read from g.isPinned() after the database toggle, so it
                        // shows whatever state toggleGazetePin leaves on the same object.
                        imageViewYaziHeaderGazeteFav.setImageResource(g.isPinned() ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
                        AnalyticsEvents.trackWithSource(YaziListFragment.this.getContext(), g.isPinned() ? "Event_Source_Bookmark_Add" : "Event_Source_Bookmark_Remove", "page", g.getID(), g.getGazete());

                        listener.onSourceToggled();
                    }
                });
            }
        } else if (y != null && c == null) {
            final ServiceObjectYazar y2 = y;

            // One action serves the favorite icon, the author image frame and the favorite frame,
            // so a tap on any of the three toggles the same favorite.
            ClickListeners.ViewClickListener yAction = new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    database.toggleYazarFav(y2);
                    imageViewYaziHeaderYazarFav.setImageResource(y2.getIsFav() ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                    AnalyticsEvents.trackWithSource(YaziListFragment.this.getContext(), y2.getIsFav() ? "Event_Author_Fav_Add" : "Event_Author_Fav_Remove", "page", y2.getID(), y2.getYazar());

                    listener.onAuthorToggled();
                }
            };
            imageViewYaziHeaderYazarFav.setImageResource(y.getIsFav() ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
            imageViewYaziHeaderYazarFav.setOnClickListener(yAction);
            frameLayoutYaziHeaderYazarImage.setOnClickListener(yAction);
            frameLayoutYaziHeaderYazarFav.setOnClickListener(yAction);
        }
    }

    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
            // collapses, so v is the distance collapsed so far.
            int v = -verticalOffset;

            if (lastAppBarOffset == v) {
                return;
            }

            if (author != null && category == null) {
                // Once the author header has collapsed past its height minus one action bar, the
                // image fades and a bottom margin grows by the excess. For example, a 300 px
                // header with a 56 px action bar gives totalHeight 244; at v 272 the excess is 28,
                // the alpha is (56 - 28) / 56 = 0.5 and the margin is 28 px.
                int totalHeight = frameLayoutYaziHeaderYazar.getHeight() - AppUtils.getActionBarSize(activity);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameLayoutYaziHeaderYazar.getLayoutParams();
                if (v > totalHeight) {
                    frameLayoutYaziHeaderYazarImage.setAlpha((AppUtils.getActionBarSize(activity) - (v - totalHeight)) / (float) AppUtils.getActionBarSize(activity));
                    lp.setMargins(0, 0, 0, v - totalHeight);
                } else {
                    frameLayoutYaziHeaderYazarImage.setAlpha(1);
                    lp.setMargins(0, 0, 0, 0);
                }
                frameLayoutYaziHeaderYazar.setLayoutParams(lp);
            }
            if (author == null && category != null) {
                // The category or source header uses the same fade and margin calculation with its
                // own height.
                int totalHeight = linearLayoutYaziHeaderGazete.getHeight() - AppUtils.getActionBarSize(activity);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayoutYaziHeaderGazete.getLayoutParams();
                if (v > totalHeight) {
                    relativeLayoutYaziHeaderGazeteImage.setAlpha((AppUtils.getActionBarSize(activity) - (v - totalHeight)) / (float) AppUtils.getActionBarSize(activity));
                    lp.setMargins(0, 0, 0, v - totalHeight);
                } else {
                    relativeLayoutYaziHeaderGazeteImage.setAlpha(1);
                    lp.setMargins(0, 0, 0, 0);
                }
                linearLayoutYaziHeaderGazete.setLayoutParams(lp);
            }
            if (author == null && category == null) {
                // The main tab strip fades in proportion to the distance collapsed. For example,
                // with a height of 200 px and v of 50 the alpha is 150 / 200 = 0.75.
                linearLayoutCategoryHeaderMain.setAlpha((float) (linearLayoutCategoryHeaderMain.getHeight() - v) / (float) linearLayoutCategoryHeaderMain.getHeight());
            }
            lastAppBarOffset = v;
        }
    };

    /**
     * Callbacks to the host: opening an article or a news item, returning home, retrying a failed
     * load, and reporting that a ServiceObjectGazete pin or an author favorite was toggled in the
     * header.
     */
    public interface YaziActionListener {
        void openYazi(ServiceObjectYazi yazi);

        void onSourceToggled();

        void onAuthorToggled();

        void retry();

        void openNews(ServiceObjectNews news);

        void goHome();
    }

    public YaziListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reads the adapter's mode, so it needs the adapter that onCreateView builds.
     */
    public YaziListAdapter.ListMode getCurrentMode() {
        return adapter.getMode();
    }
}
