/*
 * Binds the header text field of a YazarListAdapter.ViewHolderParent to its view inside a group
 * header row, and nulls it on unbind. Unbind is valid once per binding.
 */
package bramevio.com.controllers.home.right;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YazarListAdapter$ViewHolderParent_ViewBinding implements Unbinder {
  private YazarListAdapter.ViewHolderParent target;

  @UiThread
  public YazarListAdapter$ViewHolderParent_ViewBinding(YazarListAdapter.ViewHolderParent target,
      View source) {
    this.target = target;

    target.textViewYazarHeader = Utils.findRequiredViewAsType(source, R.id.textViewYazarHeader, "field 'textViewYazarHeader'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YazarListAdapter.ViewHolderParent target = this.target;
    // Clearing the stored target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewYazarHeader = null;
  }
}
