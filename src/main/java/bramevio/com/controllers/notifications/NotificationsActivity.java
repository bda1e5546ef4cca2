/*
 * Shows the notifications list in one pane of a LinearLayout and sizes it against a detail pane
 * through layout weights, which are chosen by DetailMode and screen orientation. onCreate installs
 * the list fragment, locks phones to portrait and applies NO_DETAIL a little later. Orientation
 * changes reapply the current mode. Each resume reloads the list, resets the stored notification
 * count and cancels the app's posted notifications. Picking a notification ends the activity and
 * returns that article to the caller as its result.
 */
package bramevio.com.controllers.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.articles.Article;
import bramevio.com.R;
import bramevio.com.controllers.detail.YaziDetailFragment;
import bramevio.com.controllers.other.BaseActivity2;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@SuppressLint("NonConstantResourceId")
public class NotificationsActivity extends BaseActivity2 implements NotificationsListFragment.NotificationSelectionListener {
  /**
   * Set from the is_tablet resource in onCreate; it is static, so it holds whatever value the last
   * instance set.
   */
  public static boolean isTablet = false;
  NotificationsListFragment listFragment;
  YaziDetailFragment detailFragment;
  @BindView(R.id.mainContent)
  LinearLayout mainContent;
  @BindView(R.id.notificationsContainer)
  FrameLayout notificationsContainer;
  @BindView(R.id.notificationsDetailContainer)
  FrameLayout notificationsDetailContainer;
  /**
   * The starting values null and -1 match no real mode or orientation, so the first updateLayout
   * call always applies weights.
   */
  private DetailMode detailMode;
  private int lastOrientation = -1;

  /**
   * NO_DETAIL gives the list all the space (1:0). DETAIL splits list to detail 2:5 in landscape
   * and 2:3 otherwise, so in portrait the detail pane gets 3/5. FULLSCREEN gives the detail pane
   * everything. The work is skipped unless the mode or orientation differs from the last pair
   * applied, and the list fragment is told the new mode after the params are set.
   */
  private void updateLayout(DetailMode detailMode, Configuration configuration) {
    if (this.notificationsDetailContainer != null && this.notificationsContainer != null) {
      if (this.detailMode != detailMode || this.lastOrientation != configuration.orientation) {
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) this.notificationsDetailContainer.getLayoutParams();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) this.notificationsContainer.getLayoutParams();
        if (detailMode == DetailMode.NO_DETAIL) {
          containerParams.weight = 1;
          detailParams.weight = 0;
        } else if (detailMode == DetailMode.DETAIL) {
          if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParams.weight = 2;
            detailParams.weight = 5;
          } else {
            containerParams.weight = 2;
            detailParams.weight = 3;
          }
        } else {
          detailParams.weight = 1;
          containerParams.weight = 0;
        }

        this.detailMode = detailMode;
        this.lastOrientation = configuration.orientation;
        // Setting the changed params back on the views is what requests a new layout; editing the
        // weight fields alone would not.
        this.notificationsDetailContainer.setLayoutParams(detailParams);
        this.notificationsContainer.setLayoutParams(containerParams);
        listFragment.updateLayoutForMode(detailMode, configuration);
      }
    }
  }

  @Override
  public void onPanelClosed() {
  }

  @Override
  public void onBackPressed() {
    // While a detail pane is showing, back goes to the detail fragment instead of closing the
    // activity.
    if (detailFragment != null && detailMode != DetailMode.NO_DETAIL) {
      detailFragment.handleBackPress();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Both orientations reapply the current mode using the configuration now held in resources, so
    // the orientation check in updateLayout sees the change; any other orientation value is
    // ignored.
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        updateLayout(detailMode, getResources().getConfiguration());
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        updateLayout(detailMode, getResources().getConfiguration());
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notifications);
    ButterKnife.bind(this);

    listFragment = new NotificationsListFragment();
    listFragment.setListener(this);

    FragmentManager fragmentManager = getSupportFragmentManager();

    // commit runs asynchronously, so listFragment is not yet attached when onCreate returns.
    fragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
        .replace(R.id.notificationsContainer, listFragment)
        .commit();

    // phones stay in portrait
    isTablet = getResources().getBoolean(R.bool.is_tablet);

    if (!isTablet) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The first layout pass waits 100 ms, which gives the committed transaction time to add
    // listFragment, since updateLayout calls into it. This Handler is created on the main thread,
    // so the runOnUiThread wrapper runs its body directly.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateLayout(DetailMode.NO_DETAIL, getResources().getConfiguration());
          }
        });
      }
    }, 100);

    if (AppUtils.isDarkTheme()) {
      mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
      notificationsContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
      notificationsDetailContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    listFragment.reloadNotifications();
    // Every resume zeroes the stored "notificationCount" and cancels all notifications this app
    // has posted.
    AppUtils.putIntPref("notificationCount", 0);
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
  }

  @Override
  public void onNotificationSelected(Article notification) {
    // The chosen article goes back under the "result" extra with RESULT_OK, and then the activity
    // finishes.
    Intent returnIntent = new Intent();
    returnIntent.putExtra("result", notification);
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }

  /**
   * NO_DETAIL shows only the list, DETAIL shows both panes, and FULLSCREEN shows only the detail
   * pane; updateLayout holds the weights for each.
   */
  public enum DetailMode {
    NO_DETAIL, DETAIL, FULLSCREEN
  }
}
