/*
 * Connects each view field of AddCommentFragment to the view with the matching id under a source
 * view, and clears those fields again on unbind. The constructor has to run on the UI thread after
 * the layout is inflated, because every lookup is required. ButterKnife's findRequiredViewAsType
 * raises an error quoting the field description when an id is absent or its view has another type.
 * Each binding can be unbound only once: unbind drops its own target reference first, so a second
 * call fails, and then sets every field to null.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomEditText;
import bramevio.com.utils.CustomTextView;

/**
 * Writes directly into the fragment's view fields, so those fields must be accessible from this
 * package and cannot be private.
 */
public class AddCommentFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here means the bindings were already
     * cleared.
     */
    private AddCommentFragment target;

    @UiThread
    public AddCommentFragment_ViewBinding(AddCommentFragment target, View source) {
        this.target = target;

        // Each lookup searches source's view hierarchy by id and casts the result to the given
        // class; the quoted text is used only in the error raised when the id is missing or the
        // type differs.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", CustomTextView.class);
        target.imageViewYazar = Utils.findRequiredViewAsType(source, R.id.image_view_yazar, "field 'imageViewYazar'", ImageView.class);
        target.textViewYazar = Utils.findRequiredViewAsType(source, R.id.text_view_yazar, "field 'textViewYazar'", CustomTextView.class);
        target.textViewGazete = Utils.findRequiredViewAsType(source, R.id.text_view_gazete, "field 'textViewGazete'", CustomTextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", CustomTextView.class);
        target.linearLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_title_container, "field 'linearLayoutTitleContainer'", LinearLayout.class);
        target.linearLayoutSocialContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_social_container, "field 'linearLayoutSocialContainer'", LinearLayout.class);
        target.linearLayoutSendContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_send_container, "field 'linearLayoutSendContainer'", LinearLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", ScrollView.class);
        target.linearLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.linear_layout_emoji, "field 'linearLayoutEmoji'", LinearLayout.class);
        // The seven emoji image views are bound one by one, 0 through 6, each to its own id.
        target.imageViewEmoji0 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji0, "field 'imageViewEmoji0'", ImageView.class);
        target.imageViewEmoji1 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji1, "field 'imageViewEmoji1'", ImageView.class);
        target.imageViewEmoji2 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji2, "field 'imageViewEmoji2'", ImageView.class);
        target.imageViewEmoji3 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji3, "field 'imageViewEmoji3'", ImageView.class);
        target.imageViewEmoji4 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji4, "field 'imageViewEmoji4'", ImageView.class);
        target.imageViewEmoji5 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji5, "field 'imageViewEmoji5'", ImageView.class);
        target.imageViewEmoji6 = Utils.findRequiredViewAsType(source, R.id.image_view_emoji6, "field 'imageViewEmoji6'", ImageView.class);
        target.customTextViewUser = Utils.findRequiredViewAsType(source, R.id.custom_text_view_user, "field 'customTextViewUser'", CustomTextView.class);
        target.customEditTextMessage = Utils.findRequiredViewAsType(source, R.id.custom_edit_text_message, "field 'customEditTextMessage'", CustomEditText.class);
        target.customTextViewSendInfo = Utils.findRequiredViewAsType(source, R.id.custom_text_view_send_info, "field 'customTextViewSendInfo'", CustomTextView.class);
        target.customTextViewLimits = Utils.findRequiredViewAsType(source, R.id.custom_text_view_limits, "field 'customTextViewLimits'", CustomTextView.class);
        target.linearLayoutAdAddComment = Utils.findRequiredViewAsType(source, R.id.linear_layout_ad_add_comment, "field 'linearLayoutAdAddComment'", LinearLayout.class);
        target.imageViewOptionClose = Utils.findRequiredViewAsType(source, R.id.image_view_option_close, "field 'imageViewOptionClose'", ImageView.class);
        target.progressBarProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_progress, "field 'progressBarProgress'", ProgressBar.class);
        target.imageViewOptionSend = Utils.findRequiredViewAsType(source, R.id.image_view_option_send, "field 'imageViewOptionSend'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCommentFragment target = this.target;
        // A second unbind finds the field already null and throws rather than clearing the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops referencing the fragment; the local copy
        // is still used below.
        this.target = null;

        // Nulling every field lets the old view hierarchy be garbage-collected while the fragment
        // object lives on; fragment code that reads these fields after unbind sees null.
        target.textViewTitle = null;
        target.imageViewYazar = null;
        target.textViewYazar = null;
        target.textViewGazete = null;
        target.textViewDate = null;
        target.linearLayoutTitleContainer = null;
        target.linearLayoutSocialContainer = null;
        target.linearLayoutSendContainer = null;
        target.mainContent = null;
        target.linearLayoutEmoji = null;
        target.imageViewEmoji0 = null;
        target.imageViewEmoji1 = null;
        target.imageViewEmoji2 = null;
        target.imageViewEmoji3 = null;
        target.imageViewEmoji4 = null;
        target.imageViewEmoji5 = null;
        target.imageViewEmoji6 = null;
        target.customTextViewUser = null;
        target.customEditTextMessage = null;
        target.customTextViewSendInfo = null;
        target.customTextViewLimits = null;
        target.linearLayoutAdAddComment = null;
        target.imageViewOptionClose = null;
        target.progressBarProgress = null;
        target.imageViewOptionSend = null;
    }
}
