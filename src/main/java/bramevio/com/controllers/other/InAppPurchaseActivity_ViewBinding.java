/*
 * Binds the purchase activity's view fields for ButterKnife. The constructors look up each
 * required view by id and assign it to the activity's package-visible field, and unbind clears the
 * fields again. Lookups go through findRequiredViewAsType, which throws if a view is absent or of
 * the wrong type, so the layout must contain all six ids.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class InAppPurchaseActivity_ViewBinding implements Unbinder {
  private InAppPurchaseActivity target;

  @UiThread
  public InAppPurchaseActivity_ViewBinding(InAppPurchaseActivity target) {
    // Without an explicit source view, the window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InAppPurchaseActivity_ViewBinding(InAppPurchaseActivity target, View source) {
    this.target = target;

    target.scrollViewMainContent = Utils.findRequiredViewAsType(source, R.id.scrollViewMainContent, "field 'scrollViewMainContent'", NestedScrollView.class);
    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
    target.linearLayoutSkus = Utils.findRequiredViewAsType(source, R.id.linearLayoutSkus, "field 'linearLayoutSkus'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", CustomTextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InAppPurchaseActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollViewMainContent = null;
    target.imageViewCloseButton = null;
    target.imageViewYaziHeader = null;
    target.linearLayoutSkus = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
  }
}
