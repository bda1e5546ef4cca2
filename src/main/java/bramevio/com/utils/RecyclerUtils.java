/*
 * Holds only the nested click interface; implementers receive the clicked view and its position.
 */
package bramevio.com.utils;

import android.view.View;

/**
 * RecyclerView item helpers.
 */
public class RecyclerUtils {

    /** Told which item of a list was clicked. */
    public interface RecyclerItemTouchListener {
        void onItemClick(View v, int position);
    }
}
