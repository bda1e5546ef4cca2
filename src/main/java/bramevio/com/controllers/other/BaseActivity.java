/*
 * Gives subclasses a one-call way to build a content view that holds a single fragment container.
 */
package bramevio.com.controllers.other;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that are not reached through the launch screen's flow.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A content view of one container for the screen's fragment. Its id is fixed, so the fragment
     * finds its container again after a configuration change.
     */
    protected FrameLayout setContentContainer(int id) {
        // Built in code, so no layout resource is needed; the id is what fragment transactions and
        // findFragmentById look up.
        FrameLayout container = new FrameLayout(this);
        container.setId(id);
        setContentView(container);
        return container;
    }
}
