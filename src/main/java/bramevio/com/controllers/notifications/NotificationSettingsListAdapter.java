/*
 * Turns a map of notification topics into the rows of a RecyclerView list. Four fixed rows come
 * first: a suggestions header, the article and news suggestion switches, and a notifications
 * header. The map's topics of type 0 follow, then those of type 2, each group sorted
 * case-insensitively by title. The list is built once in the constructor; later edits go through
 * removeTopic and clearNotifications, which change both the list and the map, and the caller must
 * send the matching notify call. Clicks, switch toggles and delete taps are passed out as
 * positions through the three listener interfaces.
 */
package bramevio.com.controllers.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader2;

public class NotificationSettingsListAdapter extends RecyclerView.Adapter<NotificationSettingsListAdapter.ViewHolder> {
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Shared with the caller: the constructor keeps the passed map without copying, and removals
     * and clears edit it in place.
     */
    private HashMap<String, TopicData> topicMap;
    /**
     * Rows in display order; indexes 0 to 3 hold the fixed rows, so topic rows start at index 4.
     */
    private ArrayList<TopicData> topics;
    private boolean detailMode = false;
    /**
     * Any of the three listeners may be null; each callback checks before calling.
     */
    private PositionListener itemClickListener;
    private PositionToggleListener toggleListener;
    private PositionListener deleteListener;

    /**
     * activity and topicMap must be set before loadTopics, which reads string resources and the
     * map; recyclerView is only needed later, to resolve click positions.
     */
    public NotificationSettingsListAdapter(Activity activity, RecyclerView recyclerView, HashMap<String, TopicData> map) {
        this.activity = activity;
        this.topicMap = map;

        loadTopics();

        this.recyclerView = recyclerView;
    }

