package bramevio.com.controllers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.articles.Article;
import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.platform.pushnotification.PushListenerService;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.utils.AppUtils;

public class NotificationsTest extends AppTest {

    /** A message as FCM hands it to the app's service: its data, key after value. */
    static void push(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification posted(int id) {
        waitFor("notification " + id, () -> shadowOf(manager()).getNotification(id) != null);
        return shadowOf(manager()).getNotification(id);
    }

    /** The row of a laid-out list that shows the text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row shows " + text);
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPushIsPostedStoredListedAndOpensItsArticle() {
        HomeActivity home = home("EN");
        push("notificationID", "7", "title", "Rates on hold", "message", "Thomas Reid on the long pause",
                "actionMethod", "yazi", "actionID", "2002", "actionName", "Interest rates: the long pause");

        Notification notification = posted(7);
        assertEquals("bramevio_notification_channel_1", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("bramevio_notification_channel_1"));
        assertEquals("Rates on hold", shadowOf(notification).getContentTitle());
        assertEquals(1, AppUtils.getIntPref("notificationCount", 0));

        home.getGazeteListFragment().getView().findViewById(R.id.imageViewGazeteListAlert).performClick();
        NotificationsActivity notifications = follow(home, NotificationsActivity.class);
        // looking at the list clears the posted notifications and the count
        assertEquals(0, shadowOf(manager()).size());
        assertEquals(0, AppUtils.getIntPref("notificationCount", 0));

        RecyclerView list = (RecyclerView) ((ViewGroup) notifications.findViewById(R.id.notificationsContainer)).getChildAt(0);
        row(list, "Rates on hold").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(notifications).getResultCode());
        Intent result = shadowOf(notifications).getResultIntent();
        assertEquals("2002", ((Article) result.getSerializableExtra("result")).title);

        shadowOf(home).receiveResult(new Intent(home, NotificationsActivity.class), Activity.RESULT_OK, result);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(YaziDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2002, ((ServiceObjectYazi) detail.getSerializableExtra("sob")).getID());
        assertEquals(1, NotificationProvider.getInstance().loadCache().size());
    }
}
