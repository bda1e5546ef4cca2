/*
 * Keeps the single Application instance in a static field, set in onCreate, so getInstance and
 * getAppContext reach it from anywhere once the app has started. It builds the shared typefaces
 * once and then hands service start-up to AppInitializer. It also wraps analytics events and crash
 * breadcrumbs behind small helpers.
 */
package bramevio.com;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHelper;
import app.startup.AppInitializer;
import bramevio.com.platform.services.CrashLogger;

/**
 * The application: the app context for code without one, the typefaces the custom views use,
 * and the analytics and crash-report breadcrumbs.
 */
public class Bramevio extends Application {
    /**
     * Set in onCreate and never cleared; it stays null until the application has been created.
     */
    private static Bramevio instance;

    public Typeface mainLightTypeface;
    public Typeface mainRegularTypeface;
    public Typeface mainBoldTypeface;
    public Typeface secondaryUltraLightTypeface;
    public Typeface secondaryLightTypeface;
    public Typeface secondaryMediumTypeface;
    public Typeface secondaryBoldTypeface;
    public Typeface secondaryBlackTypeface;

    public static Bramevio getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Precondition: onCreate has run; before that instance is null and this call throws
        // NullPointerException.
        return instance.getApplicationContext();
    }

    /** A breadcrumb in the crash reports. */
    public static void log(String message) {
        CrashLogger.log(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before services start, so code run from initServices can already use getInstance and
        // getAppContext.
        instance = this;

        // Only system family names are used, so no font files are loaded; several secondary
        // weights share the same serif style.
        mainLightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        mainRegularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        mainBoldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        secondaryUltraLightTypeface = Typeface.create("serif", Typeface.NORMAL);
        secondaryLightTypeface = Typeface.create("serif", Typeface.NORMAL);
        secondaryMediumTypeface = Typeface.create("serif", Typeface.NORMAL);
        secondaryBoldTypeface = Typeface.create("serif", Typeface.BOLD);
        secondaryBlackTypeface = Typeface.create("serif", Typeface.BOLD);

        AppInitializer.initServices(this);
    }

    /** Reports what the user reads, e.g. "Yazi::title::author::newspaper". */
    public void track(String content) {
        Bundle bundle = new Bundle();
        // The content string becomes the item name of a SELECT_CONTENT event.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, content);
        AnalyticsHelper.logEvent(this, FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void trackScreen(String screen) {
        Bundle bundle = new Bundle();
        // Screens are reported as SCREEN_VIEW events carrying the screen name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        AnalyticsHelper.logEvent(this, FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
