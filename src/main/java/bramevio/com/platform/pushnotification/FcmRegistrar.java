/*
 * Registers the device for push messages and manages its topic subscriptions. registerDevice
 * clears the sentTokenToServer preference, fetches the instance ID token on a worker thread, and
 * in the success callback uploads the token, subscribes the default topics and, for premium users,
 * the user's own topics, then sets the flag back to true. subscribeTopics trims subscriptions to
 * the configured limits when ad removal has not been purchased, re-subscribes every stored topic,
 * and joins the language and suggestion configuration topics. The single-topic helpers pass the
 * topic name through unchanged and ignore any exception.
 */
package bramevio.com.platform.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

/**
 * Subscribes to FCM topics and sends the device token to the backend.
 */
public class FcmRegistrar {
    /**
     * Each entry gets a "/topics/" prefix in subscribeDefaultTopics, so "global" is subscribed as
     * "/topics/global".
     */
    private static final String[] DEFAULT_TOPICS = new String[] {"global"};
    private static final String TAG = "RegIntentService";

    public static void registerDevice(final Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // commit() writes synchronously, so the flag is already false before the worker thread
        // starts; only the success callback sets it true again, so a false value means the last
        // registration has not run all of its steps.
        sharedPreferences.edit().putBoolean("sentTokenToServer", false).commit();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener runs later, only when the token request succeeds; the catch
                    // below covers only exceptions thrown while starting the request and attaching
                    // the listener, not those thrown inside onSuccess.
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String deviceToken = instanceIdResult.getToken();
                                    Log.i(TAG, "Firebase Registration Token received");

                                    // Order matters: the token goes to the backend first, then
                                    // default topics, then paid topics only while premium is
                                    // active.
                                    sendTokenToServer(context, deviceToken);
                                    subscribeDefaultTopics(context);

                                    if (AppUtils.isPremiumActive()) {
                                        subscribeTopics(context);
                                    }

                                    // Reached only if every step above returned without throwing,
                                    // so true means the token upload was issued and topics were
                                    // subscribed.
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sentTokenToServer", true).apply();
                                }
                            });
                } catch (Exception e) {
                    Log.d(TAG, "Failed to complete token refresh", e);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sentTokenToServer", false).apply();
                }
                // Sent once the listener is attached or the start has failed, so receivers cannot
                // infer from it that onSuccess has run; they should read sentTokenToServer
                // instead.
                Intent registrationComplete = new Intent("registrationComplete");
                LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
            }
        }).start();
    }

    /**
     * Passes the application context, so ApiService is not given the caller's Activity or Service
     * context.
     */
    private static void sendTokenToServer(Context context, String tokenKey) {
        // send notification token key to the server
        new ApiService(context.getApplicationContext()).putUserPushNotificationToken2(tokenKey);
    }

    /**
     * Without the ad-removal purchase, topics beyond the free limits are unsubscribed and the
     * trimmed map is saved before everything still stored is re-subscribed.
     */
    public static void subscribeTopics(Context context) {
        if(!AppUtils.isRemoveAdsPurchased()) {
            List<TopicData> list = AppUtils.getSubscribedTopicsByType(context, 2);
            int i = 0;
            int j = 0;
            int k = 0;
            // Keeps the first maxItems type-2 topics and unsubscribes the rest; with maxItems of 3
            // and five topics, indices 3 and 4 are removed.
            while (k < list.size()) {
                if (j >= AppConstants.AppState.maxItems) {
                    List<TopicData> itemTopics = list;
                    int itemIndex = k;
                    AppUtils.unsubscribeTopic(context, itemTopics.get(itemIndex), true, !true);
                }
                j++;
                k++;
            }
            // Same trimming for type-0 topics, limited by maxPages.
            list = AppUtils.getSubscribedTopicsByType(context, 0);
            j = 0;
            i = 0;
            while (i < list.size()) {
                if (j >= AppConstants.AppState.maxPages) {
                    List<TopicData> pageTopics = list;
                    int pageIndex = i;
                    AppUtils.unsubscribeTopic(context, pageTopics.get(pageIndex), true, !true);
                }
                j++;
                i++;
            }
            // Persists the topic map only after both trimming passes, so the saved state matches
            // the subscriptions left.
            BramevioDbHelper.getInstance(context).saveTopicMap();
        }
        // Re-subscribes every topic still stored, which restores subscriptions after a token
        // change.
        Iterator iterator = AppUtils.getSubscribedTopics(context).iterator();
        while (iterator.hasNext()) {
            AppUtils.subscribeTopic(context, (TopicData) iterator.next(), false, false);
        }
        // Lowercased with Locale.US so the topic name does not depend on the device locale; a
        // language of "TR" gives "conf.countrychosen.tr".
        FirebaseMessaging.getInstance().subscribeToTopic("conf.countrychosen." + AppUtils.getCurrentGazeteLanguage().toLowerCase(Locale.US));

        // Each flag is encoded as 1 or 0, e.g. "conf.newssuggestions.1" when news suggestions are
        // enabled.
        FirebaseMessaging.getInstance().subscribeToTopic("conf.newssuggestions." + (AppUtils.isNewsSuggestionEnabled() ? 1 : 0));

        FirebaseMessaging.getInstance().subscribeToTopic("conf.articlesuggestions." + (AppUtils.isArticleSuggestionEnabled() ? 1 : 0));
    }

    /**
     * Unlike subscribeDefaultTopics, no "/topics/" prefix is added; any exception from the
     * messaging call is swallowed.
     */
    public static void subscribeTopic(Context context, String pFrm) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(pFrm);
        } catch (Exception e) {

        }
    }

    public static void subscribeDefaultTopics(Context context) {
        for (String topic : DEFAULT_TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }

    /**
     * Mirrors subscribeTopic: the name is used as-is and failures are ignored.
     */
    public static void unsubscribeTopic(Context context, String pFrm) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(pFrm);
        } catch (Exception e) {

        }
    }

}
