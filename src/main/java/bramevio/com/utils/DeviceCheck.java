/*
 * Runs two quick probes in order, the build tags first and then a fixed list of su paths, and the
 * first hit returns at once.
 */
package bramevio.com.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device integrity check beside SignatureChecker: 160 on a rooted device (a su binary in the
 * usual places, or a build signed with test keys), 140 otherwise.
 */
public class DeviceCheck {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    public static int getDeviceStatus(Context context) {
        // TAGS is null-checked before contains, so a missing value falls through to the path scan.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return 160;
        }
        // context is unused; only the existence of each file is tested, not whether su can run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 160;
            }
        }
        return 140;
    }
}
