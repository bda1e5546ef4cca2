/*
 * Shows a yazi's comments in a RecyclerView, where each row is an ad, a comment or a trailing
 * load-more row, told apart by getItemViewType. An item with a non-null ad is type -1, an emoji
 * value of -5 marks the load-more placeholder as type 1, and everything else is a comment, type 0.
 * appendActivities grows the one shared activities list and hands it to injectAds from
 * AdInjectingAdapter. onCreateViewHolder then picks a layout by type, and onBindViewHolder fills
 * it. Clicking the load-more row fetches the next page through ApiService using the placeholder's
 * timestamp and feeds the result back into appendActivities.
 */
package bramevio.com.controllers.detail;

import app.ads.ViewFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.R;
import bramevio.com.controllers.other.AdInjectingAdapter;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;

/**
 * RecyclerView adapter for the comments of a yazi, with ad rows and a load-more row.
 */
public class YaziDetailCommentAdapter extends AdInjectingAdapter {

    /**
     * Used for colour resource lookups and to build an ApiService on each load-more click.
     */
    private final Context context;
    /**
     * The one list behind every row; addActivityToTop, appendActivities and clearActivities do not
     * notify the RecyclerView, so their callers must.
     */
    private ArrayList<ServiceObjectYaziActivity> activities = new ArrayList<>();
    private final String yaziId;

    /**
     * Each colour holds a colour resource id, since it is passed to getResources().getColor; -1
     * means keep the layout's own colour.
     */
    private int textColor = -1;
    private int backgroundColor = -1;
    private int linkColor = -1;
    private int accentColor = -1;

    /**
     * Constructor.
     */
    public YaziDetailCommentAdapter(Context context, String yaziId) {
        this.context = context;
        this.yaziId = yaziId;
    }


    /**
     * Add object to top
     */
    public void addActivityToTop(ServiceObjectYaziActivity object) {
        // Inserts at index 0 without notifying and without calling injectAds, so every existing
        // row, ads included, shifts down by one.
        activities.add(0, object);
    }

    /**
     * Append list to the items, replacing the trailing load-more row
     */
    public void appendActivities(List<ServiceObjectYaziActivity> objects) {

        // An empty page changes nothing, so any trailing load-more row stays in place.
        if (objects.size() == 0) {
            return;
        }

        // Removes the last item, which after a previous page of 10 or more is the load-more
        // placeholder added below.
        if (activities.size() > 0)
            activities.remove(activities.size() - 1);

        activities.addAll(new ArrayList<>(objects));

        // A page of 10 or more items gets a placeholder row after it: 10 new comments give 11 new
        // rows, while 9 give 9 rows and no load-more row.
        if (objects.size() >= 10) {
            ServiceObjectYaziActivity loadMoreObject = new ServiceObjectYaziActivity();
            // -5 is the marker that getItemViewType and onBindViewHolder check to treat this item
            // as the load-more row.
            loadMoreObject.setEmoji(-5);
            // The placeholder copies the last comment's timestamp; the load-more click sends that
            // value to getYaziActivity2 together with yaziId.
            loadMoreObject.setTs(activities.get(activities.size() - 1).getTs());
            activities.add(loadMoreObject);
        }

        // injectAds receives the whole list, both old and new items, after each non-empty append.
        injectAds(activities);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The ad check comes first, so an item with an ad is an ad row even if its emoji is -5.
        AdObject object = activities.get(position);
        if (object.getAd() != null) {
            return -1;
        }

        if (activities.get(position).getEmoji() == -5) // load-more placeholder
        {
            return 1;
        }

        return 0;
    }

    /**
     * Clears the items.
     */
    public void clearActivities() {
        // Does not notify the adapter; the caller must do so before the RecyclerView lays out
        // again.
        activities.clear();
    }

