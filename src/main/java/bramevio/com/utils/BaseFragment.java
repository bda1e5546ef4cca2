/*
 * A DialogFragment whose onCreateView inflates the home_menu binding. A subclass overrides
 * onCreateView to show its own layout instead.
 */
package bramevio.com.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import bramevio.com.databinding.HomeMenuBinding;

/**
 * Full-screen dialog fragment of the menu screens; unless a subclass inflates its own layout, it
 * shows the menu (home_menu).
 */
public class BaseFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return HomeMenuBinding.inflate(inflater, container, false).getRoot();
    }
}
