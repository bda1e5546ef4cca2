/*
 * Looks up the activity's root LinearLayout and its two FrameLayout panes by id and stores them in
 * the activity's fields; unbind clears those fields and can run only once. The one-argument
 * constructor searches the window's decor view, so it must be called after setContentView.
 */
package bramevio.com.controllers.notifications;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity activity;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity activity, View source) {
    this.activity = activity;

    // A missing id or a wrong view class throws here rather than leaving a field null.
    activity.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", LinearLayout.class);
    activity.notificationsContainer = Utils.findRequiredViewAsType(source, R.id.notificationsContainer, "field 'notificationsContainer'", FrameLayout.class);
    activity.notificationsDetailContainer = Utils.findRequiredViewAsType(source, R.id.notificationsDetailContainer, "field 'notificationsDetailContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mainContent = null;
    activity.notificationsContainer = null;
    activity.notificationsDetailContainer = null;
  }
}
