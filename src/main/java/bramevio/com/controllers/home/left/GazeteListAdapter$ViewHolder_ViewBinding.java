/*
 * Binds the three view fields of a GazeteListAdapter.ViewHolder to child views of one row, looked
 * up by id, and sets them back to null when the binding is released. The constructor must run
 * before unbind, and unbind may run only once.
 */
package bramevio.com.controllers.home.left;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class GazeteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Set to null on unbind, which is how a second unbind is
   * detected.
   */
  private GazeteListAdapter.ViewHolder holder;

  @UiThread
  public GazeteListAdapter$ViewHolder_ViewBinding(GazeteListAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    // Utils.findRequiredViewAsType throws if the id is missing from the row or the view has
    // another type. The quoted field name appears in that error.
    holder.textViewGazete = Utils.findRequiredViewAsType(view, R.id.textViewGazete, "field 'textViewGazete'", CustomTextView.class);
    holder.imageViewGazete = Utils.findRequiredViewAsType(view, R.id.imageViewGazete, "field 'imageViewGazete'", ImageView.class);
    holder.imageViewGazeteFav = Utils.findRequiredViewAsType(view, R.id.imageViewGazeteFav, "field 'imageViewGazeteFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GazeteListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind stops at the null check
    // above.
    this.holder = null;

    holder.textViewGazete = null;
    holder.imageViewGazete = null;
    holder.imageViewGazeteFav = null;
  }
}
