/*
 * Maps the active network reported by ConnectivityManager to wifi, mobile or none type codes.
 * getNetworkStatus then turns that type into matching status codes.
 */
package bramevio.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int STATUS_MOBILE = 2;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    /**
     * Left uninitialised, so it holds 0. No network, or any network that is neither wifi nor
     * mobile, maps here.
     */
    public static int TYPE_NONE;
    public static int TYPE_WIFI = 1;

    public static int getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Returns the status literals 1, 2 or 0 rather than the TYPE fields. For example, an ethernet
     * connection yields TYPE_NONE and so 0.
     */
    public static int getNetworkStatus(Context context) {
        int networkType = getNetworkType(context);
        if (networkType == TYPE_WIFI) {
            return 1;
        }
        return networkType == TYPE_MOBILE ? 2 : 0;
    }
}
