/*
 * Fills the ten view fields of a NotificationsListAdapter.ViewHolder from its row view and sets
 * them back to null on unbind. Every lookup is optional, because the adapter uses this one holder
 * class for both the ad row layout and the notification row layout, and a layout may not contain
 * every id. A field whose id is absent stays null, so code using the holder has to null-check it
 * or know which layout the holder wraps.
 */
package bramevio.com.controllers.notifications;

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

public class NotificationsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsListAdapter.ViewHolder holder;

  @UiThread
  public NotificationsListAdapter$ViewHolder_ViewBinding(NotificationsListAdapter.ViewHolder holder,
                                                         View source) {
    this.holder = holder;

    // findOptionalViewAsType returns null for an absent id, but it still fails when a view with
    // that id has a different class.
    holder.relativeLayoutRoot = Utils.findOptionalViewAsType(source, R.id.relativeLayoutRoot, "field 'relativeLayoutRoot'", RelativeLayout.class);
    holder.linearLayoutRoot = Utils.findOptionalViewAsType(source, R.id.linearLayoutRoot, "field 'linearLayoutRoot'", LinearLayout.class);
    holder.imageViewTeaser = Utils.findOptionalViewAsType(source, R.id.imageViewTeaser, "field 'imageViewTeaser'", ImageView.class);
    holder.textViewTitle = Utils.findOptionalViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", CustomTextView.class);
    holder.textViewDescription = Utils.findOptionalViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", CustomTextView.class);
    holder.imageViewGazete = Utils.findOptionalViewAsType(source, R.id.imageViewGazete, "field 'imageViewGazete'", ImageView.class);
    holder.relativeLayoutYazar = Utils.findOptionalViewAsType(source, R.id.relativeLayoutYazar, "field 'relativeLayoutYazar'", RelativeLayout.class);
    holder.imageViewYazar = Utils.findOptionalViewAsType(source, R.id.imageViewYazar, "field 'imageViewYazar'", ImageView.class);
    holder.textViewDate = Utils.findOptionalViewAsType(source, R.id.textViewDate, "field 'textViewDate'", CustomTextView.class);
    holder.adContainer = Utils.findOptionalViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsListAdapter.ViewHolder holder = this.holder;
    // A repeated unbind throws, since the first call cleared the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.relativeLayoutRoot = null;
    holder.linearLayoutRoot = null;
    holder.imageViewTeaser = null;
    holder.textViewTitle = null;
    holder.textViewDescription = null;
    holder.imageViewGazete = null;
    holder.relativeLayoutYazar = null;
    holder.imageViewYazar = null;
    holder.textViewDate = null;
    holder.adContainer = null;
  }
}
