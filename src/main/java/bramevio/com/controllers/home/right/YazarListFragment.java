/*
 * Shows a searchable, expandable list of authors that is loaded through ApiService and narrowed by
 * search text, a selected newspaper or a selected category. onCreateView makes the first
 * cache-only request, and the results return to onSuccess or onError. Those callbacks drop any
 * response whose requestKey no longer matches the key built from the current language and
 * newspaper, then give the items to the adapter and run applyFilter. Taps, long presses that
 * toggle favorites in the database, search edits and pull-to-refresh all lead back into these
 * paths. The instance is retained, so the adapter and serviceClient outlive view recreation.
 */
package bramevio.com.controllers.home.right;

import app.listeners.ClickListeners;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.AdFragment;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomEditText;
import bramevio.com.utils.SwipeTouchListener;

/**
 * Receives author list results as an ApiService.ListCallback, so the request methods pass this
 * fragment as the callback.
 */
@SuppressLint("NonConstantResourceId")
public class YazarListFragment extends AdFragment implements ApiService.ListCallback<ServiceObjectYazar> {
    /**
     * Created on the first onCreateView while null and reused for every later view, so it holds
     * the loaded list and the current filter mode.
     */
    private YazarListAdapter adapter;

    @BindView(R.id.expandableListViewYazar) ExpandableListView expandableListViewYazar;
    @BindView(R.id.editTextSearchYazar) CustomEditText editTextSearchYazar;
    @BindView(R.id.imageViewSearchYazarCloseButton) ImageView imageViewSearchYazarCloseButton;
    @BindView(R.id.mainContent) LinearLayout mainContent;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    /**
     * Read only when the adapter is constructed, so changing it later has no effect on an existing
     * adapter.
     */
    private int pageSize = 50;
    /**
     * Used only when no newspaper is selected and the search text is blank, because applyFilter
     * checks the newspaper first.
     */
    private ServiceObjectCategory selectedCategory;
    /**
     * Also forms part of the request cache key, so changing it makes responses to earlier requests
     * count as stale.
     */
    private ServiceObjectGazete selectedGazete;
    private BramevioDbHelper database;
    private HomeActivity homeActivity;
    private ApiService serviceClient;
    /**
     * Set from outside through setAuthorActionListener and called on author taps and favorite
     * toggles.
     */
    private AuthorActionListener authorActionListener;

    /**
     * Lets the host react to an author tap and to a favorite change made by a long press.
     */
    public interface AuthorActionListener {
        void onAuthorSelected(ServiceObjectYazar yazar);
        void onFavoriteToggled(ServiceObjectYazar yazar);
    }

    /**
     * The key is the prefix plus the language plus the newspaper ID, or nothing when no newspaper
     * is set. For a language value "en" and newspaper ID 7, the key is ServiceYazarAllRequesten7.
     * onSuccess and onError rebuild the key the same way.
     */
    private void requestYazarList(ApiService.CachePolicy cachePolicy) {
        String cacheKey = "ServiceYazarAllRequest" + AppUtils.getCurrentGazeteLanguage() + (selectedGazete != null ? String.valueOf(selectedGazete.getID()) : "");
        // Results arrive through this fragment's ListCallback methods with the cache key as
        // requestKey. A pull or a retry asks NORMAL, so it goes to the network.
        serviceClient.getYazarList(null, AppUtils.getCurrentGazeteLanguage(), cacheKey, cachePolicy, this);
    }

