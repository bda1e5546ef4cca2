/*
 * Launches the app the way its launcher icon would, through the package's launch intent. It then
 * follows the chain of started screens until one starts nothing within five seconds. That last
 * screen is printed with the texts of its visible views and drawn into a PNG, giving both a
 * readable and a visual record of where a cold start ends up.
 */
package bramevio.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import bramevio.com.controllers.other.LaunchActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command: launches the app through its launcher intent against the stub API
 * server, follows the screens it opens, and prints the one the user lands on with its texts
 * (and draws it to target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the intent
        // carries the same action and category as a launch from the device.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("bramevio.com");
        Activity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        while (true) {
            Activity current = activity;
            long end = System.currentTimeMillis() + 5000;
            // Each screen gets five seconds to start another. The main looper is idled meanwhile,
            // because the tests run with it paused.
            while (shadowOf(current).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // No start within the window means this screen is where the user lands.
            if (next == null) {
                break;
            }
            // The next screen's class comes from the intent's component, and the intent itself is
            // passed so its extras arrive.
            activity = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Landed on " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects a zero width or height, so an unmeasured window still yields a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // List-style views print their adapter's items through toString instead of their child
        // views, which cover only the rows on screen.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("  " + list.getItemAtPosition(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
