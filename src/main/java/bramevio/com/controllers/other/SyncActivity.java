package bramevio.com.controllers.other;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The screen the menus' "Sync" entry opens (through WebViewActivity, by class name). Nothing in the
 * app defines what it syncs, so it is an empty screen that back closes.
 */
public class SyncActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
