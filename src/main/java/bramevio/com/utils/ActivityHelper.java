package bramevio.com.utils;

import android.app.Activity;

/**
 * Screen helper: the checks return fixed values, and finishActivity closes a screen.
 */
public class ActivityHelper {
    public static boolean isFeatureEnabled(int flags)
    {
        return true;
    }

    public static int getDefaultValue()
    {
        return -1;
    }

    public static boolean isLocked(Activity activity)
    {
        return false;
    }

    public void finishActivity(Activity activity)
    {
        finishActivityWithFlag(activity, false);
    }

    /**
     * Finishes the activity; with dismissAll, the activity's whole task.
     */
    public void finishActivityWithFlag(Activity activity, boolean dismissAll)
    {
        if (dismissAll)
            activity.finishAndRemoveTask();
        else
            activity.finish();
    }
}
