/*
 * Handler that posts one fixed Runnable later; each reschedule removes the pending post first, so
 * repeated calls push the run back instead of queueing copies.
 */
package bramevio.com.utils;

import android.os.Handler;

public class DelayedHandler extends Handler {
    private Runnable task;

    public DelayedHandler(Runnable task){
        this.task = task;
    }
    public void cancel(){
        removeCallbacks(task);
    }
    /**
     * The period is in milliseconds, as postDelayed expects.
     */
    public void scheduleDelayed(int period){
        removeCallbacks(task); //cancel scheduled tasks
        postDelayed(task, period);
    }
}
