package bramevio.com.controllers.other;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that are not reached through the launch screen's flow.
 */
public class BaseActivity extends AppCompatActivity {
}