    /**
     * Picks one adapter mode by precedence. Non-blank search text wins, then the selected
     * newspaper, then the selected category. With none of these, the list shows the top authors by
     * hit and refreshes the favorites.
     */
    private void applyFilter() {
        String searchText = editTextSearchYazar.getText().toString();

        if (!AppUtils.isNotBlank(searchText)) {
            if (selectedGazete == null) {
                if (selectedCategory == null) {
                    adapter.showTopByHit();
                    adapter.refreshFavorites();
                } else {
                    adapter.filterByCid(selectedCategory.getID());
                }
            } else {
                adapter.filterByNewspaper(selectedGazete.getGazete());
            }
        } else {
            adapter.searchByName(searchText);
        }

        // Notifies the list before it scrolls and expands, so the view reflects the mode chosen
        // above.
        adapter.notifyDataSetChanged();
        expandableListViewYazar.setSelection(0);
        // Every group is expanded here because onGroupClick consumes group clicks, which leaves
        // the user no way to open a group. Errors while expanding are ignored.
        try {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListViewYazar.expandGroup(i);
            }
        } catch (Exception ex) {

        }
    }

    public YazarListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Re-applies the current filter to data already in the adapter without starting a request.
     */
    public void refresh() {
        applyFilter();
    }

    /**
     * Drops the newspaper selection, empties the list and shows the spinner. The spinner call is
     * posted so it runs after the layout pass. It then asks for a cache-only result under the
     * newspaper-less key. Any exception, such as views that are not yet bound, is swallowed.
     */
    public void clearAndReload(String query) {
        selectedGazete = null;

        try {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));

            requestYazarList(ApiService.CachePolicy.CACHE_ONLY);
            expandableListViewYazar.smoothScrollToPosition(0);
        } catch (Exception e) {

        }
    }

    /**
     * Needs the adapter and views from onCreateView, because applyFilter uses them at once.
     */
    public void setCategory(ServiceObjectCategory category) {
        selectedCategory = category;
        applyFilter();
    }

    /**
     * Besides filtering, this changes the key that onSuccess and onError expect. A response to a
     * request made under the old newspaper is then ignored.
     */
    public void setGazete(ServiceObjectGazete gazete) {
        selectedGazete = gazete;
        applyFilter();
    }

    public void setAuthorActionListener(AuthorActionListener listener) {
        this.authorActionListener = listener;
    }

    /**
     * Any partial results are first handed to onSuccess, which applies its own stale-key check.
     * The spinner is stopped and the retry snackbar shown only when the key is still current. Its
     * retry asks NORMAL.
     */
    @Override
    public void onError(List<ServiceObjectYazar> responseObjects, Throwable error, String requestKey) {
        if (responseObjects != null && responseObjects.size() > 0) {
            onSuccess(responseObjects, requestKey);
        }
        // Ignore responses that belong to an older request
        if (!("ServiceYazarAllRequest" + AppUtils.getCurrentGazeteLanguage() + (selectedGazete != null ? String.valueOf(selectedGazete.getID()) : "")).equalsIgnoreCase(requestKey)) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                requestYazarList(ApiService.CachePolicy.NORMAL);
            }
        });
    }


    /**
     * Stale responses return early and leave the spinner and the list untouched.
     */
    @Override
    public void onSuccess(List<ServiceObjectYazar> responseObjects, String requestKey) {
        if (!("ServiceYazarAllRequest" + AppUtils.getCurrentGazeteLanguage() + (selectedGazete != null ? String.valueOf(selectedGazete.getID()) : "")).equalsIgnoreCase(requestKey)) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        // An empty or null result offers a network retry, but still falls through. setItems then
        // receives that list and the view is refiltered.
        if (responseObjects == null || responseObjects.size() == 0) {
            AppUtils.showNetworkSnackbar(rootView, new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    requestYazarList(ApiService.CachePolicy.NORMAL);
                }
            });
        }

        adapter.setItems(responseObjects);
        applyFilter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        database = BramevioDbHelper.getInstance(homeActivity);
        // The instance is kept across configuration changes. On recreation, onCreateView binds the
        // new views again and reuses fields such as adapter and serviceClient, which keep their
        // values.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read again here because a retained instance gets a new activity after a configuration
        // change.
        homeActivity = (HomeActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_yazar_list, container, false);
        // A right swipe anywhere on the root shows the sliding menu's main content.
        rootView.setOnTouchListener(new SwipeTouchListener(rootView.getContext()) {
            @Override
            public void onSwipeRight() {
                HomeActivity.getInstance().getSlidingMenu().showContent(true);
            }
        });
        // Must run before any view field below is used, since those fields are null until bound.
        ButterKnife.bind(this, rootView);

        {
            if (adapter == null) {
                adapter = new YazarListAdapter(homeActivity, pageSize);
            }
            expandableListViewYazar.setAdapter(adapter);
            expandableListViewYazar.setOnChildClickListener(new ClickListeners.ChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returns false for a null child so the list's default handling applies.
                    ServiceObjectYazar childItem = adapter.getChild(groupPosition, childPosition);
                    if (childItem == null) {
                        return false;
                    }

                    // The listener, tag and analytics calls share one try, so a failure in any of
                    // them is printed and super.onChildClick still runs. The tag is the ID and
                    // name joined by a space.
                    try {
                        authorActionListener.onAuthorSelected(childItem);
                        v.setTag(R.id.item_tag, childItem.getID() + " " + childItem.getYazar());
                        AnalyticsEvents.track(getContext(), "Event_Author_Tap", childItem.getID(), childItem.getYazar());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    super.onChildClick(parent, v, groupPosition, childPosition, id);
                    return false;
                }
            });
            expandableListViewYazar.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is a packed position. Only child rows are handled; group rows return
                    // false and keep the default long-press behavior.
                    final int itemType = ExpandableListView.getPackedPositionType(id);

                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                        int childPosition = ExpandableListView.getPackedPositionChild(id);

                        ServiceObjectYazar childItem = adapter.getChild(groupPosition, childPosition);
                        if (childItem == null) {
                            return false;
                        }

                        // Favorite state changes in the database first. The event name then comes
                        // from getIsFav on the same item.
                        database.toggleYazarFav(childItem);
                        AnalyticsEvents.trackWithSource(getContext(), childItem.getIsFav() ? "Event_Author_Fav_Add" : "Event_Author_Fav_Remove", "menu", childItem.getID(), childItem.getYazar());
                        authorActionListener.onFavoriteToggled(childItem);
                        // Re-filters so the visible list reflects the toggled favorite.
                        refresh();
                        return true;
                    }
                    return false;
                }
            });
            expandableListViewYazar.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes every group click, so groups stay as applyFilter
                    // expanded them.
                    return true;
                }
            });
            editTextSearchYazar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit re-runs applyFilter, so clearing the text returns the list to the
                    // newspaper, category or top-by-hit view.
                    applyFilter();
                }
            });
            editTextSearchYazar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A zero right margin widens the field, and a right margin of a third of its
                    // width narrows it. For a 600-pixel-wide field that margin is 200. Losing
                    // focus while text is present only clears the text, which re-filters through
                    // the watcher. Losing focus with no text narrows the field and hides the
                    // keyboard.
                    RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) editTextSearchYazar.getLayoutParams();

                    if (hasFocus) {
                        buttonLayoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        if (AppUtils.isNotBlank(editTextSearchYazar.getText().toString())) {
                            editTextSearchYazar.setText("");
                        } else {
                            buttonLayoutParams.setMargins(0, 0, (int) (editTextSearchYazar.getWidth() / 3), 0);
                            AppUtils.hideKeyboardFor(homeActivity, editTextSearchYazar);
                        }
                    }
                    editTextSearchYazar.setLayoutParams(buttonLayoutParams);
                }
            });
            imageViewSearchYazarCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) editTextSearchYazar.getLayoutParams();
                    // A zero right margin means the field is widened, so the first press narrows
                    // it. A press while it is already narrowed shows the sliding menu's content.
                    if (buttonLayoutParams.rightMargin == 0) {
                        buttonLayoutParams.setMargins(0, 0, (int) (editTextSearchYazar.getWidth() / 3), 0);
                    } else {
                        homeActivity.slidingMenu.showContent();
                    }
                    editTextSearchYazar.setLayoutParams(buttonLayoutParams);
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull asks NORMAL, unlike the cache-only first load.
                    requestYazarList(ApiService.CachePolicy.NORMAL);
                }
            });


            // Collapse the search field once the layout has been measured
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Runs one second after view creation, once the field has a measured width,
                    // since getWidth returns zero before layout.
                    homeActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            imageViewSearchYazarCloseButton.requestFocus();
                            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) editTextSearchYazar.getLayoutParams();
                            buttonLayoutParams.setMargins(0, 0, (int) (editTextSearchYazar.getWidth() / 3), 0);
                            editTextSearchYazar.setLayoutParams(buttonLayoutParams);
                        }
                    });
                }
            }, 1000);

            // The client is created with the first view, and requestYazarList depends on it.
            if (serviceClient == null) {
                serviceClient = new ApiService(homeActivity);
                requestYazarList(ApiService.CachePolicy.CACHE_ONLY);
            } else {
                // A recreated view reuses the adapter's data, so it only re-filters instead of
                // requesting again.
                applyFilter();
            }
        }

        // Theme colors are applied on every view creation.
        if (AppUtils.isDarkTheme()) {
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            editTextSearchYazar.setTextColor(AppConstants.ThemeColors.backgroundColor);
            editTextSearchYazar.setBackgroundTintList(ColorStateList.valueOf(AppConstants.ThemeColors.backgroundColor));
            editTextSearchYazar.setHintTextColor(AppConstants.ThemeColors.backgroundColor);
            imageViewSearchYazarCloseButton.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
