/*
 * Creates ad views and answers recycling questions, and shouldRecycle always returns false.
 */
package app.ads;

import android.view.View;

import bramevio.com.controllers.home.HomeActivity;

public class ViewFactory {
    public static boolean shouldRecycle(View adView) {
        return false;
    }

    /**
     * Delegates to createViewOf with recycled set to false.
     */
    public static View createView(String s) {
        return createViewOf(s,false);
    }

    public static View createViewOf(String type, boolean recycled) {
        // The plain View takes its context from HomeActivity.getInstance(), whatever type or flag
        // is passed.
        return new View(HomeActivity.getInstance());
    }

    public static void recycleView(View view) {

    }
}
