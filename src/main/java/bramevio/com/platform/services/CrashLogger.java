/*
 * Forwards a text message to the Firebase Crashlytics custom log, which accompanies crash reports.
 */
package bramevio.com.platform.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLogger {
    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
