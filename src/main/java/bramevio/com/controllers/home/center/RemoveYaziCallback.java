/*
 * Runs after the server confirms that a saved yazi was deleted. It records an analytics event,
 * shows a snackbar, removes the yazi from the local saved table, and then updates the list through
 * the adapter reached via the long-click listener. In HISTORY_SAVED it removes the row there and
 * in the list fragment; in any other mode it rebinds the pressed row so the saved marker is
 * re-read from the database. On error only a snackbar is shown, and the database and list are left
 * as they were.
 */
package bramevio.com.controllers.home.center;

import java.util.List;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectDeleteUserHistory;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppUtils;

class RemoveYaziCallback implements ApiService.ListCallback<ServiceObjectDeleteUserHistory> {
    /**
     * The long-click listener that started the delete; this callback only reads its adapter, its
     * yazi and the position that was captured when the row was bound.
     */
    final YaziLongClickListener listener;

    RemoveYaziCallback(YaziLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<ServiceObjectDeleteUserHistory> list, String originRequest) {
        AnalyticsEvents.track(listener.adapter.activity, "Event_Article_Saved_Remove");
        AppUtils.showSnackbarAction(listener.adapter.activity.findViewById(android.R.id.content), R.string.yazi_removed, 0, null);

        // The local saved state changes only after the server has accepted the delete, so a failed
        // request leaves the row still marked as saved.
        BramevioDbHelper.getInstance(listener.adapter.activity).removeSavedYazi(listener.yazi);

        if (listener.adapter.mode == YaziListAdapter.ListMode.HISTORY_SAVED) {
            // The row is found by matching the yazi ID rather than by using listener.position,
            // which was fixed when the row was bound.
            int index = -1;
            for (int i=0; i<listener.adapter.items.size(); ++i) {
                // Every item is cast, so this path expects the saved list to hold only
                // ServiceObjectYazi entries.
                if (((ServiceObjectYazi) listener.adapter.items.get(i)).getID() == listener.yazi.getID()) {
                    index = i;
                    break;
                }
            }
            // When no row has that ID, the index stays -1 and the list and fragment are left
            // untouched.
            if (index != -1) {
                // The item is removed before notifyItemRemoved so that the adapter's count already
                // matches when RecyclerView asks for it.
                listener.adapter.items.remove(index);
                listener.adapter.notifyItemRemoved(index);

                // The adapter's activity must be a HomeActivity, or this cast throws
                // ClassCastException.
                HomeActivity home = (HomeActivity) listener.adapter.activity;
                YaziListFragment yf = (YaziListFragment) home.getSupportFragmentManager().findFragmentByTag("yaziListFragmentTag");
                if (yf != null) {
                    // Keeps the fragment's own HISTORY_SAVED data in step with the row just
                    // removed from this adapter.
                    yf.removeItem(YaziListAdapter.ListMode.HISTORY_SAVED, listener.yazi);
                }
            }
        }
        else {
            // Rebinding the row makes onBindViewHolder call isSavedYazi again, which now returns
            // false, so the saved marker is hidden.
            listener.adapter.notifyItemChanged(listener.position);
        }
    }

    @Override
    public void onError(List<ServiceObjectDeleteUserHistory> list, Throwable e, String originRequest) {
        // The server refused or failed, so only a generic error snackbar is shown.
        AppUtils.showSnackbarAction(listener.adapter.activity.findViewById(android.R.id.content), R.string.error_generic, 0, null);
    }
}
