/*
 * A thin wrapper over HttpHelper.get that fixes its third and fourth arguments and passes the
 * callback through unchanged.
 */
package bramevio.com.utils;

import android.content.Context;

/**
 * Fire-and-forget requests, such as the ping of an ad click.
 */
public class NetworkHelper {

    public static void sendRequest(Context context, String url, ResponseCallback callback) {
        HttpHelper.get(context, url, "", null, callback);
    }
}
