/*
 * The fragment owns one list: onCreateView hands it to a new adapter, and reloadNotifications
 * refills it in place, so a refresh only needs notifyDataSetChanged. The view and adapter exist
 * only between onCreateView and onDestroyView. reloadNotifications and updateLayoutForMode still
 * work outside that span and simply skip the view part. The host sets the listener and picks the
 * column count.
 */
package bramevio.com.controllers.notifications;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.articles.Article;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.NPAStaggeredGridLayoutManager;

/**
 * The list of stored push notifications (NotificationProvider's cache), newest first. Tapping one
 * hands its article to the listener; the hosting NotificationsActivity returns it to its caller.
 */
public class NotificationsListFragment extends Fragment {
  /**
   * Null until the host sets it; taps are ignored until then.
   */
  private NotificationSelectionListener listener;
  private RecyclerView recyclerViewNotifications;
  private NotificationsListAdapter adapter;
  /** The adapter works on this list in place. */
  private final ArrayList<Article> notifications = new ArrayList<>();

  public NotificationsListFragment() {
  }

  public void setListener(NotificationSelectionListener listener) {
    this.listener = listener;
  }

  /**
   * Copies the provider's current notifications into the shown list. The provider's own cache is
   * not handed to the adapter, which mutates its list.
   */
  public void reloadNotifications() {
    notifications.clear();
    NotificationProvider provider = NotificationProvider.getInstance();
    // With no provider instance the list stays empty.
    if (provider != null) {
      notifications.addAll(provider.loadCache());
    }
    // Before the view exists only the data changes; the adapter made later reads the same list.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Phones always use one column. On tablets the list alone (NO_DETAIL) gets 2 columns, 3 in
   * landscape; beside a detail pane it gets one.
   */
  public void updateLayoutForMode(NotificationsActivity.DetailMode detailMode, Configuration configuration) {
    int numOfColumns = 1;
    if (NotificationsActivity.isTablet && detailMode == NotificationsActivity.DetailMode.NO_DETAIL) {
      numOfColumns = 2;
      if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        numOfColumns = 3;
      }
    }
    // With no view the column count is dropped; the next onCreateView starts again with one
    // column.
    if (recyclerViewNotifications != null) {
      recyclerViewNotifications.setLayoutManager(new NPAStaggeredGridLayoutManager(numOfColumns, 1));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    recyclerViewNotifications = new RecyclerView(inflater.getContext());
    recyclerViewNotifications.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    recyclerViewNotifications.setHasFixedSize(false);
    // One column until the host calls updateLayoutForMode.
    recyclerViewNotifications.setLayoutManager(new NPAStaggeredGridLayoutManager(1, 1));

    adapter = new NotificationsListAdapter(getActivity(), recyclerViewNotifications, notifications);
    adapter.setItemClickListener(new NotificationsListAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // A click during a layout pass can report NO_POSITION.
        if (listener != null && position >= 0 && position < adapter.getItemCount()) {
          listener.onNotificationSelected(adapter.getItem(position));
        }
      }
    });
    recyclerViewNotifications.setAdapter(adapter);

    if (AppUtils.isDarkTheme()) {
      recyclerViewNotifications.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
    }

    // Fills the list now that the adapter exists, so the first layout shows the cached
    // notifications.
    reloadNotifications();
    return recyclerViewNotifications;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // With both set to null, reloadNotifications and updateLayoutForMode skip view work while the
    // fragment has no view.
    recyclerViewNotifications = null;
    adapter = null;
  }

  /**
   * Implemented by the hosting activity.
   */
  public interface NotificationSelectionListener {
    void onPanelClosed();

    void onNotificationSelected(Article notification);
  }
}
