/*
 * Extends ScrollView to forward touch-down, touch-up, each scroll offset and a single scroll-ended
 * event to one listener. Touch state comes from dispatchTouchEvent and scroll state from
 * onScrollChanged. Both feed the shared touching and scrolled flags, which decide when
 * scrollEndCheck is posted. The check runs on the view's own message queue, so every listener call
 * happens on the UI thread.
 */
package bramevio.com.utils.viewscrollhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its touches and scrolls to an ObservableScrollListener. The end of a
 * scroll is reported once the position has stayed the same for SCROLL_END_DELAY ms with no finger
 * down, which also covers the end of a fling.
 */
public class ObservableScrollView extends ScrollView {
    private static final int SCROLL_END_DELAY = 100;

    private ObservableScrollListener listener;
    private boolean touching = false;
    /**
     * Set by each scroll and cleared when its end is reported, so a tap without a scroll reports
     * nothing.
     */
    private boolean scrolled = false;
    /**
     * The scroll offset recorded when the check was last posted, compared with the offset when the
     * check runs.
     */
    private int lastCheckedScrollY = -1;

    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            // A finger that is still down means the gesture is not over; lifting it posts the
            // check again.
            if (touching) {
                return;
            }
            // Still moving (a fling): check again later.
            if (getScrollY() != lastCheckedScrollY) {
                // Example: a fling is at 400 when the check is posted and at 520 when it runs, so
                // the check records 520 and posts itself again. If the view is still at 520 one
                // delay later, the end is reported.
                lastCheckedScrollY = getScrollY();
                postDelayed(this, SCROLL_END_DELAY);
                return;
            }
            // Cleared before notifying, so a later tap without scrolling does not schedule another
            // report.
            scrolled = false;
            if (listener != null) {
                listener.onScrollEnded(ObservableScrollView.this, getScrollY());
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObservableScrollViewListener(ObservableScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here rather than in onTouchEvent, so touches that a child handles count too.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A new touch cancels a pending end report; any scroll it starts schedules its
                // own.
                removeCallbacks(scrollEndCheck);
                if (listener != null) {
                    listener.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null) {
                    listener.onUpOrCancelMotionEvent();
                }
                // Only a touch that scrolled leads to an end report; a finger lifted without
                // scrolling reports nothing.
                if (scrolled) {
                    scheduleScrollEndCheck();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolled = true;
        if (listener != null) {
            listener.onScrollChanged(this, l, t);
            // The same int offsets, widened to float.
            listener.onScrollOffsetChanged(l, t);
        }
        // During a fling each new offset reposts the check, so the end is reported one delay after
        // the last movement.
        if (!touching) {
            scheduleScrollEndCheck();
        }
    }

    private void scheduleScrollEndCheck() {
        // Removing first keeps at most one check pending.
        removeCallbacks(scrollEndCheck);
        lastCheckedScrollY = getScrollY();
        postDelayed(scrollEndCheck, SCROLL_END_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it cannot call the listener after the view has left the window.
        removeCallbacks(scrollEndCheck);
        super.onDetachedFromWindow();
    }
}
