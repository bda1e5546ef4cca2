/*
 * Finds fourteen views by ID under a source view and assigns them to the fields of a
 * YaziDetailTTSView target. Lookups happen in the constructor in field order, and unbind nulls the
 * same fourteen fields and can run only once.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YaziDetailTTSView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private YaziDetailTTSView target;

  /**
   * Must run on the UI thread; every lookup is required, so an absent ID or a wrong view type
   * throws IllegalStateException naming the field, and the fields after it stay unset.
   */
  @UiThread
  public YaziDetailTTSView_ViewBinding(YaziDetailTTSView target, View source) {
    this.target = target;

    target.frameLayoutTts = Utils.findRequiredViewAsType(source, R.id.frameLayoutTts, "field 'frameLayoutTts'", FrameLayout.class);
    target.imageViewContinueBackgroundButton = Utils.findRequiredViewAsType(source, R.id.imageViewContinueBackgroundButton, "field 'imageViewContinueBackgroundButton'", ImageView.class);
    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    // These three fields are typed CustomTextView, so the layout must use that class for these IDs
    // or the lookup fails.
    target.textViewTTSString = Utils.findRequiredViewAsType(source, R.id.textViewTTSString, "field 'textViewTTSString'", CustomTextView.class);
    target.textViewTTSStringPrev = Utils.findRequiredViewAsType(source, R.id.textViewTTSStringPrev, "field 'textViewTTSStringPrev'", CustomTextView.class);
    target.textViewTTSStringNext = Utils.findRequiredViewAsType(source, R.id.textViewTTSStringNext, "field 'textViewTTSStringNext'", CustomTextView.class);
    target.progressBarTTS = Utils.findRequiredViewAsType(source, R.id.progressBarTTS, "field 'progressBarTTS'", ProgressBar.class);
    target.linearLayoutMediaControls = Utils.findRequiredViewAsType(source, R.id.linearLayoutMediaControls, "field 'linearLayoutMediaControls'", LinearLayout.class);
    target.imageButtonPlayPause = Utils.findRequiredViewAsType(source, R.id.imageButtonPlayPause, "field 'imageButtonPlayPause'", ImageButton.class);
    target.imageButtonRewind = Utils.findRequiredViewAsType(source, R.id.imageButtonRewind, "field 'imageButtonRewind'", ImageButton.class);
    target.imageButtonForward = Utils.findRequiredViewAsType(source, R.id.imageButtonForward, "field 'imageButtonForward'", ImageButton.class);
    target.buttonSpeedMinus = Utils.findRequiredViewAsType(source, R.id.buttonSpeedMinus, "field 'buttonSpeedMinus'", Button.class);
    target.textViewSpeed = Utils.findRequiredViewAsType(source, R.id.textViewSpeed, "field 'textViewSpeed'", TextView.class);
    target.buttonSpeedPlus = Utils.findRequiredViewAsType(source, R.id.buttonSpeedPlus, "field 'buttonSpeedPlus'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaziDetailTTSView target = this.target;
    // Guards against a second unbind, which would otherwise have no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released from here on.
    this.target = null;

    // After these assignments the target holds no view from source, and any code reading these
    // fields gets null.
    target.frameLayoutTts = null;
    target.imageViewContinueBackgroundButton = null;
    target.imageViewCloseButton = null;
    target.textViewTTSString = null;
    target.textViewTTSStringPrev = null;
    target.textViewTTSStringNext = null;
    target.progressBarTTS = null;
    target.linearLayoutMediaControls = null;
    target.imageButtonPlayPause = null;
    target.imageButtonRewind = null;
    target.imageButtonForward = null;
    target.buttonSpeedMinus = null;
    target.textViewSpeed = null;
    target.buttonSpeedPlus = null;
  }
}
