/*
 * Binds the view fields of YaziDetailCommentAdapter.ViewHolder to views under a row and nulls them
 * on unbind. Unlike the fragment and load-more bindings, every lookup here is optional. The
 * adapter builds this same holder from both the comment row and the ad row layouts, and a field
 * whose id is absent from the inflated layout is left null instead of raising an error. Code using
 * the holder must therefore only touch the fields its row kind provides.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YaziDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private YaziDetailCommentAdapter.ViewHolder target;

    @UiThread
    public YaziDetailCommentAdapter$ViewHolder_ViewBinding(YaziDetailCommentAdapter.ViewHolder target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null when the id is absent, but a view that is found with
        // the wrong type still causes an error.
        target.mainContent = Utils.findOptionalViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
        target.customTextViewMessage = Utils.findOptionalViewAsType(source, R.id.custom_text_view_mesaj, "field 'customTextViewMessage'", CustomTextView.class);
        target.customTextViewSender = Utils.findOptionalViewAsType(source, R.id.custom_text_view_sender, "field 'customTextViewSender'", CustomTextView.class);
        target.customTextViewDate = Utils.findOptionalViewAsType(source, R.id.custom_text_view_date, "field 'customTextViewDate'", CustomTextView.class);
        target.imageViewEmoji = Utils.findOptionalViewAsType(source, R.id.image_view_emoji, "field 'imageViewEmoji'", ImageView.class);
        target.relativeLayoutRoot = Utils.findOptionalViewAsType(source, R.id.relative_layout_root, "field 'relativeLayoutRoot'", RelativeLayout.class);
        target.adContainer = Utils.findOptionalViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YaziDetailCommentAdapter.ViewHolder target = this.target;
        // Like the other bindings, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContent = null;
        target.customTextViewMessage = null;
        target.customTextViewSender = null;
        target.customTextViewDate = null;
        target.imageViewEmoji = null;
        target.relativeLayoutRoot = null;
        target.adContainer = null;
    }
}
