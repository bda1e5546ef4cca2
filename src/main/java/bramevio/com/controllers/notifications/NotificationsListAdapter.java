/*
 * Shows a list of Article objects in a RecyclerView. A null entry or an article carrying an ad is
 * drawn as an ad row (view type -1), and every other entry as a notification row with its summary,
 * author, relative date and optional image. Rows are styled once, when created, from compact and
 * the dark-theme setting, and are filled on each bind. Clicks on notification rows reach the
 * ItemClickListener as layout positions, which getItem maps back to articles. Null placeholders
 * are inserted at fixed indices by addAdPlaceholders and are refreshed only by prependItems.
 */
package bramevio.com.controllers.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import app.ads.ViewFactory;
import app.articles.Article;
import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

/**
 * This list adapter requires constructor params to work properly!!
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolder> {
  /**
   * This is the caller's own list, not a copy. Every mutator below changes it in place and none of
   * them notifies the RecyclerView, so callers must call the notify methods themselves.
   */
  private ArrayList<Article> items;
  /**
   * Read only when a holder is created, so a change affects rows created afterwards. The title
   * never has a line limit, and the description is capped at 4 lines only when compact is false.
   */
  private boolean compact = false;
  private ItemClickListener clickListener;
  private Activity activity;
  /**
   * Used only to turn a clicked row view into its layout position.
   */
  private RecyclerView recyclerView;

  // data is passed into the constructor
  public NotificationsListAdapter(Activity activity, RecyclerView recyclerView, ArrayList<Article> data) {
    this.activity = activity;
    this.items = data;
    this.recyclerView = recyclerView;
  }

  /**
   * Walks indices from the end and inserts a null wherever the index equals a value in
   * AppState.fontSizes, so an insertion never shifts positions still to be visited. For example,
   * with 10 items and a value 3 in that array, index 3 gets a null and the item that was there
   * moves to 4. Values at or beyond the starting size never match, and a value listed twice
   * inserts two nulls.
   */
  private void addAdPlaceholders() {
    if (items == null || AppUtils.isRemoveAdsPurchased()) {
      return;
    }

    for (int i = items.size() - 1; i >= 0; i--) {
      int[] fontSizes = bramevio.com.utils.AppConstants.AppState.fontSizes;

      for (int fontSize : fontSizes) {
        if (i == fontSize) {
          items.add(i, null);
        }
      }
    }

  }

  private void removeAdPlaceholders() {
    // Remove null values if any
    if (items == null || AppUtils.isRemoveAdsPurchased()) {
      return;
    }

    // Removing from the back keeps the indices not yet visited valid.
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i) == null) {
        items.remove(i);
      }
    }
  }

  // inflates the row layout from xml when needed
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // getItemViewType returns -1 for ad rows, and those rows get no click listener.
    if (viewType == -1) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (clickListener != null) {
            // The reported position counts placeholder rows too, so it indexes items directly.
            clickListener.onItemClick(recyclerView.getChildLayoutPosition(view));
          }
        }
      });
    }

    ViewHolder viewHolder = new ViewHolder(view);

    if (viewType != -1) {
      if (!compact) {
        viewHolder.textViewTitle.setMaxLines(Integer.MAX_VALUE);
        viewHolder.textViewDescription.setMaxLines(4);
      } else {
        viewHolder.textViewTitle.setMaxLines(Integer.MAX_VALUE);
        viewHolder.textViewDescription.setMaxLines(Integer.MAX_VALUE);
      }
    }

    // Apply theme
    if (AppUtils.isDarkTheme()) {
      if (viewHolder.relativeLayoutRoot != null) {
        viewHolder.relativeLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
      }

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

  @Override
  public int getItemViewType(int position) {
    Article entry = items.get(position);
    // Null placeholders and articles carrying an ad share the ad view type.
    if (entry == null || entry.getAd() != null) {
      return -1;
    }
    return 0;
  }

  // binds the data to the TextView in each row
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Article entry = items.get(position);
    // A null placeholder keeps whatever ad views its recycled holder already contains.
    if (entry == null) {
      return;
    }
    if (entry.getAd() != null) {
      // ad holder
      View adView;

      adView = ViewFactory.createView(entry.getAd().getAd_id());

      // Req for ads to span whole view
      LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

      // remove the previous ad's children, recycling those that can be
      for (int i = holder.adContainer.getChildCount() - 1; i >= 0; i--) {
        View v = holder.adContainer.getChildAt(i);
        holder.adContainer.removeViewAt(i);
        if (ViewFactory.shouldRecycle(v)) {
          ViewFactory.recycleView(v);
        }
      }

      // add child
      holder.adContainer.addView(adView, adLayoutParams);
    } else {
      holder.textViewTitle.setText(entry.summary);
      holder.textViewDescription.setText(entry.author);

      long now = System.currentTimeMillis();
      // A timestamp that is not in the past is shown as one second ago. For example, updatedAt =
      // now + 5000 is formatted as now - 1000 against now.
      if (entry.updatedAt < now) {
        CharSequence relativetimeString = DateUtils.getRelativeTimeSpanString(entry.updatedAt, now, DateUtils.SECOND_IN_MILLIS);
        holder.textViewDate.setText(relativetimeString);
      } else {
        CharSequence relativetimeString = DateUtils.getRelativeTimeSpanString(now - DateUtils.SECOND_IN_MILLIS, now, DateUtils.SECOND_IN_MILLIS);
        holder.textViewDate.setText(relativetimeString);
      }

      /*
       * Image URL
       */
      String imageUrl;

      imageUrl = entry.imageUrl;

      if (imageUrl != null && !imageUrl.equals("")) {
        holder.relativeLayoutYazar.setVisibility(View.VISIBLE);

        ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(imageUrl)
            .centerCrop().placeholder(R.drawable.author_placeholder).into(holder.imageViewYazar);
      } else {
        // Hiding the block and clearing the image stops a recycled holder from showing the
        // previous row's picture.
        holder.relativeLayoutYazar.setVisibility(View.GONE);
        holder.imageViewYazar.setImageDrawable(null);
      }
    }
  }

  // total number of rows
  @Override
  public int getItemCount() {
    // items must not be null here; the constructor accepts any list reference without checking it.
    return items.size();
  }

  public boolean isCompact() {
    return compact;
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  // stores and recycles views as they are scrolled off screen
  @SuppressLint("NonConstantResourceId")
  public class ViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    @BindView(R.id.relativeLayoutRoot)
    RelativeLayout relativeLayoutRoot;
    @Nullable
    @BindView(R.id.linearLayoutRoot)
    LinearLayout linearLayoutRoot;
    @Nullable
    @BindView(R.id.imageViewTeaser)
    ImageView imageViewTeaser;
    @Nullable
    @BindView(R.id.textViewTitle)
    CustomTextView textViewTitle;
    @Nullable
    @BindView(R.id.textViewDescription)
    CustomTextView textViewDescription;
    @Nullable
    @BindView(R.id.imageViewGazete)
    ImageView imageViewGazete;
    @Nullable
    @BindView(R.id.relativeLayoutYazar)
    RelativeLayout relativeLayoutYazar;
    @Nullable
    @BindView(R.id.imageViewYazar)
    ImageView imageViewYazar;
    @Nullable
    @BindView(R.id.textViewDate)
    CustomTextView textViewDate;
    @Nullable
    @BindView(R.id.adContainer)
    LinearLayout adContainer;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  // convenience method for getting data at click position
  public Article getItem(int id) {
    return items.get(id);
  }

  // allows clicks events to be caught
  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.clickListener = itemClickListener;
  }

  public ArrayList<Article> getItems() {
    return items;
  }

  public void setItems(ArrayList<Article> items) {
    // Replaces the list reference without adding ad placeholders.
    this.items = items;
  }

  public void addItems(ArrayList<Article> newitems) {
    // Appends without adjusting placeholders, so the new items get no ad rows.
    items.addAll(newitems);
  }

  public void prependItems(ArrayList<Article> newItems) {
    // After prepending, all placeholders are removed and inserted again, so they stay at fixed
    // indices from the top instead of moving down with the old items.
    items.addAll(0, newItems);

    removeAdPlaceholders();
    addAdPlaceholders();
  }

  public void clearItems() {
    // Clears the shared list, so the caller's list is emptied too.
    this.items.clear();
  }

  public void removeItemById(long id) {
    // Matches on publishedAt and skips nulls. The loop scans every entry, so if several share the
    // id, the last one found is removed; only one entry goes per call.
    Article notificationToRemove = null;

    for (Article notification : items) {
      if (notification != null && notification.publishedAt == id) {
        notificationToRemove = notification;
      }
    }

    if (notificationToRemove != null) {
      items.remove(notificationToRemove);
    }
  }

  public void removeItem(Article itemToRemove) {
    // Uses the same matching as removeItemById, reading itemToRemove.publishedAt, so itemToRemove
    // must not be null.
    Article foundItem = null;
    for (Article item : items) {
      if (item != null && item.publishedAt == itemToRemove.publishedAt) {
        foundItem = item;
      }
    }
    if (foundItem != null) {
      items.remove(foundItem);
    }
  }

  // notified with the position of a clicked row
  interface ItemClickListener {
    void onItemClick(int position);
  }
}
