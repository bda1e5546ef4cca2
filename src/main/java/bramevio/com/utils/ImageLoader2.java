/*
 * Thin static wrappers over Glide: one clears a view's pending load, and the other returns a
 * request manager bound to a context.
 */
package bramevio.com.utils;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader2 {
    public static void clearView(View view) {
        Glide.clear(view);
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }
}
