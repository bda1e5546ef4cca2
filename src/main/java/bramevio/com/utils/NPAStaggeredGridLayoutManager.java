/*
 * A StaggeredGridLayoutManager that answers false to supportsPredictiveItemAnimations, so
 * RecyclerView runs only simple item animations; everything else is inherited unchanged.
 */
package bramevio.com.utils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid without predictive item animations, which throw when the list data changes
 * under a running animation.
 */
public class NPAStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public NPAStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
