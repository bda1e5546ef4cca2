/*
 * Runs after the server accepts a request to save a yazi. It records an analytics event, shows a
 * snackbar and stores the yazi in the local saved table. When the adapter is not already showing
 * the saved list, it puts the yazi at the top of the fragment's HISTORY_SAVED list and refreshes
 * it. Finally it requests the yazi detail with a cache-only policy, reusing the same ApiService
 * and passing itself to a SaveDetailCallback.
 */
package bramevio.com.controllers.home.center;

import java.util.List;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppUtils;

class SaveYaziCallback implements ApiService.ListCallback<ServiceRootObject> {
    final YaziLongClickListener listener;
    /**
     * This is the same ApiService instance that sent the save request, and it is reused for the
     * detail lookup that follows.
     */
    final ApiService apiService;

    SaveYaziCallback(YaziLongClickListener listener, ApiService apiService) {
        this.listener = listener;
        this.apiService = apiService;
    }

    @Override
    public void onSuccess(List<ServiceRootObject> list, String originRequest) {
        AnalyticsEvents.track(listener.adapter.activity, "Event_Article_Saved_Add");
        AppUtils.showSnackbarAction(listener.adapter.activity.findViewById(android.R.id.content), R.string.yazi_saved, 0, null);

        // The database is written only after the server has succeeded, which mirrors how
        // RemoveYaziCallback handles deletes.
        BramevioDbHelper.getInstance(listener.adapter.activity).saveSaved(listener.yazi);

        // we are not in save block as single item
        if (listener.adapter.mode != YaziListAdapter.ListMode.HISTORY_SAVED) {
            // The adapter's activity must be a HomeActivity, and the fragment is found by the tag
            // "yaziListFragmentTag"; if that fragment is missing, the saved list is not updated
            // here.
            YaziListFragment yf = (YaziListFragment) ((HomeActivity) listener.adapter.activity).getSupportFragmentManager().findFragmentByTag("yaziListFragmentTag");
            if (yf != null) {
                // Index 0 places the newly saved yazi first in the fragment's saved list.
                yf.addItemAt(YaziListAdapter.ListMode.HISTORY_SAVED, listener.yazi, 0);
                yf.refreshListWithScroll(false, false);
            }
        }

        // The detail is requested by getIDS rather than getID and only from the cache, so no
        // network request is made for it.
        apiService.getYazi(String.valueOf(listener.yazi.getIDS()), "ServiceYaziDetailRequest", ApiService.CachePolicy.CACHE_ONLY, new SaveDetailCallback(this));
    }

    @Override
    public void onError(List<ServiceRootObject> list, Throwable e, String originRequest) {
        // A failed save changes nothing locally and only shows the generic error snackbar.
        AppUtils.showSnackbarAction(listener.adapter.activity.findViewById(android.R.id.content), R.string.error_generic, 0, null);
    }
}
