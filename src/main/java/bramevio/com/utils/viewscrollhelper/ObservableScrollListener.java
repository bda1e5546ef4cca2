package bramevio.com.utils.viewscrollhelper;

import android.widget.ScrollView;

/**
 * Receives the touch and scroll events of an ObservableScrollView. Positions are the view's scroll
 * offsets in pixels.
 */
public interface ObservableScrollListener {
    /**
     * A finger went down on the view.
     */
    void onDownMotionEvent();

    /**
     * The last finger went up, or the gesture was cancelled.
     */
    void onUpOrCancelMotionEvent();

    /**
     * The view scrolled; x and y are the new scroll offsets.
     */
    void onScrollChanged(ScrollView scrollView, int x, int y);

    /**
     * Scrolling has stopped, with no finger down, at scrollY.
     */
    void onScrollEnded(ScrollView scrollView, int scrollY);

    /**
     * The same new scroll offsets as onScrollChanged, as floats, for listeners that compare them
     * with sizes and earlier offsets.
     */
    void onScrollOffsetChanged(float x, float y);
}
