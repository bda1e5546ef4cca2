/*
 * Binds the three view fields of a LanguageAdapter.ViewHolder to one language row by id and clears
 * them on unbind. A second unbind throws.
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

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Cleared on unbind so that a repeated call is detected.
   */
  private LanguageAdapter.ViewHolder holder;

  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    // Throws if a required id is missing from the row or has another view type.
    holder.textViewLanguage = Utils.findRequiredViewAsType(view, R.id.textViewLanguage, "field 'textViewLanguage'", CustomTextView.class);
    holder.textViewCountry = Utils.findRequiredViewAsType(view, R.id.textViewCountry, "field 'textViewCountry'", CustomTextView.class);
    holder.imageViewCountryFlag = Utils.findRequiredViewAsType(view, R.id.imageViewCountryFlag, "field 'imageViewCountryFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so the next unbind stops at the null
    // check.
    this.holder = null;

    holder.textViewLanguage = null;
    holder.textViewCountry = null;
    holder.imageViewCountryFlag = null;
  }
}
