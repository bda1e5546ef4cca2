/*
 * Runs on the main thread when the author list from the database is null or empty. It resets
 * favoriteList, empties the shown rows in FAVORITES mode, optionally scrolls to the top, then
 * stops the swipe spinner and re-enables controls.
 */
package bramevio.com.controllers.home.center;

import java.util.ArrayList;

class ClearListRunnable implements Runnable {
    final YazarLoadCallback owner;

    ClearListRunnable(final YazarLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.favoriteList = new ArrayList<>();
        // Rows are only replaced in FAVORITES mode; in other modes the adapter keeps its items
        // even though favoriteList was just emptied.
        if (owner.fragment.adapter.getMode() == YaziListAdapter.ListMode.FAVORITES) {
            owner.fragment.currentItems = new ArrayList<>();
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
