/*
 * Shows and edits the user's notification topic subscriptions in a RecyclerView. onCreateView
 * reads the stored topic map and starts fetches when the database has no Gazete rows or no
 * news-source rows. It then builds the adapter on a map it keeps sharing with saveAndReload, which
 * saves that map, reloads it in place and refreshes the list. Deleting a topic, clearing all
 * topics or toggling a suggestion switch updates local subscriptions through AppUtils and sends
 * the new preferences through putUserPref2. updateLayout picks the column count from tablet mode
 * and orientation, then restores the scroll position.
 */
package bramevio.com.controllers.notifications;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.EmptyServiceCallback;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.NPAStaggeredGridLayoutManager;

@SuppressLint("NonConstantResourceId")
public class NotificationSettingsListFragment extends Fragment {
    private ApiService dataService;
    private NotificationsSettingsActivity activity;
    @BindView(R.id.imageViewNotificationSettings)
    ImageView imageViewNotificationSettings;
    @BindView(R.id.imageViewNotificationSettingsBack)
    ImageView imageViewNotificationSettingsBack;
    @BindView(R.id.imageViewNotificationSettingsClearAll)
    ImageView imageViewNotificationSettingsClearAll;

    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;

    @BindView(R.id.mainContent)
    CoordinatorLayout mainContent;

    @BindView(R.id.recyclerViewNotificationSettingsList)
    RecyclerView recyclerViewNotificationSettingsList;
    private NotificationSettingsListAdapter notificationSettingsListAdapter;
    /**
     * Replaced with a fresh copy in each onCreateView and then passed to the adapter, so fragment
     * and adapter share this one object until the next onCreateView.
     */
    private HashMap<String, TopicData> topicMap = new HashMap<>();
    private View rootView;
    int currentPosition = 0;
    /**
     * Row that updateLayout scrolls back to after it swaps the layout manager.
     */
    int scrollPosition = 0;

    private void closeScreen() {
        this.getActivity().finish();
    }

