/*
 * Checks whether Google Play services is usable on the device and returns true only on success.
 * When the error is one the user can resolve, it first shows the library's error dialog over the
 * activity.
 */
package bramevio.com.platform.services;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesCheck {
    public static boolean isPlayServicesAvailable(final Activity activity) {
        // Request code handed to the error dialog for its result callback.
        int googleApiAvailability = 9000;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(activity, result, googleApiAvailability);
                dialog.show();
            }
            return false;
        }
        return true;
    }
}
