/*
 * Assigns sixteen views of GazeteListFragment from its root view by id, including the language
 * list, the expandable gazete list and the swipe-refresh container, and nulls every one of them on
 * unbind. After unbind, any fragment code that reads these fields sees null.
 */
package bramevio.com.controllers.home.left;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.BadgeImageView;

public class GazeteListFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment. Set to null on unbind so that a second unbind can be detected.
   */
  private GazeteListFragment fragment;

  @UiThread
  public GazeteListFragment_ViewBinding(GazeteListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", LinearLayout.class);
    fragment.imageViewGazeteListHome = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListHome, "field 'imageViewGazeteListHome'", ImageView.class);
    fragment.imageViewGazeteListInfo = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListInfo, "field 'imageViewGazeteListInfo'", ImageView.class);
    // The alert button is looked up as BadgeImageView, so the layout element with this id must be
    // that type.
    fragment.imageViewGazeteListAlert = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListAlert, "field 'imageViewGazeteListAlert'", BadgeImageView.class);
    fragment.imageViewGazeteListThemeSwitch = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListThemeSwitch, "field 'imageViewGazeteListThemeSwitch'", ImageView.class);
    fragment.imageViewGazeteListSaved = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListSaved, "field 'imageViewGazeteListSaved'", ImageView.class);
    fragment.linearLayoutGazeteListSearch = Utils.findRequiredViewAsType(source, R.id.linearLayoutGazeteListSearch, "field 'linearLayoutGazeteListSearch'", LinearLayout.class);
    fragment.imageViewGazeteListSearch = Utils.findRequiredViewAsType(source, R.id.imageViewGazeteListSearch, "field 'imageViewGazeteListSearch'", ImageView.class);
    fragment.imageViewSearchGazeteCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewSearchGazeteCloseButton, "field 'imageViewSearchGazeteCloseButton'", ImageView.class);
    fragment.editTextGazeteListSearch = Utils.findRequiredViewAsType(source, R.id.editTextGazeteListSearch, "field 'editTextGazeteListSearch'", EditText.class);
    fragment.linearLayoutLanguage = Utils.findRequiredViewAsType(source, R.id.linearLayoutLanguage, "field 'linearLayoutLanguage'", LinearLayout.class);
    // The language toggle is looked up as a plain ImageView, not as a toggle widget.
    fragment.toggleButtonLanguage = Utils.findRequiredViewAsType(source, R.id.toggleButtonLanguage, "field 'toggleButtonLanguage'", ImageView.class);
    fragment.imageViewLanguage = Utils.findRequiredViewAsType(source, R.id.imageViewLanguage, "field 'imageViewLanguage'", ImageView.class);
    fragment.listViewLanguage = Utils.findRequiredViewAsType(source, R.id.listViewLanguage, "field 'listViewLanguage'", ListView.class);
    // The gazete list must be an ExpandableListView in the layout.
    fragment.listViewGazete = Utils.findRequiredViewAsType(source, R.id.listViewGazete, "field 'listViewGazete'", ExpandableListView.class);
    // The swipe-refresh container comes from the AndroidX swiperefreshlayout library, so the
    // layout must use that class for this id.
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GazeteListFragment fragment = this.fragment;
    // A second unbind throws IllegalStateException instead of silently succeeding.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so the null check above catches any repeated call.
    this.fragment = null;

    // Every field assigned in the constructor is cleared here. A view added to the constructor
    // needs a matching line here to avoid holding onto the old view tree.
    fragment.mainContent = null;
    fragment.imageViewGazeteListHome = null;
    fragment.imageViewGazeteListInfo = null;
    fragment.imageViewGazeteListAlert = null;
    fragment.imageViewGazeteListThemeSwitch = null;
    fragment.imageViewGazeteListSaved = null;
    fragment.linearLayoutGazeteListSearch = null;
    fragment.imageViewGazeteListSearch = null;
    fragment.imageViewSearchGazeteCloseButton = null;
    fragment.editTextGazeteListSearch = null;
    fragment.linearLayoutLanguage = null;
    fragment.toggleButtonLanguage = null;
    fragment.imageViewLanguage = null;
    fragment.listViewLanguage = null;
    fragment.listViewGazete = null;
    fragment.swipeRefreshLayout = null;
  }
}