    /**
     * Can be reached from either fetch callback and from onCreateView, so it locks on the fragment
     * to keep two reloads from interleaving their clear and refill. The map is copied into the
     * database helper and saved, then cleared and refilled from the helper's map.
     */
    private void saveAndReload() {
        synchronized (this) {
            for (Map.Entry<String, TopicData> entry : topicMap.entrySet()) {
                TopicData.init(this.rootView.getContext(), entry.getValue());
            }
            // A copy is passed, so clearing topicMap below cannot empty what the helper holds.
            BramevioDbHelper.getInstance(this.getContext()).setTopicMap(new HashMap<>(this.topicMap));
            BramevioDbHelper.getInstance(this.getContext()).saveTopicMap();
            // topicMap is refilled in place, so the adapter, which holds the same map, sees the
            // reloaded topics after notifyDataSetChanged.
            topicMap.clear();
            topicMap.putAll(BramevioDbHelper.getInstance(this.getContext()).getTopicMap());
            RecyclerView.Adapter currentAdapter = this.notificationSettingsListAdapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Phones, and tablets in DETAIL mode, get one column and detailMode false. On a tablet in any
     * other mode, NO_DETAIL gives 2 columns, or 3 in landscape, while other modes give 1, and
     * detailMode is true. For example, a tablet in NO_DETAIL and landscape gets 3 columns and the
     * multi-column icon.
     */
    public void updateLayout(NotificationsActivity.DetailMode layoutMode, Configuration configuration) {
        int numOfColumns = 1;
        boolean detailMode = false;

        if (NotificationsActivity.isTablet && layoutMode != NotificationsActivity.DetailMode.DETAIL) {
            if (layoutMode == NotificationsActivity.DetailMode.NO_DETAIL) {
                numOfColumns = 2;
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    numOfColumns = 3;
                }
            } else {
                numOfColumns = 1;
            }

            detailMode = true;
        }
        if (numOfColumns == 1) {
            this.imageViewNotificationSettings.setImageResource(R.drawable.ic_single_column);
        } else {
            this.imageViewNotificationSettings.setImageResource(R.drawable.ic_multi_column);
        }
        // The adapter is null if this runs before onCreateView has built it.
        if (this.notificationSettingsListAdapter != null) {
            this.notificationSettingsListAdapter.setDetailMode(detailMode);
            this.notificationSettingsListAdapter.notifyDataSetChanged();
        }

        // A new layout manager is made on each call so the new column count takes effect.
        NPAStaggeredGridLayoutManager mLayoutManager = new NPAStaggeredGridLayoutManager(numOfColumns, 1);
        if (this.recyclerViewNotificationSettingsList != null) {
            this.recyclerViewNotificationSettingsList.setLayoutManager(mLayoutManager);
            // Deferred by 100 ms and then run on the UI thread, so the scroll happens after this
            // call returns and the new layout manager is in place.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            recyclerViewNotificationSettingsList.scrollToPosition(scrollPosition);
                        }
                    });
                }
            }, 100);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (NotificationsSettingsActivity) this.getActivity();
        // The fragment is retained across configuration changes. The views are inflated, bound
        // and given an adapter and listeners again each time onCreateView runs.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity and dataService are set again here because a retained fragment can be attached
        // to a new activity after a configuration change.
        this.activity = (NotificationsSettingsActivity) this.getActivity();
        this.dataService = new ApiService(this.activity);

        this.rootView = inflater.inflate(R.layout.fragment_notification_settings_list, container, false);
        ButterKnife.bind(this, this.rootView);
        {
            this.topicMap = new HashMap<>(BramevioDbHelper.getInstance(this.getContext()).getTopicMap());

            // Each flag turns false when its rows are missing and a fetch is started; that fetch
            // then calls saveAndReload on both success and error.
            boolean getGazete = true;
            boolean getNews = true;

            if (!BramevioDbHelper.getInstance(this.getContext()).hasGazeteRows()) {
                getGazete = false;
                (new ApiService(this.getContext())).getThemAll(
                        null,
                        null,
                        null,
                        AppUtils.getCurrentGazeteLanguage(),
                        false,
                        "",
                        ApiService.CachePolicy.NORMAL,
                        new ApiService.ListCallback<ServiceObjectYazi>() {
                            @Override
                            public void onError(List<ServiceObjectYazi> list, Throwable th, String meta) {
                                saveAndReload();
                            }

                            @Override
                            public void onSuccess(List<ServiceObjectYazi> list, String meta) {
                                saveAndReload();
                            }
                        });
            }
            if (!BramevioDbHelper.getInstance(this.getContext()).hasNewsSourceRows()) {
                getNews = false;
                (new ApiService(this.getContext())).getNewsSources(
                        "",
                        null,
                        new ApiService.ListCallback<ServiceObjectNewsSources>() {
                            @Override
                            public void onError(List<ServiceObjectNewsSources> list, Throwable th, String meta) {
                                saveAndReload();
                            }

                            @Override
                            public void onSuccess(List<ServiceObjectNewsSources> list, String meta) {
                                saveAndReload();
                            }
                        });
            }
            // Reload right away only when nothing had to be fetched; otherwise the callbacks do it
            if (getGazete && getNews)
                saveAndReload();

            // The adapter is built right away from the map read above. Later reloads refill
            // topicMap in place, so the adapter and the fragment keep sharing one map.
            this.notificationSettingsListAdapter = new NotificationSettingsListAdapter(this.getActivity(), this.recyclerViewNotificationSettingsList, this.topicMap);
            // Detail mode starts from the tablet flag; updateLayout later sets it from the layout
            // mode.
            this.notificationSettingsListAdapter.setDetailMode(NotificationsActivity.isTablet);
            // After confirmation, removes the row from the adapter and the shared map,
            // unsubscribes the topic, and sends the remaining subscribed topics to the server.
            this.notificationSettingsListAdapter.setDeleteListener(new NotificationSettingsListAdapter.PositionListener() {
                @Override
                public void onPosition(int position) {
                    AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(getActivity());
                    builder.setMessage(R.string.confirm_delete);
                    builder.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            TopicData removed = notificationSettingsListAdapter.removeTopic(position);
                            // Removes by a key equal to the topic name, after removeTopic has
                            // already removed by matching topic value; both act on the same shared
                            // map.
                            topicMap.remove(removed.topic);
                            AppUtils.unsubscribeTopic(activity, removed, true, true);
                            notificationSettingsListAdapter.notifyItemRemoved(position);
                            // Updates every row from position to the end so that their bound delete and
                            // toggle positions match the shifted list.
                            notificationSettingsListAdapter.notifyItemRangeChanged(position, notificationSettingsListAdapter.getItemCount());
                            dataService.putUserPref2(null, null, null, AppUtils.getSubscribedTopics(activity), new EmptyServiceCallback());
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_negative, null);
                    builder.show();
                }
            });
            // For a suggestion switch the request carries the new value for the toggled switch and
            // the stored value for the other one, and the local setting is written after the
            // request is sent. For example, turning news on while article suggestions are off
            // sends newsSuggestions 1 and articleSuggestions 0.
            this.notificationSettingsListAdapter.setToggleListener(new NotificationSettingsListAdapter.PositionToggleListener() {
                @Override
                public void onToggle(int position, boolean isChecked) {
                    TopicData topic = notificationSettingsListAdapter.getTopic(position);
                    if (isChecked) {
                        AppUtils.subscribeTopic(activity, topic, true, true);
                    } else {
                        AppUtils.unsubscribeTopic(activity, topic, true, true);
                    }
                    if (topic.topic.equals("newsSuggestions")) {
                        SuggestionsData suggestionsData = new SuggestionsData();
                        suggestionsData.newsSuggestions = isChecked ? 1 : 0;
                        suggestionsData.articleSuggestions = AppUtils.isArticleSuggestionEnabled() ? 1 : 0;
                        dataService.putUserPref2( null, null, suggestionsData, null, new EmptyServiceCallback());
                        AppUtils.setNewsSuggestion(isChecked ? 1 : 0);
                    } else if (topic.topic.equals("articleSuggestions")) {
                        SuggestionsData suggestionsData2 = new SuggestionsData();
                        suggestionsData2.newsSuggestions = AppUtils.isNewsSuggestionEnabled() ? 1 : 0;
                        suggestionsData2.articleSuggestions = isChecked ? 1 : 0;
                        dataService.putUserPref2( null, null, suggestionsData2, null, new EmptyServiceCallback());
                        AppUtils.setArticleSuggestion(isChecked ? 1 : 0);
                    } else {
                        ArrayList<TopicData> notificationTopics = notificationSettingsListAdapter.getNotificationTopics();
                        // getNotificationTopics already skips the four fixed rows, so the whole
                        // list is sent.
                        dataService.putUserPref2(null, null, null, notificationTopics, new EmptyServiceCallback());
                    }
                }
            });
            // Starts with one column; updateLayout replaces this manager when the mode or
            // orientation changes.
            NPAStaggeredGridLayoutManager mLayoutManager = new NPAStaggeredGridLayoutManager(1, 1);

            this.recyclerViewNotificationSettingsList.setHasFixedSize(false);
            this.recyclerViewNotificationSettingsList.setLayoutManager(mLayoutManager);
            this.recyclerViewNotificationSettingsList.setAdapter(this.notificationSettingsListAdapter);
            this.recyclerViewNotificationSettingsList.addItemDecoration(new DividerItemDecoration(this.activity, DividerItemDecoration.HORIZONTAL));
            this.imageViewNotificationSettingsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });
            // After confirmation, unsubscribes every notification topic, empties the list, the map
            // and the stored topics, and sends an empty topic list to the server.
            this.imageViewNotificationSettingsClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(getActivity());
                    builder.setMessage(R.string.confirm_delete);
                    builder.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            topicMap.clear();
                            // The topics are read here, before clearNotifications truncates the
                            // list to the four fixed rows; in the other order the loop would find
                            // no topics to unsubscribe.
                            for (TopicData removeTopicData : notificationSettingsListAdapter.getNotificationTopics()) {
                                AppUtils.unsubscribeTopic(activity, removeTopicData, false, false);
                            }
                            notificationSettingsListAdapter.clearNotifications();
                            notificationSettingsListAdapter.notifyDataSetChanged();
                            // The helper's own map is cleared and then saved, so the stored topics
                            // are emptied too.
                            BramevioDbHelper.getInstance(activity).clearTopicMap();
                            BramevioDbHelper.getInstance(activity).saveTopicMap();
                            dataService.putUserPref2( null, null, null, new ArrayList<TopicData>(), new EmptyServiceCallback());
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_negative, null);
                    builder.show();
                }
            });
            this.imageViewNotificationSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the column icon only scrolls back to the top; column changes come
                    // through updateLayout.
                    recyclerViewNotificationSettingsList.scrollToPosition(0);
                }
            });

            // A cached placeholder drawable is used when present. Otherwise the image is loaded
            // from currentLanguageName with memory and disk caching turned off, so each load
            // fetches it again.
            Drawable icon = AppConstants.AppState.placeholderIcon;
            if (icon == null) {
                ImageLoader2.getRequestManager(this.getContext()).load(AppConstants.AppState.currentLanguageName)
                        .placeholder(null)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(this.imageViewYaziHeader);
            } else {
                this.imageViewYaziHeader.setImageDrawable(icon);
            }
        }
        // Dark theme only recolours the root background here; the rows are themed by the adapter
        // when their holders are created.
        if (AppUtils.isDarkTheme()) {
            this.mainContent.setBackgroundColor(AppConstants.ThemeColors.accentColor);
        }
        return this.rootView;
    }
}
