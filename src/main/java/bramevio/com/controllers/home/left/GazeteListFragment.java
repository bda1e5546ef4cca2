/*
 * Drives the left menu pane of the home screen. It loads sources, which are gazetes on article
 * pages and news sources on news pages, through ApiService and sorts them with a Turkish collator.
 * It hands them, together with the shared AppState.categories, to a GazeteListAdapter shown in an
 * expandable list. A search box filters the unfiltered copy in allCategories back into gazeteList
 * and categoryList, and a language panel can replace the list. onCreateView builds both adapters
 * and the ApiService before its closing switchLanguage call starts the first load, so a
 * HomeListener must already be set by then because it is called without null checks.
 */
package bramevio.com.controllers.home.left;

import app.listeners.ClickListeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.notifications.NotificationsActivity;
import bramevio.com.controllers.other.AdFragment;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.controllers.other.LaunchActivity;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppConstants.AppState;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.NavigationMenu;
import bramevio.com.utils.SwipeTouchListener;

/**
 * Retained fragment that owns the menu lists and the language panel; it reports every user choice
 * through HomeListener and never changes the centre content itself.
 */
@SuppressLint("NonConstantResourceId")
public class GazeteListFragment extends AdFragment {

    View rootView;
    /**
     * Sources currently shown. Each load refills it with the sorted results, and the search
     * watcher refills it in place with the items that match.
     */
    ArrayList<IServiceObjectCategory> gazeteList = new ArrayList<>();
    /**
     * Categories currently shown: a copy of AppState.categories after each load, and the matching
     * subset while a search is active.
     */
    ArrayList<ServiceObjectCategory> categoryList = new ArrayList<>();
    /**
     * Unfiltered sorted results of the last load. The search watcher filters from here, so typing
     * never loses items that an earlier query hid.
     */
    ArrayList<IServiceObjectCategory> allCategories = new ArrayList<>();
    /**
     * Created in onCreateView; the load callbacks and the watcher only set lists on it and call
     * notifyDataSetChanged through refreshList.
     */
    GazeteListAdapter gazeteAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listViewGazete)
    ExpandableListView listViewGazete;
    @BindView(R.id.imageViewGazeteListInfo)
    ImageView imageViewGazeteListInfo;
    @BindView(R.id.imageViewGazeteListAlert)
    BadgeImageView imageViewGazeteListAlert;
    @BindView(R.id.imageViewGazeteListThemeSwitch)
    ImageView imageViewGazeteListThemeSwitch;
    @BindView(R.id.imageViewGazeteListSaved)
    ImageView imageViewGazeteListSaved;
    @BindView(R.id.imageViewGazeteListSearch)
    ImageView imageViewGazeteListSearch;
    @BindView(R.id.linearLayoutGazeteListSearch)
    LinearLayout linearLayoutGazeteListSearch;
    @BindView(R.id.imageViewGazeteListHome)
    ImageView imageViewGazeteListHome;
    @BindView(R.id.imageViewLanguage)
    ImageView imageViewLanguage;
    @BindView(R.id.linearLayoutLanguage)
    LinearLayout linearLayoutLanguage;
    @BindView(R.id.listViewLanguage)
    ListView listViewLanguage;
    @BindView(R.id.mainContent)
    LinearLayout mainContent;
    @BindView(R.id.editTextGazeteListSearch)
    EditText editTextGazeteListSearch;
    /**
     * Backs listViewLanguage. Each load empties its list and refills it from the database or, on
     * news pages, from the network.
     */
    LanguageAdapter languageAdapter;
    /**
     * The host cast to HomeActivity in both onCreate and onCreateView, so a host of any other type
     * fails with a ClassCastException.
     */
    HomeActivity activity;
    @BindView(R.id.imageViewSearchGazeteCloseButton)
    ImageView imageViewSearchGazeteCloseButton;
    @BindView(R.id.toggleButtonLanguage)
    ImageView toggleButtonLanguage;
    /**
     * Assigned near the end of onCreateView, before switchLanguage triggers loadGazetes, which
     * needs it.
     */
    private ApiService newsService;
    /**
     * Called with no null check from switchLanguage, child clicks and long clicks, so it must be
     * set before onCreateView runs.
     */
    private HomeListener homeListener;
    /**
     * True only while a pull-to-refresh clears the search text, so the watcher skips filtering
     * against results that are about to be replaced.
     */
    private boolean searchSuppressed = false;
    /**
     * Stores the language, reports the stored value back to the listener, then reloads from cache
     * only. On news pages the policy is ignored, because that branch always asks with NORMAL.
     */
    private void switchLanguage(String lang) {
        AppUtils.setCurrentGazeteLanguage(lang);
        homeListener.onLanguageSelected(AppUtils.getCurrentGazeteLanguage());
        loadGazetes(ApiService.CachePolicy.CACHE_ONLY);
    }

    /**
     * setText("") runs the watcher, which re-filters with an empty query, keeping every item
     * because contains("") is always true, and makes the close button visible. For that reason the
     * button is hidden only at the end. Turning focusability off and back on drops the field's
     * focus without leaving it unfocusable.
     */
    public void clearSearch() {
        editTextGazeteListSearch.setText("");

        editTextGazeteListSearch.setFocusableInTouchMode(false);
        editTextGazeteListSearch.setFocusable(false);
        imageViewSearchGazeteCloseButton.clearFocus();
        editTextGazeteListSearch.setFocusableInTouchMode(true);
        editTextGazeteListSearch.setFocusable(true);
        imageViewSearchGazeteCloseButton.setVisibility(View.GONE);
    }

    /** The centre pane switches between articles and news: the search of the old list ends. */
    public void onMainTypeChanging() {
        clearSearch();
    }

    /**
     * Exposes the adapter so other screens can read or refresh what the menu shows.
     */
    public GazeteListAdapter getGazeteAdapter() {
        return gazeteAdapter;
    }

    /**
     * Shows the refresh spinner, then picks the request by page type. Each callback turns the
     * spinner off, rebuilds the lists, re-expands the groups and reloads the languages.
     */
    public void loadGazetes(ApiService.CachePolicy cachePolicy) {

        swipeRefreshLayout.setRefreshing(true);

        if (AppUtils.isNewsPage(AppUtils.getPageType())) {
            // News sources are always fetched with the NORMAL policy and an empty first argument,
            // whatever cachePolicy the caller passed.
            newsService.getNewsSources("", ApiService.CachePolicy.NORMAL, new ApiService.ListCallback<ServiceObjectNewsSources>() {
                @Override
                public void onSuccess(List<ServiceObjectNewsSources> gazeteListResult, String cacheUUID) {
                    swipeRefreshLayout.setRefreshing(false);
                    // An empty or null result still shows the retry snackbar but goes on to
                    // rebuild the lists; a null result adds nothing to them.
                    if (gazeteListResult == null || gazeteListResult.size() == 0) {
                        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                loadGazetes(ApiService.CachePolicy.NORMAL);
                            }
                        });
                    }

                    // Guards against a null list before it is refilled in place; no code shown
                    // here sets the field to null.
                    if (gazeteList == null) {
                        gazeteList = new ArrayList<>();
                    }
                    gazeteList.clear();
                    if (gazeteListResult != null) {
                        gazeteList.addAll(gazeteListResult);
                    }


                    // A Turkish collator orders letters such as Ç right after C. Names "Cam",
                    // "Çay" and "Dal" sort in that order, whereas plain String.compareTo would put
                    // "Çay" last because its first char code is higher. The comparator builds a
                    // collator on every comparison and compares only when the left item is a news
                    // source; otherwise it returns 0.
                    Collections.sort(gazeteList, new Comparator<IServiceObjectCategory>() {
                        @Override
                        public int compare(IServiceObjectCategory lhs, IServiceObjectCategory rhs) {
                            Collator collator = Collator.getInstance(new Locale("tr", "TR"));
                            if (lhs instanceof ServiceObjectNewsSources) {
                                String item1 = ((ServiceObjectNewsSources) lhs).getName();
                                String item2 = ((ServiceObjectNewsSources) rhs).getName();

                                return collator.compare(item1, item2);
                            } else {
                                return 0;
                            }
                        }
                    });
                    // allCategories starts non-null and is never set to null here, so each load
                    // replaces it with a fresh list that then receives the sorted results.
                    if (allCategories != null) {
                        allCategories = new ArrayList<>();
                    }
                    allCategories.clear();
                    allCategories.addAll(gazeteList);
                    // Categories come from shared state filled elsewhere, not from this request.
                    // An empty default lets the copy below run even before that state exists.
                    if (AppState.categories == null) {
                        AppState.categories = new ArrayList<>();
                    }
                    if (categoryList == null) {
                        categoryList = new ArrayList<>();
                    }
                    categoryList.clear();
                    categoryList.addAll(AppState.categories);

                    // This branch hands the adapter categoryList itself, which the watcher later
                    // refills in place; the article branch passes a separate copy of
                    // AppState.categories instead.
                    gazeteAdapter.setCategories(categoryList);

                    // Runs after both the source and category lists are set, so the adapter
                    // redraws once with both.
                    refreshList();

                    // Group 0 expands unless the stored flag says the user closed it, and every
                    // other group always expands. With three groups and the flag true, groups 1
                    // and 2 open while group 0 stays collapsed. Any exception from expandGroup is
                    // swallowed, so one bad group does not stop the rest.
                    for (int i = 0; i < gazeteAdapter.getGroupCount(); i++) {
                        try {
                            if (i == 0) {
                                if (!AppUtils.getBooleanPref("leftMenuCategoriesClosed", false)) {
                                    listViewGazete.expandGroup(i);
                                }
                            } else {
                                listViewGazete.expandGroup(i);
                            }
                        } catch (Exception e) {

                        }
                    }


                    // The language list is emptied at once and refilled only when the database or
                    // network answers, so the panel stays empty until then.
                    languageAdapter.getLanguages().clear();
                    BramevioDbHelper.getInstance(activity).queryListAsync("getLanguages", null, null, new BramevioDbHelper.ListCallback<ServiceObjectLanguage>() {
                        @Override
                        public void onLoaded(List<ServiceObjectLanguage> languages) {
                            // On news pages an empty or null database result falls back to the
                            // network request below; the article branch has no such fallback.
                            if (languages != null && languages.size() != 0) {
                                // The adapter and the image view are updated inside runOnUiThread,
                                // so views are only touched on the UI thread whatever thread
                                // delivers onLoaded.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        languageAdapter.setLanguages(languages);
                                        languageAdapter.notifyDataSetChanged();

                                        // Picks the language whose ID matches the current one,
                                        // ignoring case, and loads its flag from
                                        // LANGUAGE_IMAGE_URL plus ID plus ".png"; an ID of "tr"
                                        // loads the "tr.png" file. Only the first match is used.
                                        for (ServiceObjectLanguage h : languageAdapter.getLanguages()) {
                                            if (h.getID().equalsIgnoreCase(AppUtils.getCurrentGazeteLanguage())) {
                                                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.LANGUAGE_IMAGE_URL + h.getID() + ".png").into(toggleButtonLanguage);
                                                break;
                                            }
                                        }
                                    }
                                });
                            } else {
                                newsService.getLanguages("", ApiService.CachePolicy.NORMAL, new ApiService.ListCallback<ServiceObjectLanguage>() {
                                    @Override
                                    public void onSuccess(List<ServiceObjectLanguage> languages, String cacheUUID) {
                                        if (languages != null && languages.size() != 0) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    languageAdapter.setLanguages(languages);
                                                    languageAdapter.notifyDataSetChanged();

                                                    for (ServiceObjectLanguage h : languageAdapter.getLanguages()) {
                                                        if (h.getID().equalsIgnoreCase(AppUtils.getCurrentGazeteLanguage())) {

                                                            ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.LANGUAGE_IMAGE_URL + h.getID()
                                                                    + ".png").into(toggleButtonLanguage);
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    // A failed language request is ignored, leaving the panel
                                    // empty and the toggle image unchanged.
                                    @Override
                                    public void onError(List<ServiceObjectLanguage> oldData, Throwable error, String cacheUUID) {
                                    }
                                });
                            }
                        }
                    });


                }

                // Cached data that the service returns with the error is shown through the same
                // onSuccess path. The spinner is then stopped and the retry snackbar shown even
                // when that stale data filled the list.
                @Override
                public void onError(List<ServiceObjectNewsSources> oldData, Throwable error, String cacheUUID) {
                    if (oldData != null && oldData.size() > 0) {
                        onSuccess(oldData, cacheUUID);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            loadGazetes(ApiService.CachePolicy.NORMAL);
                        }
                    });
                }
            });
        } else {
            // Article sources are requested for the current language with the caller's cache
            // policy.
            newsService.getList(AppUtils.getCurrentGazeteLanguage(), "ServiceGazeteRequest", cachePolicy, new ApiService.ListCallback<ServiceObjectGazete>() {
                @Override
                public void onSuccess(List<ServiceObjectGazete> gazeteListResult, String cacheUUID) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (gazeteListResult == null || gazeteListResult.size() == 0) {
                        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                // The retry reuses the same policy, so a CACHE_ONLY load that came
                                // back empty retries from the cache again.
                                loadGazetes(cachePolicy);
                            }
                        });
                    }

                    if (gazeteList == null) {
                        gazeteList = new ArrayList<>();
                    }
                    gazeteList.clear();
                    if (gazeteListResult != null) {
                        gazeteList.addAll(gazeteListResult);
                    }


                    Collections.sort(gazeteList, new Comparator<IServiceObjectCategory>() {
                        @Override
                        public int compare(IServiceObjectCategory lhs, IServiceObjectCategory rhs) {
                            Collator collator = Collator.getInstance(new Locale("tr", "TR"));
                            if (lhs instanceof ServiceObjectGazete) {
                                String item1 = ((ServiceObjectGazete) lhs).getGazete();
                                String item2 = ((ServiceObjectGazete) rhs).getGazete();

                                return collator.compare(item1, item2);
                            } else {
                                return 0;
                            }
                        }
                    });
                    if (allCategories != null) {
                        allCategories = new ArrayList<>();
                    }
                    allCategories.clear();
                    allCategories.addAll(gazeteList);
                    if (AppState.categories == null) {
                        AppState.categories = new ArrayList<>();
                    }
                    if (categoryList == null) {
                        categoryList = new ArrayList<>();
                    }
                    categoryList.clear();
                    categoryList.addAll(AppState.categories);

                    // Gives the adapter its own copy of the shared categories, separate from
                    // categoryList.
                    gazeteAdapter.setCategories(new ArrayList<>(AppState.categories));

                    refreshList();

                    for (int i = 0; i < gazeteAdapter.getGroupCount(); i++) {
                        try {
                            if (i == 0) {
                                if (!AppUtils.getBooleanPref("leftMenuCategoriesClosed", false)) {
                                    listViewGazete.expandGroup(i);
                                }
                            } else {
                                listViewGazete.expandGroup(i);
                            }
                        } catch (Exception e) {

                        }
                    }


                    languageAdapter.getLanguages().clear();
                    // Unlike the news branch, the article branch has no network fallback: whatever
                    // the database returns, empty or null included, goes straight to the adapter.
                    BramevioDbHelper.getInstance(activity).queryListAsync("getLanguages", null, null, new BramevioDbHelper.ListCallback<ServiceObjectLanguage>() {
                        @Override
                        public void onLoaded(List<ServiceObjectLanguage> languages) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    languageAdapter.setLanguages(languages);
                                    languageAdapter.notifyDataSetChanged();

                                    for (ServiceObjectLanguage h : languageAdapter.getLanguages()) {
                                        if (h.getID().equalsIgnoreCase(AppUtils.getCurrentGazeteLanguage())) {

                                            ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.LANGUAGE_IMAGE_URL + h.getID()
                                                    + ".png").into(toggleButtonLanguage);
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    });


                }

                @Override
                public void onError(List<ServiceObjectGazete> oldData, Throwable error, String cacheUUID) {
                    // Stale cached sources are shown through onSuccess before the error snackbar,
                    // whose retry keeps the original policy.
                    if (oldData != null && oldData.size() > 0) {
                        onSuccess(oldData, cacheUUID);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            loadGazetes(cachePolicy);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only notifies the adapter; it does not re-read the fragment's lists, so callers must update
     * the adapter's data first.
     */
    public void refreshList() {
        gazeteAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before onCreateView, whose closing switchLanguage call reports to this listener at
     * once.
     */
    public void setHomeListener(HomeListener listener) {
        this.homeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // The retained instance keeps its fields across configuration changes, while its views
        // are inflated and set up again on each onCreateView.
        setRetainInstance(true);
    }

    /**
     * Inflates the layout and wires every listener on each call. It finishes by creating the
     * service and switching to the stored language, which starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (HomeActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_gazete_list, container, false);
        // A left swipe anywhere on the pane closes the sliding menu by showing the main content.
        rootView.setOnTouchListener(new SwipeTouchListener(rootView.getContext()) {
            @Override
            public void onSwipeLeft() {
                HomeActivity.getInstance().getSlidingMenu().showContent(true);
            }
        });
        // Binding fills every @BindView field; none of them may be used before this line.
        ButterKnife.bind(this, rootView);

        // Listeners, adapters and the footer are set up for every new view, the retained
        // instance's restored view included.
        {

            // Closes the menu with animation and leaves everything else as it is.
            imageViewGazeteListHome.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    activity.slidingMenu.showContent(true);


                }
            });

            // Shows the info dialog through the activity's fragment manager, then logs the
            // analytics event.
            imageViewGazeteListInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoFragment infoFragment = InfoFragment.newInstance();
                    infoFragment.show(activity.getSupportFragmentManager(), "");

                    AnalyticsEvents.track(getContext(), "Event_Menu_Info");
                }
            });
            // Starts NotificationsActivity through the host activity with request code 1, so the
            // result goes to the activity. The stored count is reset and the badge text cleared at
            // once, without waiting for a result.
            imageViewGazeteListAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setSlidingContentShown(false);
                    Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                    getActivity().startActivityForResult(intent, 1);
                    AppUtils.putIntPref("notificationCount", 0);
                    imageViewGazeteListAlert.setText(null);
                    imageViewGazeteListAlert.invalidate();
                    AnalyticsEvents.track(getContext(), "Event_Menu_Notifications");
                }
            });
            // Flips the stored theme, finishes the whole task affinity and relaunches
            // LaunchActivity with CLEAR_TASK, so every screen is rebuilt with the new theme.
            imageViewGazeteListThemeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsEvents.track(getContext(), "Event_Menu_Day_Night");
                    AppUtils.setDarkTheme(!AppUtils.isDarkTheme());
                    HomeActivity.getInstance().finishAffinity();
                    Intent intent = new Intent(getContext().getApplicationContext(), LaunchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            // Opens a web view whose address is a base taken from the bramevio.api.url system
            // property, or a built-in default, plus a fixed path and a query built from the
            // service headers.
            imageViewGazeteListSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    // Creates the service here if it is still null, because its headers are needed
                    // below.
                    if (newsService == null) {
                        newsService = new ApiService(activity);
                    }

                    // Each header becomes "key=value&", and the trailing "&" is followed by the
                    // theme flag. Headers {a=1, b=2} in dark mode give "?a=1&b=2&isdark=1".
                    StringBuilder headerBuilder = new StringBuilder().append("?");

                    Map<String, String> headers = newsService.getHeaders();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        headerBuilder.append(header.getKey()).append("=").append(header.getValue()).append("&");
                    }

                    intent.putExtra("url", System.getProperty("bramevio.api.url", "https://api.reader.example/") + "v.2.0/getReadWithReader/" + headerBuilder.append("isdark=").append(AppUtils.isDarkTheme() ? "1" : "0"));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    AnalyticsEvents.track(getContext(), "Event_Menu_Read_With_Bramevio");
                }
            });
            // Clears the search, then hides the keyboard using the window token of the activity's
            // root view. Any failure there is ignored.
            imageViewSearchGazeteCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    clearSearch();

                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(activity.root.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
            });
            // Filters the menu on every text change, matching the query as a substring against the
            // lowercased names in allCategories and AppState.categories.
            editTextGazeteListSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The lock is held on the TextWatcher object itself, not on the fragment.
                    synchronized (this) {
                        // The close button is shown on every change, even when filtering is then
                        // skipped; only clearSearch hides it again.
                        imageViewSearchGazeteCloseButton.setVisibility(View.VISIBLE);
                        if (searchSuppressed) {
                            return;
                        }

                        // A text change that comes before the adapter exists leaves the lists
                        // untouched.
                        if (gazeteAdapter == null) {
                            return;
                        }

                        // Both visible lists are emptied and rebuilt from the full copies. With
                        // the query "Ab", lowercased to "ab", a source named "Tabloid" stays
                        // because "tabloid" contains "ab". Lowercasing uses the default locale, so
                        // under Turkish rules "I" becomes dotless "ı".
                        gazeteList.clear();
                        categoryList.clear();

                        // Each known type is matched on its own name getter. Items of any other
                        // type are left out of the filtered list.
                        for (IServiceObjectCategory category : allCategories) {
                            if (category instanceof ServiceObjectCategory) {
                                ServiceObjectCategory serviceObjectCategory = (ServiceObjectCategory) category;

                                if (serviceObjectCategory.getName().toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                                    gazeteList.add(serviceObjectCategory);
                                }
                            } else if (category instanceof ServiceObjectGazete) {
                                ServiceObjectGazete category2 = (ServiceObjectGazete) category;

                                if (category2.getGazete().toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                                    gazeteList.add(category2);
                                }
                            } else if (category instanceof ServiceObjectNewsSources) {
                                ServiceObjectNewsSources category3 = (ServiceObjectNewsSources) category;

                                if (category3.getName().toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                                    gazeteList.add(category3);
                                }
                            }
                        }

                        gazeteAdapter.setGazetes(gazeteList);

                        // Categories are filtered from a copy of the shared list, and only
                        // ServiceObjectCategory items can match.
                        if (AppState.categories != null) {
                            for (IServiceObjectCategory category : new ArrayList<>(AppState.categories)) {
                                if (category instanceof ServiceObjectCategory) {
                                    ServiceObjectCategory serviceObjectCategory = (ServiceObjectCategory) category;

                                    if (serviceObjectCategory.getName().toLowerCase(Locale.getDefault()).contains(charSequence.toString().toLowerCase(Locale.getDefault()))) {
                                        categoryList.add(serviceObjectCategory);
                                    }
                                }
                            }
                        }

                        gazeteAdapter.setCategories(categoryList);

                        refreshList();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });
            // Toggles between the source list and the language panel based on whether the refresh
            // layout is visible. The search bar is hidden and the arrow turned 180 degrees while
            // the panel is open.
            linearLayoutLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        listViewLanguage.setVisibility(View.VISIBLE);
                        linearLayoutGazeteListSearch.setVisibility(View.GONE);
                        imageViewLanguage.setRotation(180);
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        listViewLanguage.setVisibility(View.GONE);
                        linearLayoutGazeteListSearch.setVisibility(View.VISIBLE);
                        imageViewLanguage.setRotation(0);
                    }
                }
            });
            // performClick first closes the panel. Positions at or past the adapter count, such as
            // the footer row, are ignored before any language is read.
            listViewLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    linearLayoutLanguage.performClick();

                    if (languageAdapter != null) {
                        if (i >= languageAdapter.getCount()) {
                            return;
                        }
                        AnalyticsEvents.track(getContext(), "Event_Country", languageAdapter.getLanguages().get(i).getCountry_name());
                        // switchLanguage stores the ID and reloads from cache before the language
                        // code is stored on the next line.
                        switchLanguage(languageAdapter.getLanguages().get(i).getID());
                        AppUtils.setCurrentGazeteLanguageCode(languageAdapter.getLanguages().get(i).getLang_code());
                        // A separate local ApiService sends the device language and the chosen
                        // language ID.
                        ApiService newsService = new ApiService(activity);
                        newsService.putUserPref2(Locale.getDefault().getLanguage(), languageAdapter.getLanguages().get(i).getID(), null, null, new ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutUserPref>>() {
                            @Override
                            public void onSuccess(ServiceRootObjectSimple<ServiceObjectPutUserPref> putUserPrefServiceRootObjectSimple, String cacheUUID) {
                                // On success the returned page settings replace AppState.counts,
                                // and the article list is reloaded. An error is ignored and leaves
                                // the old counts.
                                AppState.counts = putUserPrefServiceRootObjectSimple.getResults().getShow_pages();
                                HomeActivity.getInstance().getYaziListFragment().reloadList(false, false);
                            }

                            @Override
                            public void onError(ServiceRootObjectSimple<ServiceObjectPutUserPref> oldData, Throwable error, String cacheUUID) {
                            }
                        });
                    }
                }
            });
            // Sets searchSuppressed around the text clear so the watcher does not filter the old
            // results, then loads with NORMAL so the network is asked.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    searchSuppressed = true;
                    editTextGazeteListSearch.setText("");
                    searchSuppressed = false;
                    loadGazetes(ApiService.CachePolicy.NORMAL);
                }
            });
            // The footer carries a NavigationMenu and is added before setAdapter, which older
            // Android versions require for header and footer views.
            View footer = ((LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.gazete_list_footer, null);
            new NavigationMenu(activity, footer);
            listViewGazete.addFooterView(footer);

            TextView textViewVersion = footer.findViewById(R.id.textViewVersion);
            textViewVersion.setText("4.0.4.3");

            // Each new view gets a fresh source list, while categoryList is carried over by the
            // retained instance.
            gazeteList = new ArrayList<>();
            gazeteAdapter = new GazeteListAdapter(activity);
            gazeteAdapter.setGazetes(gazeteList);
            gazeteAdapter.setCategories(categoryList);

            listViewGazete.setAdapter(gazeteAdapter);
            // Tapping group 1 or 2 is consumed, so those groups cannot be collapsed by a tap. For
            // any other group the flag records the state after the tap: an expanded group is being
            // closed, so the stored value becomes true. Loads read that flag for group 0.
            listViewGazete.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (groupPosition == 1 || groupPosition == 2) {
                        return true;
                    } else {
                        if (parent.isGroupExpanded(groupPosition)) {
                            AppUtils.putBooleanPref("leftMenuCategoriesClosed", true);
                        } else {
                            AppUtils.putBooleanPref("leftMenuCategoriesClosed", false);
                        }
                        return false;
                    }
                }
            });
            // Reports the tapped child and records its ID and name on the root view under
            // tagSelectedItem.
            listViewGazete.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        IServiceObjectCategory item = gazeteAdapter.getChild(groupPosition, childPosition);
                        // Children of groups 1 and 2 are sources: gazetes on article pages and
                        // news sources otherwise. Any other group holds categories. Any cast
                        // failure is caught and logged.
                        if (groupPosition == 1 || groupPosition == 2) {
                            homeListener.onSourceSelected(item);
                            if (item instanceof ServiceObjectGazete) {
                                rootView.setTag(R.id.tagSelectedItem, ((ServiceObjectGazete) item).getID() + " " + ((ServiceObjectGazete) item).getGazete());
                                AnalyticsEvents.trackWithSource(getContext(), "Event_Source", "article", ((ServiceObjectGazete) item).getID(), ((ServiceObjectGazete) item).getGazete());
                            } else {
                                rootView.setTag(R.id.tagSelectedItem, ((ServiceObjectNewsSources) item).getId() + " " + ((ServiceObjectNewsSources) item).getName());
                                AnalyticsEvents.trackWithSource(getContext(), "Event_Source", "news", ((ServiceObjectNewsSources) item).getId(), ((ServiceObjectNewsSources) item).getName());
                            }
                        } else {
                            ServiceObjectCategory category = ((ServiceObjectCategory) item);
                            homeListener.onCategorySelected(category);
                            rootView.setTag(R.id.tagSelectedItem, category.getID() + " " + category.getName());
                            AnalyticsEvents.trackWithSource(getContext(), "Event_Category", AppUtils.isNewsPage(AppUtils.getPageType()) ? "news" : "article", category.getID(), category.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returns false so the list still runs its own default child-click handling.
                    return false;
                }
            });
            // Long-pressing a gazete in group 1, or in group 2 on article pages, toggles its pin
            // in the database, reports it through onGazeteRemoved and redraws the list.
            listViewGazete.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row id l is treated as a packed position; INVALID_POSITION means no row
                    // lies under the press.
                    if (l == ListView.INVALID_POSITION) {
                        return false;
                    }
                    int type = ExpandableListView.getPackedPositionType(l);

                    // Type 1 is a child row; long presses on group rows fall through and return
                    // false.
                    if (type == 1) {
                        int group = ExpandableListView.getPackedPositionGroup(l);
                        int child = ExpandableListView.getPackedPositionChild(l);
                        if (group == 1 || (group == 2 && !AppUtils.isNewsPage(AppUtils.getPageType()))) {
                            IServiceObjectCategory gazete = gazeteAdapter.getChild(group, child);
                            // News sources cannot be pinned, so only non-null items that are not
                            // news sources are cast to ServiceObjectGazete.
                            if (gazete != null && !(gazete instanceof ServiceObjectNewsSources)) {
                                ServiceObjectGazete o = (ServiceObjectGazete) gazete;
                                BramevioDbHelper.getInstance(activity).toggleGazetePin(o);
                                homeListener.onGazeteRemoved(o);
                                refreshList();
                                return true;
                            }
                        }
                    }

                    return false;
                }
            });
            // The language list gets its own NavigationMenu footer, which item clicks skip through
            // the count check.
            View footer2 = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.language_list_footer, null);
            new NavigationMenu(activity, footer2);
            listViewLanguage.addFooterView(footer2);
            languageAdapter = new LanguageAdapter(activity);
            listViewLanguage.setAdapter(languageAdapter);
            // Created before switchLanguage, since the load it starts calls this service.
            newsService = new ApiService(activity);
            switchLanguage(AppUtils.getCurrentGazeteLanguage());
        }

        // In dark mode every icon, the search field's text and underline, and the panel background
        // are recoloured with the theme colours. Light mode keeps the layout's own colours.
        if (AppUtils.isDarkTheme()) {
            imageViewGazeteListInfo.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewGazeteListAlert.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewGazeteListThemeSwitch.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewGazeteListSaved.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewGazeteListSearch.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewSearchGazeteCloseButton.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            editTextGazeteListSearch.setTextColor(AppConstants.ThemeColors.backgroundColor);
            editTextGazeteListSearch.setBackgroundTintList(ColorStateList.valueOf(AppConstants.ThemeColors.backgroundColor));
            imageViewGazeteListHome.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewLanguage.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each return to the screen clears the search, which re-filters to the full lists, and
     * refreshes the notification badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearSearch();
        int count = AppUtils.getIntPref("notificationCount", 0);
        // A stored count of 3 shows "3" on the badge; zero or less removes the text.
        if (count > 0) {
            imageViewGazeteListAlert.setText(String.valueOf(count));
        } else {
            imageViewGazeteListAlert.setText(null);
        }

        // The badge icon is visible only when the provider exists and its cached notifications
        // hold at least one item, whatever the stored count.
        if (NotificationProvider.getInstance() != null && NotificationProvider.getInstance().loadCache() != null && NotificationProvider.getInstance().loadCache().size() > 0) {
            imageViewGazeteListAlert.setVisibility(View.VISIBLE);
        } else {
            imageViewGazeteListAlert.setVisibility(View.GONE);
        }
        imageViewGazeteListAlert.invalidate();
    }
    /**
     * Callbacks through which the menu reports choices to its host.
     */
    public interface HomeListener {
        /**
         * Called after a long press toggles a gazete's pin.
         */
        void onGazeteRemoved(ServiceObjectGazete gazete);

        /**
         * Called when a child in any group other than 1 or 2 is tapped.
         */
        void onCategorySelected(ServiceObjectCategory category);

        /**
         * Called for children of groups 1 and 2, which are gazetes or news sources.
         */
        void onSourceSelected(IServiceObjectCategory category);

        /**
         * Called from switchLanguage with the language as read back from storage.
         */
        void onLanguageSelected(String languageID);
    }
}
