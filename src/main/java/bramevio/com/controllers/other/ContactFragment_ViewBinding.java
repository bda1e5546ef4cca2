/*
 * Copies ContactFragment's eight views out of a source view by resource id into the fragment's
 * fields, and sets them to null again on unbind. Each lookup goes through findRequiredViewAsType,
 * which fails when a view is missing or has another type. The quoted field name is used in that
 * failure's message.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomEditText;
import bramevio.com.utils.CustomTextView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * This runs on the UI thread, and the fragment's view fields hold views only once this
   * constructor has finished, which is why ContactFragment reads them after ButterKnife.bind.
   */
  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // The classes passed here must match the field types in ContactFragment, including the custom
    // edit text and text view classes.
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollViewContent, "field 'scrollViewContent'", ScrollView.class);
    target.linearLayoutContactForm = Utils.findRequiredViewAsType(source, R.id.linearLayoutContactForm, "field 'linearLayoutContactForm'", LinearLayout.class);
    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", CustomEditText.class);
    target.editTextCommentComplaintAdvice = Utils.findRequiredViewAsType(source, R.id.editTextCommentComplaintAdvice, "field 'editTextCommentComplaintAdvice'", CustomEditText.class);
    target.textViewSend = Utils.findRequiredViewAsType(source, R.id.textViewSend, "field 'textViewSend'", CustomTextView.class);
    target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
  }

  /**
   * After this call all eight view fields of the fragment are null again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollViewContent = null;
    target.linearLayoutContactForm = null;
    target.imageViewCloseButton = null;
    target.swipeRefreshLayout = null;
    target.editTextEmail = null;
    target.editTextCommentComplaintAdvice = null;
    target.textViewSend = null;
    target.imageViewYaziHeader = null;
  }
}
