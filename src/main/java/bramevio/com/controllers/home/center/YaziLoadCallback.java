/*
 * Receives the latest articles for the stored authors and keeps them in the fragment's
 * favoriteList, showing them as the current rows only when the adapter is in FAVORITES mode. owner
 * supplies the fragment and the scrollToTop flag chosen by YazarLoadCallback. The success path
 * matches ClearListRunnable, except that it fills the lists instead of emptying them.
 */
package bramevio.com.controllers.home.center;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class YaziLoadCallback implements ApiService.ListCallback<ServiceObjectYazi> {
    final YazarLoadCallback owner;

    YaziLoadCallback(final YazarLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(List<ServiceObjectYazi> objects, Throwable t, String cacheKey) {
        // A failure that still carries items is applied as a success. Otherwise only the spinner
        // and controls are reset, no snackbar is shown, and in FAVORITES mode the existing rows
        // are refreshed with refreshList(true) without replacing currentItems.
        if (objects != null && objects.size() > 0) {
            onSuccess(objects, cacheKey);
        } else {
            owner.fragment.swipeRefreshLayout.setRefreshing(false);
            owner.fragment.setControlsEnabled(true);
            if (owner.fragment.adapter.getMode() == YaziListAdapter.ListMode.FAVORITES) {
                owner.fragment.refreshList(true);
            }
        }
    }

    @Override
    public void onSuccess(List<ServiceObjectYazi> objects, String cacheKey) {
        // favoriteList gets its own copy of objects, and currentItems is built as a second,
        // separate list, so changing one does not change the other.
        owner.fragment.favoriteList = new ArrayList<>(objects);
        if (owner.fragment.adapter.getMode() == YaziListAdapter.ListMode.FAVORITES) {
            owner.fragment.currentItems = new ArrayList<>();
            for (ServiceObjectYazi s : objects) {
                owner.fragment.currentItems.add(s);
            }
            owner.fragment.adapter.setItems(owner.fragment.currentItems);
            owner.fragment.refreshList(false);
        }
        if (owner.scrollToTop) {
            owner.fragment.recyclerViewYaziList.stopScroll();
            owner.fragment.recyclerViewYaziList.smoothScrollToPosition(0);
        }
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.setControlsEnabled(true);
    }
}
