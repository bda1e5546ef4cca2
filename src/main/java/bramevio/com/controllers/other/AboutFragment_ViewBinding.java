/*
 * Copies AboutFragment's three views out of a source view by resource id, and clears them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    target.webViewYaziDetail = Utils.findRequiredViewAsType(source, R.id.webViewYaziDetail, "field 'webViewYaziDetail'", WebView.class);
    target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
  }

  /**
   * This can run only once: the target is dropped first, so a second call throws instead of
   * touching the fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCloseButton = null;
    target.webViewYaziDetail = null;
    target.imageViewYaziHeader = null;
  }
}
