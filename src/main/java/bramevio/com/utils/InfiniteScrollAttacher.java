/*
 * Adds a scroll listener to a RecyclerView. On each scroll event it asks the callback for the next
 * page once the list cannot scroll further down and no load is running. The callback owns the
 * loading state, and the page and threshold fields are not read by the listener.
 */
package bramevio.com.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class InfiniteScrollAttacher {
    private int previousTotal;
    private int currentPage;
    private int loadThreshold;
    private StaggeredGridLayoutManager layoutManager;

    public InfiniteScrollAttacher(RecyclerView recyclerView, final LoadMoreCallback callback) {
        // Any layout manager other than a StaggeredGridLayoutManager makes this cast throw
        // ClassCastException.
        layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Request the next page once the list can no longer scroll down
                if (!callback.isLoading()) {
                    if (!recyclerView.canScrollVertically(1)) {
                        callback.loadMore();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * isLoading must become true as soon as loadMore starts a fetch; otherwise every further
     * scroll event at the bottom calls loadMore again.
     */
    public interface LoadMoreCallback {
        boolean isLoading();

        void loadMore();
    }
}
