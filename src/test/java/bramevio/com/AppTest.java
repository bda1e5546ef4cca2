/*
 * Gives every test a freshly started stub API server and app state reset to what a new process
 * has. Static singletons are emptied by reflection, flags are set back to false, and the app's
 * content providers are started as a device would start them. Tests run with the main looper
 * paused, so nothing posted to it happens until a helper idles it. waitFor does this in a polling
 * loop while background threads answer. home, constants, follow and pull build on that loop or on
 * reflection to reach screens and listeners.
 */
package bramevio.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.utils.AppUtils;
import stubserver.ApiServer;

/**
 * Base of the app's tests: a fresh stub API server on the port the app is pointed at, and the
 * app's process-wide singletons emptied, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // a device has an Android id; Robolectric's has none until it is given one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Each singleton is reset before the test builds any screen, so its first use in this test
        // creates it again instead of reusing a previous test's instance.
        clearStatic("bramevio.com.service.db.BramevioDbHelper", "instance");
        clearStatic("bramevio.com.utils.AppUtils", "tokenKey");
        clearStatic("bramevio.com.utils.AppUtils", "darkTheme");
        // Set to false rather than null, the value a new process starts with.
        setStatic("bramevio.com.utils.AppUtils", "removeAdsPurchased", false);
        setStatic("bramevio.com.utils.AppUtils", "premiumActive", false);
        // a snackbar still queued by an earlier test would hold back every later one
        clearStatic("com.google.android.material.snackbar.SnackbarManager", "snackbarManager");
        // a device starts the manifest's content providers with the process, Robolectric on first use
        Field mlKit = Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext").getDeclaredField("zzb");
        // The field is private, so access has to be opened before it is read.
        mlKit.setAccessible(true);
        ((AtomicReference<?>) mlKit.get(null)).set(null);
        // The ML Kit reference is emptied first, so the providers acquired here start against an
        // empty value instead of the one an earlier test left. Each client is closed at once,
        // because acquiring it is what starts the provider.
        for (String authority : new String[] {"bramevio.com.notifications", "bramevio.com.mlkitinitprovider"}) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(authority).close();
        }
        // The port comes from the system property named by ApiServer.PORT_PROPERTY, or is 18080
        // when that property is unset.
        server = ApiServer.start(Integer.getInteger(ApiServer.PORT_PROPERTY, 18080));
    }

    @After
    public void stopServer() {
        // Null when startServer threw before the server was assigned.
        if (server != null) {
            server.stop();
        }
    }

    private static void clearStatic(String className, String field) throws Exception {
        setStatic(className, field, null);
    }

    /**
     * Works only on static fields, since the target object passed is null. A missing class or
     * field throws, which fails the test's setup.
     */
    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The home screen of a user who chose the language (e.g. "EN") before, as a later start opens it. */
    protected static HomeActivity home(String language) {
        // The language and its code get the same value, so home("EN") stores EN in both.
        AppUtils.setCurrentGazeteLanguage(language);
        AppUtils.setCurrentGazeteLanguageCode(language);
        // setup takes the activity through create, start and resume to visible, as a launch would.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The constants, which the launch screen loads before the home screen opens. */
    protected static ServiceObjectConstants constants() {
        List<ServiceObjectConstants> constants = new ArrayList<>();
        // The empty first argument goes straight to the app's ApiService. An error answer throws
        // an AssertionError that carries the cause.
        new ApiService(RuntimeEnvironment.getApplication()).getConstants("", new ApiService.ListCallback<ServiceObjectConstants>() {
            @Override
            public void onSuccess(List<ServiceObjectConstants> list, String origin) {
                constants.addAll(list);
            }

            @Override
            public void onError(List<ServiceObjectConstants> list, Throwable t, String origin) {
                throw new AssertionError(t);
            }
        });
        // An answer with an empty list never satisfies the condition, so waitFor times out instead
        // of returning nothing.
        waitFor("the constants", () -> !constants.isEmpty());
        return constants.get(0);
    }

    /** Runs the main looper until the condition holds, while the network and database threads work. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds of wall time, polled every 20 ms, gives about a thousand passes at most.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // With the looper paused, idle runs the tasks already due, such as callbacks posted
            // from the network threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed; the loop still runs until
                // the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** What a pull on the layout runs: the listener it keeps to itself. */
    protected static SwipeRefreshLayout.OnRefreshListener pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the library class; the result is null when no listener
        // was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
    }

    /** The next activity the given one started, started in turn, or fails after waiting. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        // peek leaves the intent queued, and getNextStartedActivity below takes it off, so a
        // second follow from the same screen waits for a new start.
        waitFor(next.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by class name, which the intent's component carries.
        if (!next.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + next.getName());
        }
        // Built with the started intent, so its extras reach the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(next, intent);
        return controller.setup().get();
    }
}
