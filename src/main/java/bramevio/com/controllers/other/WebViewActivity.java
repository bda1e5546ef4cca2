/*
 * Builds its container, then picks what to show from the extras: a web fragment for a non-empty
 * url, otherwise an optional centred image. Separately, a named activity is started on first
 * creation only, and this screen may finish right after starting it.
 */
package bramevio.com.controllers.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bramevio.com.R;

/**
 * The in-app browser: a NewsWebFragment showing the page in the "url" extra. Instead of a page it
 * can hand over to another screen of the app: "intentClass" names its activity class (a name
 * without a dot is taken to be in "intentPackage"), "intentFinishThis" closes this screen once that
 * one is started, and "intentRes" is a drawable shown here while there is no page.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = setContentContainer(R.id.container);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An empty url counts as none and falls through to the image.
        if (url != null && !url.equals("")) {
            // After recreation the fragment manager restores the fragment, so adding it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, NewsWebFragment.newInstance(url))
                        .commit();
            }
        } else if (intent.getIntExtra("intentRes", 0) != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(intent.getIntExtra("intentRes", 0));
            container.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        String intentClass = intent.getStringExtra("intentClass");
        // Skipped after recreation so the target screen is not started twice.
        if (intentClass != null && savedInstanceState == null) {
            if (!intentClass.contains(".")) {
                intentClass = intent.getStringExtra("intentPackage") + "." + intentClass;
            }
            // setClassName with a context resolves the class in this app's own package.
            startActivity(new Intent().setClassName(this, intentClass));
            if (intent.getBooleanExtra("intentFinishThis", false)) {
                finish();
            }
        }
    }
}
