/*
 * Binds the six views a NotificationSettingsListFragment uses by looking each one up by id in the
 * given root view and storing it in the matching fragment field; unbind reverses this by setting
 * every field back to null. The constructor needs the fragment's layout already inflated into
 * source, and each binding can be unbound only once.
 */
package bramevio.com.controllers.notifications;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class NotificationSettingsListFragment_ViewBinding implements Unbinder {
  private NotificationSettingsListFragment fragment;

  @UiThread
  public NotificationSettingsListFragment_ViewBinding(NotificationSettingsListFragment fragment,
                                                      View source) {
    this.fragment = fragment;

    // Each lookup is required: if the id is absent or the view has another class,
    // findRequiredViewAsType throws, naming the quoted field in its message, instead of leaving
    // the field null.
    fragment.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", CoordinatorLayout.class);
    fragment.recyclerViewNotificationSettingsList = Utils.findRequiredViewAsType(source, R.id.recyclerViewNotificationSettingsList, "field 'recyclerViewNotificationSettingsList'", RecyclerView.class);
    fragment.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
    fragment.imageViewNotificationSettingsClearAll = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettingsClearAll, "field 'imageViewNotificationSettingsClearAll'", ImageView.class);
    fragment.imageViewNotificationSettings = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettings, "field 'imageViewNotificationSettings'", ImageView.class);
    fragment.imageViewNotificationSettingsBack = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettingsBack, "field 'imageViewNotificationSettingsBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsListFragment fragment = this.fragment;
    // A second unbind fails here, because the first one cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mainContent = null;
    fragment.recyclerViewNotificationSettingsList = null;
    fragment.imageViewYaziHeader = null;
    fragment.imageViewNotificationSettingsClearAll = null;
    fragment.imageViewNotificationSettings = null;
    fragment.imageViewNotificationSettingsBack = null;
  }
}
