/*
 * Startup wiring in which initServices initializes Firebase, then analytics events, then the
 * default push topics, and finally tags Crashlytics reports with the Android id. onActivityReady
 * is an activity-level hook.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.FirebaseApp;

import bramevio.com.platform.pushnotification.FcmRegistrar;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppUtils;

public class AppInitializer {

    public static void initServices(Context context) {
        // FirebaseCrashlytics.getInstance below looks up the default FirebaseApp, so
        // initialization has to run first.
        FirebaseApp.initializeApp(context);
        AnalyticsEvents.initialize(context);
        FcmRegistrar.subscribeDefaultTopics(context);
        FirebaseCrashlytics.getInstance().setUserId(AppUtils.getAndroidId());
    }
    public static void onActivityReady(Activity activity) {
    }
}
