/*
 * Fills the six view fields of a NotificationSettingsListAdapter.ViewHolder from the given item
 * view by resource id, and clears them again on unbind. Each lookup is optional, so a layout that
 * lacks one of the ids leaves that field null instead of failing; this matches the nullable fields
 * on the holder.
 */
package bramevio.com.controllers.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class NotificationSettingsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NotificationSettingsListAdapter.ViewHolder holder;

    @UiThread
    public NotificationSettingsListAdapter$ViewHolder_ViewBinding(NotificationSettingsListAdapter.ViewHolder _ViewHolder, View view) {
        this.holder = _ViewHolder;
        // Each lookup casts the found view to the given class; the quoted field name only labels
        // the error raised if that cast fails.
        _ViewHolder.linearLayoutRoot = Utils.findOptionalViewAsType(view, R.id.linearLayoutRoot, "field 'linearLayoutRoot'", LinearLayout.class);
        _ViewHolder.imageViewImage = Utils.findOptionalViewAsType(view, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
        _ViewHolder.textViewTitle = Utils.findOptionalViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        _ViewHolder.textViewDescription = Utils.findOptionalViewAsType(view, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
        _ViewHolder.switchEnableDisable = Utils.findOptionalViewAsType(view, R.id.switchEnableDisable, "field 'switchEnableDisable'", Switch.class);
        _ViewHolder.imageViewDelete = Utils.findOptionalViewAsType(view, R.id.imageViewDelete, "field 'imageViewDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationSettingsListAdapter.ViewHolder _ViewHolder = this.holder;
        // holder doubles as the bound flag: it is nulled first, so a second unbind call falls
        // through to the exception below.
        if (_ViewHolder != null) {
            this.holder = null;
            _ViewHolder.linearLayoutRoot = null;
            _ViewHolder.imageViewImage = null;
            _ViewHolder.textViewTitle = null;
            _ViewHolder.textViewDescription = null;
            _ViewHolder.switchEnableDisable = null;
            _ViewHolder.imageViewDelete = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
