/*
 * Checks that a connectivity broadcast makes the receiver fetch a token pair and the constants,
 * but only for a user who has chosen a language and whose one-time tutorial flag is false.
 */
package bramevio.com.utils.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import bramevio.com.AppTest;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

public class StartupSyncReceiverTest extends AppTest {

    @Test
    public void whenTheConnectionReturnsAReturningUserWithoutATokenGetsOneAndTheConstants() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a fresh process: no constants loaded yet
        AppConstants.AppState.ads = null;

        // before a language is chosen, nothing is fetched
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A check that nothing happened can only wait a fixed time. Idling, sleeping half a second
        // and idling again gives any background work the broadcast started time to post back.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppUtils.getStringPref("tokenKey", null));
        assertNull(AppConstants.AppState.ads);

        // a user who chose a language and has had the one-time tutorial
        AppUtils.setCurrentGazeteLanguage("EN");
        AppUtils.putBooleanPref("showOneTimeTutorial", false);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The token and the constants are each awaited on their own, since neither is checked at
        // once.
        waitFor("a token", () -> AppUtils.getStringPref("tokenKey", null) != null);
        assertNotNull(AppUtils.getStringPref("tokenSecret", null));
        waitFor("the constants", () -> AppConstants.AppState.ads != null);
    }
}
