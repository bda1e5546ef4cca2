/*
 * Finds each of the nine annotated views of YaziDetailOptionsView by ID under a source view and
 * assigns it to the matching field of the target. The constructor does all lookups at once, and
 * unbind sets the same fields back to null and may run only once per binding.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class YaziDetailOptionsView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private YaziDetailOptionsView target;

  /**
   * Must run on the UI thread; a missing ID or a view of the wrong type throws
   * IllegalStateException whose message uses the field description, and later fields stay
   * unassigned.
   */
  @UiThread
  public YaziDetailOptionsView_ViewBinding(YaziDetailOptionsView target, View source) {
    this.target = target;

    target.relativeLayoutOptionsContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutOptionsContainer, "field 'relativeLayoutOptionsContainer'", RelativeLayout.class);
    target.linearLayoutOptionsContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutOptionsContainer, "field 'linearLayoutOptionsContainer'", LinearLayout.class);
    target.radioGroupColor = Utils.findRequiredViewAsType(source, R.id.radioGroupColor, "field 'radioGroupColor'", RadioGroup.class);
    target.radioGroupFont = Utils.findRequiredViewAsType(source, R.id.radioGroupFont, "field 'radioGroupFont'", RadioGroup.class);
    target.radioGroupLineHeight = Utils.findRequiredViewAsType(source, R.id.radioGroupLineHeight, "field 'radioGroupLineHeight'", RadioGroup.class);
    target.radioGroupColorWhite = Utils.findRequiredViewAsType(source, R.id.radioGroupColorWhite, "field 'radioGroupColorWhite'", RadioButton.class);
    target.seekBarFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarFontSize, "field 'seekBarFontSize'", SeekBar.class);
    target.textViewDecFontSize = Utils.findRequiredViewAsType(source, R.id.textViewDecFontSize, "field 'textViewDecFontSize'", TextView.class);
    target.textViewIncFontSize = Utils.findRequiredViewAsType(source, R.id.textViewIncFontSize, "field 'textViewIncFontSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaziDetailOptionsView target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees the released state.
    this.target = null;

    // The target keeps no references to the views found under source after this point.
    target.relativeLayoutOptionsContainer = null;
    target.linearLayoutOptionsContainer = null;
    target.radioGroupColor = null;
    target.radioGroupFont = null;
    target.radioGroupLineHeight = null;
    target.radioGroupColorWhite = null;
    target.seekBarFontSize = null;
    target.textViewDecFontSize = null;
    target.textViewIncFontSize = null;
  }
}
