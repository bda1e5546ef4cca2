/*
 * Binds the single load-more text view of YaziDetailCommentAdapter.LoadMoreViewHolder to the
 * required id custom_text_view_papirus_load_more under the row view, and nulls it again on unbind.
 */
package bramevio.com.controllers.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YaziDetailCommentAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
    private YaziDetailCommentAdapter.LoadMoreViewHolder target;

    @UiThread
    public YaziDetailCommentAdapter$LoadMoreViewHolder_ViewBinding(YaziDetailCommentAdapter.LoadMoreViewHolder target, View source) {
        this.target = target;

        target.customTextViewLoadMore = Utils.findRequiredViewAsType(source, R.id.custom_text_view_papirus_load_more, "field 'customTextViewLoadMore'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YaziDetailCommentAdapter.LoadMoreViewHolder target = this.target;
        // Unbind may run only once; a second call throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTextViewLoadMore = null;
    }
}
