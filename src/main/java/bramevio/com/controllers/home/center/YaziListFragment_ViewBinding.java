/*
 * Binds the views of YaziListFragment's layout into the fragment's fields under Butter Knife's
 * Unbinder contract, and releases them on unbind. The constructor looks up each id under the
 * source view and assigns it to the matching field; unbind nulls the same fields so the fragment
 * stops holding the view tree. Callbacks in this package read several of these fields directly,
 * among them swipeRefreshLayout, pbLoading and recyclerViewYaziList, so they rely on the binding
 * being in place when they run. Construction must come before any such use, and unbind may be
 * called only once per instance.
 */
package bramevio.com.controllers.home.center;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import bramevio.com.R;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.CheckableImageView;
import bramevio.com.utils.CheckableImageViewGroup;
import bramevio.com.utils.CustomTextView;

public class YaziListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null marks an instance whose bindings
     * are already released.
     */
    private YaziListFragment target;

    @UiThread
    public YaziListFragment_ViewBinding(YaziListFragment target, View source) {
        this.target = target;

        // The app bar pieces and the CoordinatorLayout are cast to their library classes, so the
        // layout must declare these classes or subclasses of them.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", CoordinatorLayout.class);
        target.collapsingToolbarLayoutYaziList = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayoutYaziList, "field 'collapsingToolbarLayoutYaziList'", CollapsingToolbarLayout.class);
        // recyclerViewYaziList is scrolled by ClearListRunnable and YaziLoadCallback.
        // swipeRefreshLayout's spinner and pbLoading are the two indicators NewsLoadCallback picks
        // between for fresh and appended loads.
        target.recyclerViewYaziList = Utils.findRequiredViewAsType(source, R.id.recyclerViewYaziList, "field 'recyclerViewYaziList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        // viewNoContent goes through findRequiredView, which does no cast, so any View type is
        // accepted here, unlike every other field in this class.
        target.viewNoContent = Utils.findRequiredView(source, R.id.viewNoContent, "field 'viewNoContent'");
        // Text fields here and in the headers are bound as CustomTextView, so a plain TextView
        // with the same id would fail the cast.
        target.textViewNoContent = Utils.findRequiredViewAsType(source, R.id.textViewNoContent, "field 'textViewNoContent'", CustomTextView.class);
        target.imageViewNoContent = Utils.findRequiredViewAsType(source, R.id.imageViewNoContent, "field 'imageViewNoContent'", ImageView.class);
        // The yazar header views are each bound to their own field. Removing one from the layout
        // means removing both its line here and its line in unbind, or construction throws.
        target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
        target.linearLayoutYaziHeader = Utils.findRequiredViewAsType(source, R.id.linearLayoutYaziHeader, "field 'linearLayoutYaziHeader'", LinearLayout.class);
        target.radioGroupCategoryHeaderMain = Utils.findRequiredViewAsType(source, R.id.radioGroupCategoryHeaderMain, "field 'radioGroupCategoryHeaderMain'", RadioGroup.class);
        target.frameLayoutYaziHeaderYazar = Utils.findRequiredViewAsType(source, R.id.frameLayoutYaziHeaderYazar, "field 'frameLayoutYaziHeaderYazar'", FrameLayout.class);
        target.textViewYaziHeaderYazar = Utils.findRequiredViewAsType(source, R.id.textViewYaziHeaderYazar, "field 'textViewYaziHeaderYazar'", CustomTextView.class);
        target.imageViewYaziHeaderYazar = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderYazar, "field 'imageViewYaziHeaderYazar'", ImageView.class);
        target.imageViewYaziHeaderYazarFav = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderYazarFav, "field 'imageViewYaziHeaderYazarFav'", ImageView.class);
        target.frameLayoutYaziHeaderYazarFav = Utils.findRequiredViewAsType(source, R.id.frameLayoutYaziHeaderYazarFav, "field 'frameLayoutYaziHeaderYazarFav'", FrameLayout.class);
        target.frameLayoutYaziHeaderYazarImage = Utils.findRequiredViewAsType(source, R.id.frameLayoutYaziHeaderYazarImage, "field 'frameLayoutYaziHeaderYazarImage'", FrameLayout.class);
        // relativeLayoutYaziHeaderGazeteImage is the only RelativeLayout cast in this class; the
        // gazete header views around it are bound the same way as the yazar ones.
        target.relativeLayoutYaziHeaderGazeteImage = Utils.findRequiredViewAsType(source, R.id.relativeLayoutYaziHeaderGazeteImage, "field 'relativeLayoutYaziHeaderGazeteImage'", RelativeLayout.class);
        target.imageViewYaziHeaderYazarNotification = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderYazarNotification, "field 'imageViewYaziHeaderYazarNotification'", ImageView.class);
        target.imageViewYaziHeaderGazete = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderGazete, "field 'imageViewYaziHeaderGazete'", ImageView.class);
        target.linearLayoutYaziHeaderGazete = Utils.findRequiredViewAsType(source, R.id.linearLayoutYaziHeaderGazete, "field 'linearLayoutYaziHeaderGazete'", LinearLayout.class);
        target.textViewYaziHeaderGazete = Utils.findRequiredViewAsType(source, R.id.textViewYaziHeaderGazete, "field 'textViewYaziHeaderGazete'", CustomTextView.class);
        target.imageViewYaziHeaderGazeteFav = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderGazeteFav, "field 'imageViewYaziHeaderGazeteFav'", ImageView.class);
        target.textViewYaziHeaderYazarGazete = Utils.findRequiredViewAsType(source, R.id.textViewYaziHeaderYazarGazete, "field 'textViewYaziHeaderYazarGazete'", CustomTextView.class);
        target.imageViewYaziHeaderYazarCategory = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeaderYazarCategory, "field 'imageViewYaziHeaderYazarCategory'", ImageView.class);
        // The category header group is a CheckableImageViewGroup and its six icons are
        // CheckableImageView, so plain ImageView entries in the layout would fail the cast.
        target.linearLayoutCategoryHeaderMain = Utils.findRequiredViewAsType(source, R.id.linearLayoutCategoryHeaderMain, "field 'linearLayoutCategoryHeaderMain'", LinearLayout.class);
        target.checkableImageViewGroupCategoryHeader = Utils.findRequiredViewAsType(source, R.id.checkableImageViewGroupCategoryHeader, "field 'checkableImageViewGroupCategoryHeader'", CheckableImageViewGroup.class);
        target.imageViewCategoryHeaderAll = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderAll, "field 'imageViewCategoryHeaderAll'", CheckableImageView.class);
        target.imageViewCategoryHeaderFav = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderFav, "field 'imageViewCategoryHeaderFav'", CheckableImageView.class);
        target.imageViewCategoryHeaderHistory = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderHistory, "field 'imageViewCategoryHeaderHistory'", CheckableImageView.class);
        target.imageViewCategoryHeaderComments = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderComments, "field 'imageViewCategoryHeaderComments'", CheckableImageView.class);
        target.imageViewCategoryHeaderHot = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderHot, "field 'imageViewCategoryHeaderHot'", CheckableImageView.class);
        target.imageViewCategoryHeaderGazeteHot = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryHeaderGazeteHot, "field 'imageViewCategoryHeaderGazeteHot'", CheckableImageView.class);
        target.radioGroupYaziHeaderMain = Utils.findRequiredViewAsType(source, R.id.radioGroupYaziHeaderMain, "field 'radioGroupYaziHeaderMain'", RadioGroup.class);
        // imageViewHomeGazete is the only BadgeImageView; the other home icons are plain
        // ImageView.
        target.imageViewHomeGazete = Utils.findRequiredViewAsType(source, R.id.imageViewHomeGazete, "field 'imageViewHomeGazete'", BadgeImageView.class);
        target.imageViewHome = Utils.findRequiredViewAsType(source, R.id.imageViewHome, "field 'imageViewHome'", ImageView.class);
        target.imageViewHomeYazar = Utils.findRequiredViewAsType(source, R.id.imageViewHomeYazar, "field 'imageViewHomeYazar'", ImageView.class);
        target.imageViewHomeSourceSelection = Utils.findRequiredViewAsType(source, R.id.imageViewHomeSourceSelection, "field 'imageViewHomeSourceSelection'", ImageView.class);
        // The edit container and its two buttons come last. Each lookup is independent, so the
        // order of these lines carries no meaning.
        target.linearLayoutEditDeleteAll = Utils.findRequiredViewAsType(source, R.id.linearLayoutEditDeleteAll, "field 'linearLayoutEditDeleteAll'", LinearLayout.class);
        target.buttonEdit = Utils.findRequiredViewAsType(source, R.id.buttonEdit, "field 'buttonEdit'", Button.class);
        target.buttonDeleteAllSelected = Utils.findRequiredViewAsType(source, R.id.buttonDeleteAllSelected, "field 'buttonDeleteAllSelected'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local first lets the fields below be cleared after the instance field is
        // nulled.
        YaziListFragment target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what lets the check above catch repeat calls.
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment no longer references the
        // old view tree. After this, code that reads these fields, such as the load callbacks,
        // sees null and must not run until a new binding is made.
        target.appbar = null;
        target.toolbar = null;
        target.mainLayout = null;
        target.collapsingToolbarLayoutYaziList = null;
        target.recyclerViewYaziList = null;
        target.swipeRefreshLayout = null;
        target.pbLoading = null;
        target.viewNoContent = null;
        target.textViewNoContent = null;
        target.imageViewNoContent = null;
        target.imageViewYaziHeader = null;
        target.linearLayoutYaziHeader = null;
        target.radioGroupCategoryHeaderMain = null;
        target.frameLayoutYaziHeaderYazar = null;
        target.textViewYaziHeaderYazar = null;
        target.imageViewYaziHeaderYazar = null;
        target.imageViewYaziHeaderYazarFav = null;
        target.frameLayoutYaziHeaderYazarFav = null;
        target.frameLayoutYaziHeaderYazarImage = null;
        target.relativeLayoutYaziHeaderGazeteImage = null;
        target.imageViewYaziHeaderYazarNotification = null;
        target.imageViewYaziHeaderGazete = null;
        target.linearLayoutYaziHeaderGazete = null;
        target.textViewYaziHeaderGazete = null;
        target.imageViewYaziHeaderGazeteFav = null;
        target.textViewYaziHeaderYazarGazete = null;
        target.imageViewYaziHeaderYazarCategory = null;
        target.linearLayoutCategoryHeaderMain = null;
        target.checkableImageViewGroupCategoryHeader = null;
        target.imageViewCategoryHeaderAll = null;
        target.imageViewCategoryHeaderFav = null;
        target.imageViewCategoryHeaderHistory = null;
        target.imageViewCategoryHeaderComments = null;
        target.imageViewCategoryHeaderHot = null;
        target.imageViewCategoryHeaderGazeteHot = null;
        target.radioGroupYaziHeaderMain = null;
        target.imageViewHomeGazete = null;
        target.imageViewHome = null;
        target.imageViewHomeYazar = null;
        target.imageViewHomeSourceSelection = null;
        target.linearLayoutEditDeleteAll = null;
        target.buttonEdit = null;
        target.buttonDeleteAllSelected = null;
    }
}