    public void setColors(int textColor, int backgroundColor, int linkColor, int accentColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.accentColor = accentColor;
        // Rebinds all rows so the new colours apply at once.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder pHolder, int position) {

        final AdObject obj = activities.get(position);
        if (obj.getAd() != null) {
            // Ad rows use the comment ViewHolder class but are inflated from row_comment_ad; its
            // fields are bound optionally, so any used here must exist in that layout.
            ViewHolder holder = (ViewHolder) pHolder;

            if (backgroundColor != -1) {
                holder.rootView.setBackgroundColor(context.getResources().getColor(backgroundColor));
            }

            // The new ad view is created from the ad id before the container is cleared.
            View adView = ViewFactory.createView(obj.getAd().getAd_id());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Before the new ad view is added, all left-over views from the holder's previous ad
            // are removed, and those that ViewFactory marks as recyclable are handed back to it.
            int childCount = holder.adContainer.getChildCount();
            // Walks from the last child down, so removeViewAt never shifts an index still to be
            // visited.
            for (int i = childCount - 1; i >= 0; i--) {
                View view = holder.adContainer.getChildAt(i);
                holder.adContainer.removeViewAt(i);
                if (ViewFactory.shouldRecycle(view)) {
                    ViewFactory.recycleView(view);
                }
            }
            holder.adContainer.addView(adView, params);

            // In the dark theme, the root background is overridden with the theme accent colour,
            // which is used as a colour value and not as a resource id, after any backgroundColor
            // applied above.
            if (AppUtils.isDarkTheme())
                holder.relativeLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.accentColor);

        } else {
            // Every item in activities is a ServiceObjectYaziActivity, so the cast holds for any
            // non-ad item.
            final ServiceObjectYaziActivity activity = (ServiceObjectYaziActivity) obj;

            if (activity.getEmoji() != -5) {
                final ViewHolder holder = (ViewHolder) pHolder;

                if (backgroundColor != -1) {
                    holder.rootView.setBackgroundColor(context.getResources().getColor(backgroundColor));
                }

                // A null or empty comment hides the message view, so rows with only an emoji leave
                // no space for text.
                if (activity.getComment() == null || activity.getComment().equals("")) {
                    holder.customTextViewMessage.setVisibility(View.GONE);
                } else {
                    holder.customTextViewMessage.setText(activity.getComment());
                    holder.customTextViewMessage.setVisibility(View.VISIBLE);

                    if (textColor != -1) {
                        holder.customTextViewMessage.setTextColor(context.getResources().getColor(textColor));
                    }
                }

                holder.customTextViewSender.setText(activity.getUser());
                if (textColor != -1) {
                    holder.customTextViewSender.setTextColor(context.getResources().getColor(textColor));
                }

                // ts is compared with currentTimeMillis, so it is in milliseconds. Times within 52
                // weeks are shown relative to now, for example a 3-day-old comment, while older
                // ones show a date. A future ts is shown as now minus 1000 ms, so it never reads
                // as a time ahead.
                long now = System.currentTimeMillis();
                if (activity.getTs() < now) {
                    holder.customTextViewDate.setText(DateUtils.getRelativeDateTimeString(holder.rootView.getContext(), activity.getTs(), DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS * 52, 0));
                } else {
                    holder.customTextViewDate.setText(DateUtils.getRelativeDateTimeString(holder.rootView.getContext(), now - DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS * 52, 0));
                }

                if (textColor != -1) {
                    holder.customTextViewDate.setTextColor(context.getResources().getColor(textColor));
                }

                // A positive emoji such as 3 is looked up by name at runtime as the drawable
                // emoji_3; zero and negative values hide the image but keep its space, because
                // INVISIBLE is used.
                if (activity.getEmoji() > 0) {
                    holder.imageViewEmoji.setVisibility(View.VISIBLE);
                    int imageLoc = holder.rootView.getContext().getResources().getIdentifier("emoji_" + activity.getEmoji(), "drawable", holder.rootView.getContext().getPackageName());
                    holder.imageViewEmoji.setImageResource(imageLoc);
                } else {
                    holder.imageViewEmoji.setVisibility(View.INVISIBLE);
                }

                if (AppUtils.isDarkTheme())
                    holder.mainContent.setBackgroundColor(AppConstants.ThemeColors.accentColor);

            } else {
                final LoadMoreViewHolder holder = (LoadMoreViewHolder) pHolder;

                // Enabled again on every bind, because a recycled load-more view may still be
                // disabled from an earlier click.
                holder.customTextViewLoadMore.setEnabled(true);
                holder.customTextViewLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stays disabled while the request runs, so repeated taps do not start
                        // parallel requests; onError enables it again.
                        holder.customTextViewLoadMore.setEnabled(false);

                        // activity here is the placeholder, so its ts is the last comment's
                        // timestamp copied in appendActivities.
                        ApiService apiService = new ApiService(context);
                        apiService.getYaziActivity2(String.valueOf(yaziId), activity.getTs(), "ServiceYaziActivityRequest", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, new ApiService.ListCallback<ServiceObjectYaziActivity>() {
                            @Override
                            public void onError(List<ServiceObjectYaziActivity> mObjects, Throwable error, String cacheKey) {
                                // The view change is posted to the main thread instead of being
                                // made on whatever thread delivers the callback.
                                AppUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.customTextViewLoadMore.setEnabled(true);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(List<ServiceObjectYaziActivity> mObjects, String cacheKey) {
                                // An empty or null page means there is nothing more: the last
                                // item, the placeholder, is removed and only that position is
                                // notified.
                                if (mObjects == null || mObjects.size() == 0) {
                                    int index = activities.size() - 1;
                                    activities.remove(index);
                                    notifyItemRemoved(index); // remove the load more line
                                } else {
                                    // appendActivities removes the placeholder itself and adds a
                                    // new one only for a page of 10 or more; the full redraw is
                                    // posted to the main thread.
                                    appendActivities(mObjects);
                                    AppUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                        });
                    }
                });
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // The viewType values match getItemViewType: -1 is an ad, 0 is a comment, and any other
        // value gets the load-more layout.
        if (viewType == -1) {
            v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_comment_ad, parent, false);

            return new ViewHolder(v);

        } else if (viewType == 0) {
            v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_comment, parent, false);

            return new ViewHolder(v);

        } else {
            v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_comment_load_more, parent, false);

