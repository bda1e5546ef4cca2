/*
 * Binds each @BindView field of NewsSourceSelectionActivity to its view by resource ID and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view,
 * which holds the whole content layout, so it only works after setContentView, as the activity's
 * ButterKnife.bind call does. Each lookup goes through findRequiredViewAsType, which throws when
 * an ID is missing or the view has another type. unbind nulls every field once; a second call
 * throws.
 */
package bramevio.com.controllers.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class NewsSourceSelectionActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields get assigned; set to null by unbind to mark the bindings cleared.
     */
    private NewsSourceSelectionActivity target;

    @UiThread
    public NewsSourceSelectionActivity_ViewBinding(NewsSourceSelectionActivity target) {
        // The decor view is the root of the window, so every ID from the layout set in onCreate
        // can be found under it.
        this(target, target
                .getWindow()
                .getDecorView());
    }

    @UiThread
    public NewsSourceSelectionActivity_ViewBinding(NewsSourceSelectionActivity target, View view) {
        // Keeps the activity so unbind can later clear the same fields.
        this.target = target;

        // The quoted field description is used in the error message if the lookup fails, naming
        // which field had no matching view.
        target.mainContent = Utils.findRequiredViewAsType(view, R.id.mainContent, "field 'mainContent'", LinearLayout.class);
        target.relativeLayoutRoot = Utils.findRequiredViewAsType(view, R.id.relativeLayoutRoot, "field 'relativeLayoutRoot'", RelativeLayout.class);
        target.imageViewNewsSourceSelectionHeader = Utils.findRequiredViewAsType(view, R.id.imageViewNewsSourceSelectionHeader, "field 'imageViewNewsSourceSelectionHeader'", ImageView.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(view, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
        target.imageViewNewsSourceSelectionBack = Utils.findRequiredViewAsType(view, R.id.imageViewNewsSourceSelectionBack, "field 'imageViewNewsSourceSelectionBack'", ImageView.class);
        target.imageViewNewsTopImage = Utils.findRequiredViewAsType(view, R.id.imageViewNewsTopImage, "field 'imageViewNewsTopImage'", ImageView.class);
        target.imageViewNewsTopImageFlow = Utils.findRequiredViewAsType(view, R.id.imageViewNewsTopImageFlow, "field 'imageViewNewsTopImageFlow'", ImageView.class);
        target.imageViewNewsLeft = Utils.findRequiredViewAsType(view, R.id.imageViewNewsLeft, "field 'imageViewNewsLeft'", ImageView.class);
        target.imageViewNewsNo = Utils.findRequiredViewAsType(view, R.id.imageViewNewsNo, "field 'imageViewNewsNo'", ImageView.class);
        target.customTextViewNewsSourceInfo = Utils.findRequiredViewAsType(view, R.id.customTextViewNewsSourceInfo, "field 'customTextViewNewsSourceInfo'", CustomTextView.class);
        target.recyclerViewNewsSourceList = Utils.findRequiredViewAsType(view, R.id.recyclerViewNewsSourceList, "field 'recyclerViewNewsSourceList'", RecyclerView.class);
        target.customTextViewSave = Utils.findRequiredViewAsType(view, R.id.customTextViewSave, "field 'customTextViewSave'", CustomTextView.class);
        target.linearLayoutGazeteListSearch = Utils.findRequiredViewAsType(view, R.id.linearLayoutGazeteListSearch, "field 'linearLayoutGazeteListSearch'", LinearLayout.class);
        target.imageViewGazeteListSearch = Utils.findRequiredViewAsType(view, R.id.imageViewGazeteListSearch, "field 'imageViewGazeteListSearch'", ImageView.class);
        target.imageViewSearchGazeteCloseButton = Utils.findRequiredViewAsType(view, R.id.imageViewSearchGazeteCloseButton, "field 'imageViewSearchGazeteCloseButton'", ImageView.class);
        target.editTextGazeteListSearch = Utils.findRequiredViewAsType(view, R.id.editTextGazeteListSearch, "field 'editTextGazeteListSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsSourceSelectionActivity target = this.target;
        // Guards against double unbinding: once target is null, any further call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the activity afterwards.
        this.target = null;

        // Nulling every bound field lets the views be released with the activity; code touching
        // them after this gets null.
        target.mainContent = null;
        target.relativeLayoutRoot = null;
        target.imageViewNewsSourceSelectionHeader = null;
        target.progressBarLoading = null;
        target.imageViewNewsSourceSelectionBack = null;
        target.imageViewNewsTopImage = null;
        target.imageViewNewsTopImageFlow = null;
        target.imageViewNewsLeft = null;
        target.imageViewNewsNo = null;
        target.customTextViewNewsSourceInfo = null;
        target.recyclerViewNewsSourceList = null;
        target.customTextViewSave = null;
        target.linearLayoutGazeteListSearch = null;
        target.imageViewGazeteListSearch = null;
        target.imageViewSearchGazeteCloseButton = null;
        target.editTextGazeteListSearch = null;
    }
}
