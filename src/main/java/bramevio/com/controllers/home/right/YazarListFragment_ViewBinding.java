/*
 * Connects the five view fields of YazarListFragment to views found by ID under a given root, and
 * clears them again. The constructor looks up each view with findRequiredViewAsType, which fails
 * when an ID is missing or has another type. unbind sets those fields and its own target to null,
 * so a second unbind throws IllegalStateException.
 */
package bramevio.com.controllers.home.right;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomEditText;

public class YazarListFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null here marks that the bindings were already cleared.
     */
    private YazarListFragment target;

    @UiThread
    public YazarListFragment_ViewBinding(YazarListFragment target, View source) {
        this.target = target;

        target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", LinearLayout.class);
        target.expandableListViewYazar = Utils.findRequiredViewAsType(source, R.id.expandableListViewYazar, "field 'expandableListViewYazar'", ExpandableListView.class);
        target.editTextSearchYazar = Utils.findRequiredViewAsType(source, R.id.editTextSearchYazar, "field 'editTextSearchYazar'", CustomEditText.class);
        target.imageViewSearchYazarCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewSearchYazarCloseButton, "field 'imageViewSearchYazarCloseButton'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YazarListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any repeat call hits the check above.
        this.target = null;

        target.mainContent = null;
        target.expandableListViewYazar = null;
        target.editTextSearchYazar = null;
        target.imageViewSearchYazarCloseButton = null;
        target.swipeRefreshLayout = null;
    }
}
