package bramevio.com.utils;

import android.app.Activity;

/**
 * Stub helper: every method returns a fixed value or does nothing.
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
     * Has an empty body, so finishActivity has no effect either.
     */
    public void finishActivityWithFlag(Activity activity, boolean dismissAll)
    {
    }
}
