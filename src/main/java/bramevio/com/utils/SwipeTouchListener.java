/*
 * Turns horizontal flings on a view into onSwipeLeft or onSwipeRight calls, which subclasses
 * override. onTouch forwards every event to a GestureDetector, and the inner listener decides
 * whether a fling counts as a swipe.
 */
package bramevio.com.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int MIN_DISTANCE = 100;
        private static final int MIN_VELOCITY = 100;

        private GestureListener() {
        }

        /**
         * Returning true for the down event keeps GestureDetector tracking the gesture; without it
         * onFling would not be reached.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // A swipe needs more horizontal than vertical travel, more than 100 px of horizontal
            // travel, and a horizontal speed above 100 px/s. For example, moving from x 50 to 250
            // with 30 px of vertical travel at 800 px/s is a right swipe, while a 90 px move is
            // ignored.
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                if (distanceX > 0.0f) {
                    SwipeTouchListener.this.onSwipeRight();
                } else {
                    SwipeTouchListener.this.onSwipeLeft();
                }
                return true;
            }
            return false;
        }
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public SwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