            return new LoadMoreViewHolder(v);
        }
    }

    @SuppressLint("NonConstantResourceId")
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row, used for background colours and as the Context for date formatting and
         * drawable lookup.
         */
        public View rootView;

        @Nullable
        @BindView(R.id.main_content)
        LinearLayout mainContent;

        @Nullable
        @BindView(R.id.custom_text_view_mesaj)
        public CustomTextView customTextViewMessage;

        @Nullable
        @BindView(R.id.custom_text_view_sender)
        public CustomTextView customTextViewSender;

        @Nullable
        @BindView(R.id.custom_text_view_date)
        public CustomTextView customTextViewDate;

        @Nullable
        @BindView(R.id.image_view_emoji)
        public ImageView imageViewEmoji;

        @Nullable
        @BindView(R.id.relative_layout_root)
        RelativeLayout relativeLayoutRoot;

        @Nullable
        @BindView(R.id.ad_container)
        LinearLayout adContainer;

        /**
         * Constructor.
         */
        public ViewHolder(View pRootView) {
            super(pRootView);
            rootView = pRootView;
            // Binding runs once, when the holder is created, and the fields stay valid as
            // RecyclerView reuses the holder for other positions.
            ButterKnife.bind(this, pRootView);
        }
    }

    /**
     * Its binding is required, so row_comment_load_more must contain
     * custom_text_view_papirus_load_more, or creating the holder fails.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.custom_text_view_papirus_load_more)
        public CustomTextView customTextViewLoadMore;

        /**
         * Constructor.
         */
        public LoadMoreViewHolder(View pRootView) {
            super(pRootView);
            ButterKnife.bind(this, pRootView);
        }
    }
}
