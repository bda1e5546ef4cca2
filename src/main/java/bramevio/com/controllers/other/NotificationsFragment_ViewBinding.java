/*
 * Binds views for NotificationsFragment the ButterKnife way. The constructor looks up the close
 * button and the header image in the inflated view and assigns them to the fragment, and unbind
 * clears them.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // its message.
    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCloseButton = null;
    target.imageViewYaziHeader = null;
  }
}
