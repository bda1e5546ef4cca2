/*
 * Binds a PopupFragment's view fields to the views of its layout and clears them again. The
 * constructor looks up each field's view by id in the source view and casts it to the field's
 * type. unbind nulls the same fields and may run only once.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class PopupFragment_ViewBinding implements Unbinder {
  private PopupFragment target;

  @UiThread
  public PopupFragment_ViewBinding(PopupFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another class; the quoted text
    // names the field in that message.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", CoordinatorLayout.class);
    target.imageViewPopup = Utils.findRequiredViewAsType(source, R.id.imageViewPopup, "field 'imageViewPopup'", ImageView.class);
    target.linearLayoutPopup = Utils.findRequiredViewAsType(source, R.id.linearLayoutPopup, "field 'linearLayoutPopup'", LinearLayout.class);
    target.imageButtonCancel = Utils.findRequiredViewAsType(source, R.id.imageButtonCancel, "field 'imageButtonCancel'", ImageButton.class);
    target.imageButtonOk = Utils.findRequiredViewAsType(source, R.id.imageButtonOk, "field 'imageButtonOk'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.imageViewPopup = null;
    target.linearLayoutPopup = null;
    target.imageButtonCancel = null;
    target.imageButtonOk = null;
  }
}
