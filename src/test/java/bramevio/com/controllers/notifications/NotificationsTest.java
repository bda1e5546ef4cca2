/*
 * Exercises push notifications from end to end. Messages built here are passed straight to
 * PushListenerService, and the posted notifications are read back through the shadow
 * NotificationManager. Their actions are fired as PendingIntents, and the outcome is checked
 * against the app's screens and preferences. The test also talks to the local API server directly
 * over HTTP, both to create comments owned by this device and to check what the server holds after
 * the app acts. The settings list is searched by visible text after a fixed-size layout. Each test
 * builds its own comments, topics and pushes.
 */
package bramevio.com.controllers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.articles.Article;
import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.platform.pushnotification.PushListenerService;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.utils.AppUtils;

public class NotificationsTest extends AppTest {

    /** A message as FCM hands it to the app's service: its data, key after value. */
    static void push(String... data) {
        // The arguments are read in pairs, with the even index as the key and the next index as
        // its value; an odd count makes the last key read past the end and throws
        // ArrayIndexOutOfBoundsException.
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service is created for each message and onMessageReceived is called on it
        // directly, so the app's handling runs without any delivery step.
        Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The id is the notificationID value of the push; the test waits until the shadow manager
     * holds it and then returns the posted Notification.
     */
    static Notification posted(int id) {
        waitFor("notification " + id, () -> shadowOf(manager()).getNotification(id) != null);
        return shadowOf(manager()).getNotification(id);
    }

    /** The row of a laid-out list that shows the text, or null. */
    static View findRow(RecyclerView list, String text) {
        // The list is laid out at an exact 1080 by 1920 so rows are bound; only rows that fit in
        // that height become children, so a row below them is reported as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View row(RecyclerView list, String text) {
        View row = findRow(list, text);
        assertNotNull("a row showing " + text, row);
        return row;
    }

    /**
     * Searches depth-first. A TextView matches only when its whole text equals the given string,
     * compared by characters through contentEquals, so styled text also matches.
     */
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

    /** Posts a form to the stub server as a client of its own, for what the test sets up or checks. */
    JsonNode serverPost(String endpoint, String form) {
        try {
            // The URL is built from the server's port plus /v.2.0/<endpoint>/; setDoOutput turns
            // the request into a POST whose body is the form string as UTF-8 bytes.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v.2.0/" + endpoint + "/").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new ObjectMapper().readTree(c.getInputStream());
        } catch (Exception e) {
            // Any failure, including an error status raised by getInputStream, is wrapped as
            // unchecked so the method can be used inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** A comment this device wrote under the article, by its id on the server. */
    long comment(long yazi, String text) {
        // The new id is read at results.comment.id; a missing path gives 0, and the check below
        // then fails unless the article lists a comment with that id.
        long id = serverPost("putComment", "AppID=" + AppUtils.getAndroidId() + "&yid=" + yazi + "&comment=" + text)
                .path("results").path("comment").path("id").asLong();
        assertTrue(commentStands(yazi, id));
        return id;
    }

    boolean commentStands(long yazi, long id) {
        // Scans every entry of data.results returned by getYaziActivity for the article and
        // compares ids, so it reports whether the comment is still on the server.
        for (JsonNode c : serverPost("getYaziActivity", "YaziID=" + yazi).path("data").path("results")) {
            if (c.path("id").asLong() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theDeleteActionOfACommentNotificationDeletesTheCommentAndDismissesIt() throws Exception {
        long id = comment(2002, "first");
        push("notificationID", "8", "title", "Your comment", "message", "first",
                "actionMethod", "DeleteComment", "actionID", String.valueOf(id));
        // For a DeleteComment push the notification offers two actions, with Delete at index 0 and
        // Reply at index 1.
        Notification notification = posted(8);
        assertEquals("Delete", notification.actions[0].title.toString());
        assertEquals("Reply", notification.actions[1].title.toString());

        notification.actions[0].actionIntent.send();
        // Sending the Delete PendingIntent runs asynchronously, so the test waits for the server
        // to drop the comment before checking that notification 8 was cancelled.
        waitFor("the comment to be deleted", () -> !commentStands(2002, id));
        assertNull(shadowOf(manager()).getNotification(8));
    }

    @Test
    public void theReplyActionAsksForAMessageThenDeletesTheComment() throws Exception {
        long id = comment(2003, "second");
        push("notificationID", "9", "title", "Your comment", "message", "second",
                "actionMethod", "DeleteComment", "actionID", String.valueOf(id));
        // The Reply action does not delete anything itself; it starts an activity, which is read
        // from the application's record of started activities.
        posted(9).actions[1].actionIntent.send();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationDeleteActivity reply = Robolectric.buildActivity(NotificationDeleteActivity.class, started).setup().get();
        // NotificationDeleteActivity shows an AlertDialog whose text field is located by type;
        // confirming with text deletes the comment, cancels notification 9 and finishes the
        // activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("spam, sorry");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the comment to be deleted", () -> !commentStands(2003, id));
        assertNull(shadowOf(manager()).getNotification(9));
        assertTrue(reply.isFinishing());
    }

    /**
     * Returns the first view of the given type in depth-first order, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TopicData topic(int type, String name) {
        TopicData topic = new TopicData();
        topic.type = type;
        topic.topic = name;
        return topic;
    }

    JsonNode userInfo() {
        return serverPost("getUserInfo", "AppID=" + AppUtils.getAndroidId()).path("data").path("results").path(0);
    }

    @Test
    public void inTheSettingsTheUserRemovesATopicAndTurnsNewsSuggestionsOff() {
        Context context = RuntimeEnvironment.getApplication();
        // Two topics are subscribed locally before home opens: an author and a news source. The
        // settings list later shows them by the names the server gives them, Thomas Reid and Civic
        // Desk.
        AppUtils.subscribeTopic(context, topic(TopicData.YAZAR, "author.11.202"), true, false);
        AppUtils.subscribeTopic(context, topic(TopicData.KAYNAK, "newssource.12"), true, false);
        HomeActivity home = home("EN");
        // Entry l3 of the left pane starts the notification settings; follow picks up the started
        // screen.
        home.getGazeteListFragment().getView().findViewById(R.id.l3).performClick();
        NotificationsSettingsActivity settings = follow(home, NotificationsSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.recyclerViewNotificationSettingsList);
        waitFor("the topics' names", () -> findRow(list, "Thomas Reid") != null);

        // Deleting a topic asks for confirmation first, so the positive button of the latest
        // dialog must be clicked before anything changes.
        row(list, "Thomas Reid").findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server must keep only the news source, stored under key t, and the local
        // subscription to the author must be gone, while the Civic Desk row stays.
        waitFor("the server to keep the other topic only", () -> {
            JsonNode topics = userInfo().path("NotificationTopics");
            return topics.size() == 1 && topics.path(0).path("t").asText().equals("newssource.12");
        });
        assertFalse(AppUtils.isTopicSubscribed(context, topic(TopicData.YAZAR, "author.11.202")));
        row(list, "Civic Desk");

        ((Switch) row(list, settings.getString(R.string.news_suggestions)).findViewById(R.id.switchEnableDisable)).performClick();
        waitFor("the server to turn news suggestions off", () -> userInfo().path("NotificationSuggestions").path("NewsSuggestions").asInt() == 0);
        assertEquals(1, userInfo().path("NotificationSuggestions").path("ArticleSuggestions").asInt());
        assertFalse(AppUtils.isNewsSuggestionEnabled());
    }

    @Test
    public void aPushIsPostedStoredListedAndOpensItsArticle() {
        HomeActivity home = home("EN");
        push("notificationID", "7", "title", "Rates on hold", "message", "Thomas Reid on the long pause",
                "actionMethod", "yazi", "actionID", "2002", "actionName", "Interest rates: the long pause");

        Notification notification = posted(7);
        // Posting the push also creates the notification channel it names, and each stored push
        // raises notificationCount by one.
        assertEquals("bramevio_notification_channel_1", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("bramevio_notification_channel_1"));
        assertEquals("Rates on hold", shadowOf(notification).getContentTitle());
        assertEquals(1, AppUtils.getIntPref("notificationCount", 0));

        home.getGazeteListFragment().getView().findViewById(R.id.imageViewGazeteListAlert).performClick();
        NotificationsActivity notifications = follow(home, NotificationsActivity.class);
        // looking at the list clears the posted notifications and the count
        assertEquals(0, shadowOf(manager()).size());
        assertEquals(0, AppUtils.getIntPref("notificationCount", 0));

        // The notification list is the first child of notificationsContainer.
        RecyclerView list = (RecyclerView) ((ViewGroup) notifications.findViewById(R.id.notificationsContainer)).getChildAt(0);
        row(list, "Rates on hold").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(notifications).getResultCode());
        Intent result = shadowOf(notifications).getResultIntent();
        // Tapping a row ends the list with RESULT_OK and an Article whose title field carries the
        // push's actionID, 2002.
        assertEquals("2002", ((Article) result.getSerializableExtra("result")).title);

        // Handing that result to home starts YaziDetailActivity for article 2002, and the
        // provider's cache still holds the one stored notification.
        shadowOf(home).receiveResult(new Intent(home, NotificationsActivity.class), Activity.RESULT_OK, result);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(YaziDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2002, ((ServiceObjectYazi) detail.getSerializableExtra("sob")).getID());
        assertEquals(1, NotificationProvider.getInstance().loadCache().size());
    }

    @Test
    public void aPushWithAnImageAndAGroupShowsThePictureUnderTheGroupsSummary() {
        // The image is served by the local server and becomes the large icon; group comment-42
        // makes the service post a separate summary notification as well.
        push("notificationID", "11", "title", "Two new replies", "message", "On your comment",
                "image", "http://127.0.0.1:" + server.port() + "/yz/202.png", "group", "comment-42");
        Notification notification = posted(11);
        assertNotNull(notification.getLargeIcon());
        assertEquals("comment-42", notification.getGroup());
        // the summary takes the number after the group's dash as its id
        Notification summary = shadowOf(manager()).getNotification(42);
        assertEquals("comment-42", summary.getGroup());
        // The summary is recognized by FLAG_GROUP_SUMMARY together with the shared group key.
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void turningATabletKeepsTheSettingsListAndGivesItThreeColumns() {
        // Starts as a portrait tablet (sw600dp), then adds the land qualifier and applies the
        // configuration change, after which the list must still show the news suggestions row and
        // use three staggered columns.
        ActivityController<NotificationsSettingsActivity> settings = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+land");
        settings.configurationChange();
        RecyclerView list = settings.get().findViewById(R.id.recyclerViewNotificationSettingsList);
        row(list, settings.get().getString(R.string.news_suggestions));
        assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}
