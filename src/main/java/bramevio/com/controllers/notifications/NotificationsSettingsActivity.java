/*
 * Shows the notification settings list full screen and keeps its layout in step with the
 * configuration. onCreate sets the shared tablet flag, then adds a new list fragment or picks up
 * the restored one, and schedules the first updateLayout a moment later. onConfigurationChanged
 * repeats updateLayout with the new configuration. updateLayout always passes NO_DETAIL and does
 * nothing until the fragment's view exists.
 */
package bramevio.com.controllers.notifications;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import bramevio.com.R;
import bramevio.com.controllers.other.BaseActivity;

/**
 * The notification settings screen: hosts NotificationSettingsListFragment (topics and suggestion
 * switches) in a single full-screen container.
 */
public class NotificationsSettingsActivity extends BaseActivity {
  /**
   * Set in onCreate, either freshly created or found in the container after recreation; if nothing
   * is found there it stays null and updateLayout does nothing.
   */
  private NotificationSettingsListFragment listFragment;

  /**
   * The settings screen has no detail pane, so the list is always laid out as NO_DETAIL. The
   * fragment's views exist only once it has been created, hence the check.
   */
  private void updateLayout(Configuration configuration) {
    if (listFragment != null && listFragment.getView() != null) {
      listFragment.updateLayout(NotificationsActivity.DetailMode.NO_DETAIL, configuration);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentContainer(R.id.fragment_container);

    // The fragment reads the shared tablet flag that NotificationsActivity keeps; phones stay in
    // portrait.
    NotificationsActivity.isTablet = getResources().getBoolean(R.bool.is_tablet);
    if (!NotificationsActivity.isTablet) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is retained, so after a recreation the restored one is reused.
    if (savedInstanceState == null) {
      listFragment = new NotificationSettingsListFragment();
      fragmentManager.beginTransaction()
          .replace(R.id.fragment_container, listFragment)
          .commit();
    } else {
      listFragment = (NotificationSettingsListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
    }

    // As in NotificationsActivity, the first layout pass waits until the commit above has created
    // the fragment's views.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The Handler made in onCreate posts to the main thread already, so runOnUiThread runs the
        // layout pass at once rather than posting it again.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateLayout(getResources().getConfiguration());
          }
        });
      }
    }, 100);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Called only for changes the activity handles itself; for any other change the activity is
    // recreated, and the delayed pass in onCreate applies the new configuration.
    updateLayout(newConfig);
  }
}
