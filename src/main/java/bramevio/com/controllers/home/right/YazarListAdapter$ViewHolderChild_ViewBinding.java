/*
 * Binds the three view fields of a YazarListAdapter.ViewHolderChild to the views with matching ids
 * inside one list row, and clears those fields again on unbind. The constructor fills the fields,
 * and unbind may run only once after it.
 */
package bramevio.com.controllers.home.right;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YazarListAdapter$ViewHolderChild_ViewBinding implements Unbinder {
  private YazarListAdapter.ViewHolderChild target;

  @UiThread
  public YazarListAdapter$ViewHolderChild_ViewBinding(YazarListAdapter.ViewHolderChild target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the row layout lacks the id or the
    // view has another type, so a broken layout surfaces at bind time.
    target.textViewYazar = Utils.findRequiredViewAsType(source, R.id.textViewYazar, "field 'textViewYazar'", CustomTextView.class);
    target.imageViewYazar = Utils.findRequiredViewAsType(source, R.id.imageViewYazar, "field 'imageViewYazar'", ImageView.class);
    target.imageViewYazarFav = Utils.findRequiredViewAsType(source, R.id.imageViewYazarFav, "field 'imageViewYazarFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YazarListAdapter.ViewHolderChild target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewYazar = null;
    target.imageViewYazar = null;
    target.imageViewYazarFav = null;
  }
}