    /**
     * Rebuilds the list from scratch; with an empty map it holds only the four fixed rows.
     */
    private void loadTopics() {
        topics = new ArrayList<>();
        // The first four rows are fixed: two section headers (-2) and the two suggestion switches (-1)
        TopicData topicData1 = new TopicData(-2, TopicData.SUGGESTIONS_SEPERATOR);
        topicData1.data1 = activity.getResources().getString(R.string.suggestions_title);
        topics.add(topicData1);
        TopicData topicData2 = new TopicData(-1, "articleSuggestions");
        topicData2.data1 = activity.getResources().getString(R.string.article_suggestions);
        topics.add(topicData2);
        TopicData topicData3 = new TopicData(-1, "newsSuggestions");
        topicData3.data1 = activity.getResources().getString(R.string.news_suggestions);
        topics.add(topicData3);
        TopicData topicData4 = new TopicData(-2, TopicData.NOTIFICATIONS_SEPERATOR);
        topicData4.data1 = activity.getResources().getString(R.string.notifications_title);
        topics.add(topicData4);
        ArrayList<TopicData> articExceptSportsList = new ArrayList<>();
        ArrayList<TopicData> spsList = new ArrayList<>();
        ArrayList<TopicData> sortedArrayList = new ArrayList<>();
        // TopicData.init is run on each value before its type is read; the map's own iteration
        // order is lost in the sort below.
        for (Map.Entry<String, TopicData> entry : this.topicMap.entrySet()) {
            TopicData.init(this.activity, entry.getValue());
            sortedArrayList.add(entry.getValue());
        }
        // Only types 0 and 2 are kept, and topics of any other type are left out. Every type 0
        // topic ends up above every type 2 topic, whatever their titles.
        for (TopicData tdata : sortedArrayList) {
            int type = tdata.type;
            if (type == 0) {
                articExceptSportsList.add(tdata);
            } else if (type == 2) {
                spsList.add(tdata);
            }
        }
        sortedArrayList.clear();
        // Compares upper-cased titles, so "apple" and "Banana" become "APPLE" and "BANANA" and
        // apple comes first. A title that is still null after init makes that item sort after the
        // other one.
        Collections.sort(articExceptSportsList, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                TopicData topicData1 = (TopicData) obj;
                TopicData topicData2 = (TopicData) obj2;
                if (topicData1.data1 == null) {
                    TopicData.init(activity, topicData1);
                    if (topicData1.data1 == null) {
                        return 1;
                    }
                } else if (topicData2.data1 == null) {
                    TopicData.init(activity, topicData2);
                    if (topicData2.data1 == null) {
                        return -1;
                    }
                }
                return topicData1.data1.toUpperCase().compareTo(topicData2.data1.toUpperCase());
            }
        });
        // Same ordering as the comparator above, applied to the type 2 group.
        Collections.sort(spsList, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                TopicData topicData1 = (TopicData) obj;
                TopicData topicData2 = (TopicData) obj2;
                if (topicData1.data1 == null) {
                    TopicData.init(activity, topicData1);
                    if (topicData1.data1 == null) {
                        return 1;
                    }
                } else if (topicData2.data1 == null) {
                    TopicData.init(activity, topicData2);
                    if (topicData2.data1 == null) {
                        return -1;
                    }
                }
                return topicData1.data1.toUpperCase().compareTo(topicData2.data1.toUpperCase());
            }
        });
        // Type 0 group first, then type 2, appended after the four fixed rows.
        sortedArrayList.addAll(articExceptSportsList);
        sortedArrayList.addAll(spsList);
        this.topics.addAll(sortedArrayList);
    }

    public TopicData getTopic(int position) {
        return this.topics.get(position);
    }

    /**
     * Returns a copy of every row after the four fixed ones, so the caller can keep it while the
     * adapter list changes; it relies on the fixed rows being present.
     */
    public ArrayList<TopicData> getNotificationTopics() {
        return new ArrayList<>(this.topics.subList(4, this.topics.size()));
    }

    public boolean isDetailMode() {
        return this.detailMode;
    }

    /**
     * viewType comes from getItemViewType: 0 inflates the topic and suggestion row layout,
     * anything else the header layout. The click listener, delete-icon tint and dark-theme colours
     * are set once per holder here, not on each bind, and the null checks cover views the chosen
     * layout may lack.
     */
    @Override
    public NotificationSettingsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_setting, viewGroup, false));
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_setting_header, viewGroup, false));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is looked up when the click happens, so it stays correct after
                    // rows shift, unlike the positions captured in onBindViewHolder.
                    itemClickListener.onPosition(recyclerView.getChildLayoutPosition(view));
                }
            }
        });
        if (viewHolder.imageViewDelete != null) {
            viewHolder.imageViewDelete.setColorFilter(viewGroup.getContext().getResources().getColor(R.color.delete_icon_tint), PorterDuff.Mode.SRC_ATOP);
        }
        if (AppUtils.isDarkTheme()) {
            if (viewHolder.linearLayoutRoot != null) {
                viewHolder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            }
            if (viewHolder.textViewTitle != null) {
                viewHolder.textViewTitle.setTextColor(AppConstants.ThemeColors.backgroundColor);
            }
            if (viewHolder.textViewDescription != null) {
                viewHolder.textViewDescription.setTextColor(AppConstants.ThemeColors.backgroundColor);
            }
        }
        return viewHolder;
    }

    /**
     * Every field is optional, so one holder class serves both the topic layout and the header
     * layout.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.imageViewDelete)
        ImageView imageViewDelete;

        @Nullable
        @BindView(R.id.imageViewImage)
        ImageView imageViewImage;

        @Nullable
        @BindView(R.id.linearLayoutRoot)
        LinearLayout linearLayoutRoot;

        @Nullable
        @BindView(R.id.switchEnableDisable)
        Switch switchEnableDisable;

        @Nullable
        @BindView(R.id.textViewDescription)
        TextView textViewDescription;

        @Nullable
        @BindView(R.id.textViewTitle)
        TextView textViewTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header rows (type -2) map to view type 1; every other row, suggestion switches included,
     * maps to 0.
     */
    @Override
    public int getItemViewType(int position) {
        return getTopic(position).type == -2 ? 1 : 0;
    }

    /**
     * Headers only get their title. Suggestion rows show the switch and hide the delete icon and
     * description. All other rows show the delete icon, hide the switch, and show the description
     * only when it is non-empty. Visibilities are set on both paths because holders of view type 0
     * are recycled between suggestion and topic rows.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TopicData topicData = this.topics.get(position);
        viewHolder.textViewTitle.setText(topicData.data1);
        if (topicData.type != -2) {
            String image = topicData.image;
            // A null or empty image URL falls back to the bundled default; otherwise the URL is
            // loaded with a placeholder shown until it arrives.
            if (image == null || image.equals("")) {
                viewHolder.imageViewImage.setImageResource(R.drawable.topic_image_default);
            } else {
                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(topicData.image).placeholder(R.drawable.topic_image_placeholder).dontAnimate().into(viewHolder.imageViewImage);
            }
            viewHolder.textViewDescription.setText(topicData.data2);
            if (topicData.type == -1) {
                // 8 and 0 are View.GONE and View.VISIBLE.
                viewHolder.imageViewDelete.setVisibility(8);
                viewHolder.switchEnableDisable.setVisibility(0);
                // The old listener is removed before setChecked, so restoring the stored state on
                // a recycled holder does not report a toggle.
                viewHolder.switchEnableDisable.setOnCheckedChangeListener(null);
                if (topicData.topic.equals("articleSuggestions")) {
                    if (AppUtils.isArticleSuggestionEnabled()) {
                        viewHolder.switchEnableDisable.setChecked(true);
                    } else {
                        viewHolder.switchEnableDisable.setChecked(false);
                    }
                } else if (topicData.topic.equals("newsSuggestions")) {
                    if (AppUtils.isNewsSuggestionEnabled()) {
                        viewHolder.switchEnableDisable.setChecked(true);
                    } else {
                        viewHolder.switchEnableDisable.setChecked(false);
                    }
                }
                viewHolder.switchEnableDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (toggleListener != null) {
                            // position is the one captured at bind time; it is only refreshed when
                            // this row is bound again.
                            toggleListener.onToggle(position, isChecked);
                        }
                    }
                });
                viewHolder.textViewDescription.setVisibility(8);
                // Returning here skips the delete-icon setup below for suggestion rows.
                return;
            }
            viewHolder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onPosition(position);
                    }
                }
            });
            viewHolder.imageViewDelete.setVisibility(0);
            viewHolder.switchEnableDisable.setVisibility(8);
            String text = topicData.data2;
            if (text == null || text.equals("")) {
                viewHolder.textViewDescription.setVisibility(8);
            } else {
                viewHolder.textViewDescription.setVisibility(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    /**
     * Removes from both the list and the shared map; the caller must notify the RecyclerView of
     * the removal.
     */
    public TopicData removeTopic(int position) {
        TopicData tdata = this.topics.remove(position);
        removeTopicFromMap(tdata);
        return tdata;
    }

    public void removeTopicByKey(String key) {
        this.topicMap.remove(key);
    }

    /**
     * Matches on the topic field rather than the map key. If several entries match, the last one
     * seen is removed, and if none match the map is left as is.
     */
    public void removeTopicFromMap(TopicData tdata) {
        String key = null;
        for (Map.Entry<String, TopicData> entry : this.topicMap.entrySet()) {
            if (entry.getValue().topic.equals(tdata.topic)) {
                key = entry.getKey();
            }
        }
        if (key != null) {
            this.topicMap.remove(key);
        }
    }

    /**
     * Only swaps the map reference; the displayed list is not rebuilt from it.
     */
    public void setTopicMap(HashMap<String, TopicData> map) {
        this.topicMap = map;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setToggleListener(PositionToggleListener positionToggleListener) {
        this.toggleListener = positionToggleListener;
    }

    public void setItemClickListener(PositionListener positionListener) {
        this.itemClickListener = positionListener;
    }

    public void setDeleteListener(PositionListener positionListener) {
        this.deleteListener = positionListener;
    }

    /**
     * Empties the shared map and keeps only the four fixed rows; the caller must call
     * notifyDataSetChanged.
     */
    public void clearNotifications() {
        this.topicMap.clear();
        this.topics = new ArrayList<>(this.topics.subList(0, 4));
    }

    /**
     * Reports the adapter position of a clicked or deleted row.
     */
    interface PositionListener {
        void onPosition(int position);
    }

    /**
     * Reports the position of a suggestion switch and its new checked state.
     */
    interface PositionToggleListener {
        void onToggle(int position, boolean isChecked);
    }
}
