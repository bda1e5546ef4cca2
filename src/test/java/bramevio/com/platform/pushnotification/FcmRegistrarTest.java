/*
 * Tests push registration. PushListenerService.onNewToken broadcasts registrationComplete locally
 * after every attempt, but it sets sentTokenToServer only once Firebase has a stored token.
 * FcmRegistrar.subscribeTopics trims author and news source topics to the constants' free limits
 * unless the purchase flag is set. Both read and write the application's default preferences and
 * the topic database, so state carries from one call to the next within a test.
 */
package bramevio.com.platform.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppUtils;

public class FcmRegistrarTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The flag reads false when it was never written, which stays the case until a send succeeds.
     */
    private boolean sent() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
    }

    @Test
    public void aNewTokenIsSentOnceGoogleHasGivenOne() {
        // Firebase as a new process has it (its singletons outlive Robolectric's application)
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        // After the clears, initializeApp creates a fresh default app tied to this test's
        // application.
        FirebaseApp.initializeApp(context);
        // A one-element array lets the anonymous receiver count calls, since a captured local must
        // stay effectively final.
        int[] completed = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                completed[0]++;
            }
        }, new IntentFilter("registrationComplete"));
        // create runs the service's onCreate, so onNewToken can be called on a created service
        // without starting it.
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();

        // Google cannot be reached here: no token, nothing sent
        service.onNewToken("token-1");
        // The completion broadcast comes even though nothing was sent, so a count of 1 on its own
        // does not mean success.
        waitFor("the registration to complete", () -> completed[0] == 1);
        assertFalse(sent());

        // the token Google handed out, where its library keeps it
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|" + context.getString(R.string.gcm_defaultSenderId) + "|*",
                        "{\"token\":\"token-1\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();
        // With the entry written above in Firebase's preference file, under the app's sender id,
        // the same token now goes to the server and the count reaches 2.
        service.onNewToken("token-1");
        waitFor("the token to be sent", this::sent);
        assertEquals(2, completed[0]);
    }

    private static TopicData topic(int type, String name) {
        TopicData topic = new TopicData();
        topic.type = type;
        topic.topic = name;
        return topic;
    }

    @Test
    public void withoutThePurchaseTopicsOverTheServersFreeLimitsAreDropped() {
        ServiceObjectConstants constants = constants();
        int authors = constants.getSubscribed_author_free_limit();
        int sources = constants.getSubscribed_newssource_free_limit();
        // Each type gets two more than its limit, so exactly two of each must be dropped; for
        // example, a limit of 5 gives 7 subscriptions and 5 kept.
        for (int i = 0; i < authors + 2; i++) {
            AppUtils.subscribeTopic(context, topic(TopicData.YAZAR, "author.11." + i), true, false);
        }
        for (int i = 0; i < sources + 2; i++) {
            AppUtils.subscribeTopic(context, topic(TopicData.KAYNAK, "newssource." + i), true, false);
        }

        AppUtils.setCurrentGazeteLanguage("EN");
        FcmRegistrar.subscribeTopics(context);
        assertEquals(authors, AppUtils.getSubscribedTopicsByType(context, TopicData.YAZAR).size());
        assertEquals(sources, AppUtils.getSubscribedTopicsByType(context, TopicData.KAYNAK).size());
        // what is kept is saved: a new process reads the same
        BramevioDbHelper.getInstance(context).setTopicMap(new HashMap<String, TopicData>());
        // Emptying the in-memory map and then reloading it from the database proves the trimmed
        // set was written, not just held in memory.
        BramevioDbHelper.getInstance(context).loadTopicMap(context);
        assertEquals(authors + sources, AppUtils.getSubscribedTopics(context).size());

        // with the purchase, nothing is dropped
        AppUtils.subscribeTopic(context, topic(TopicData.YAZAR, "author.12.1"), true, false);
        // The flag is cleared in finally, so a failing subscribe leaves no purchased state for
        // later tests.
        AppUtils.setRemoveAdsPurchased(true);
        try {
            FcmRegistrar.subscribeTopics(context);
        } finally {
            AppUtils.setRemoveAdsPurchased(false);
        }
        assertEquals(authors + 1, AppUtils.getSubscribedTopicsByType(context, TopicData.YAZAR).size());
    }
}
