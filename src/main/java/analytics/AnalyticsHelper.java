/*
 * Static wrappers around Firebase Analytics. Each method fetches the shared instance for the given
 * context, then sets the user identity, logs a named event with its bundle, or resets the
 * collected analytics data.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import bramevio.com.utils.AppUtils;

public class AnalyticsHelper {

    public static void setUserProperties(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The same Bramevio user id becomes both the Firebase user id and the "ID" property, while
        // "AppID" carries the Android id.
        mFirebaseAnalytics.setUserId(AppUtils.getBramevioUserId());
        mFirebaseAnalytics.setUserProperty("ID", AppUtils.getBramevioUserId());
        mFirebaseAnalytics.setUserProperty("AppID", AppUtils.getAndroidId());
    }


    public static void logEvent(Context context, String http, Bundle bundle) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(http, bundle);
    }

    public static void resetAnalytics(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.resetAnalyticsData();
    }
}
