/*
 * Receives push data messages, records each one in the in-app notification list, and shows it as a
 * system notification. onMessageReceived drops any message without notificationID, stores the
 * payload as an Article either through the live NotificationProvider or in a JSON list in shared
 * preferences, bumps the unread counter, refreshes the home list if it is open, then calls
 * showNotification. showNotification picks the tap target (article detail for HABER or YAZI
 * content, otherwise the home or launch screen), adds Delete and Reply actions for DeleteComment
 * messages, and on pre-M devices posts a plain notification at once. On M and later it creates the
 * channel where needed and hands everything to ImageNotificationTask, which loads the image with
 * Glide and posts either an image or a text notification, plus a group summary on N and later.
 * onNewToken reruns the full device registration.
 */
package bramevio.com.platform.pushnotification;

import app.articles.Article;
import app.articles.TypedContent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.notifications.NotificationDeleteActivity;
import bramevio.com.controllers.other.LaunchActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.RandomUtils;
import bramevio.com.utils.receiver.NotificationActionReceiver;

/**
 * Servisin içinde "notificationID" olmasi zorunlu.
 */
public class PushListenerService extends FirebaseMessagingService {

    private static final String TAG = "PushListenerService";

    /**
     * Shared by every builder in this class and by the channel created on O and later, so changing
     * it creates a new channel rather than updating the old one.
     */
    private final String channelId = "bramevio_notification_channel_1";

    /**
     * Builds the same tap intent as the notification path, for callers outside this service: HABER
     * and YAZI open YaziDetailActivity with the parsed content under "pd"; anything else opens
     * HomeActivity when one exists, otherwise LaunchActivity.
     */
    public static Intent buildIntent(Context context, String actionMethod, String actionID, String actionNAME){
        TypedContent type = HomeActivity.openAction(actionMethod, actionID, actionNAME, null);
        Intent intent;

        //check if the type is haber or yazi then open the detail activity
        if (type.getType() == TypedContent.ContentType.HABER || type.getType() == TypedContent.ContentType.YAZI){
            // Returns early, so the detail intent gets NEW_TASK but not CLEAR_TOP.
            intent = new Intent(context, YaziDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("actionMethod", actionMethod);
            intent.putExtra("actionID", actionID);
            intent.putExtra("actionName", actionNAME);
            intent.putExtra("pd", type);
            return intent;
        }else {
            if(HomeActivity.getInstance() != null) {
                // Uses the live HomeActivity as context, so no NEW_TASK flag is added on this
                // branch.
                intent = new Intent(HomeActivity.getInstance(), HomeActivity.class);
            } else {
                intent = new Intent(context, LaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // CLEAR_TOP applies to both the home and launch targets, bringing an existing instance
        // forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("actionMethod", actionMethod);
        intent.putExtra("actionID", actionID);
        intent.putExtra("actionName", actionNAME);
        return intent;
    }

    /**
     * Builds and posts the system notification; notificationID must parse as an int, because it
     * becomes the notification ID and is used again in the action extras.
     */
    private void showNotification(String notificationID, String title, String message, String actionMethod,
                                  String actionID, String actionNAME, String imageUrl, String group) {
        // Set the type of intent that will occur
        Class intentClass;
        // Opens the home screen directly when it is alive; otherwise LaunchActivity starts the app
        // from scratch.
        if(HomeActivity.getInstance() != null) {
            intentClass = HomeActivity.class;
        } else {
            intentClass = LaunchActivity.class;
        }

        Intent resultIntent = new Intent(this, intentClass);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("actionMethod", actionMethod);
        resultIntent.putExtra("actionID", actionID);
        resultIntent.putExtra("actionName", actionNAME);

        RandomUtils randomUtils = new RandomUtils();

        // A random request code keeps this PendingIntent from matching another notification's, so
        // extras from one message do not replace another's; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pending = PendingIntent.getActivity(this,
                randomUtils.randomInt(),
                resultIntent,
                AppUtils.addImmutableFlag(PendingIntent.FLAG_ONE_SHOT));

        // Used only for HABER and YAZI content; "pd" is added later, once the content type has
        // been checked on each path.
        Intent detailIntent = new Intent(this, YaziDetailActivity.class);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        detailIntent.putExtra("actionMethod", actionMethod);
        detailIntent.putExtra("actionID", actionID);
        detailIntent.putExtra("actionName", actionNAME);

        // bildirim sesi
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + (R.raw.notification_sound));

        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager = null;

        // Parses the action once here; both the pre-M branch and the image task decide the tap
        // target from this type.
        final TypedContent type = HomeActivity.openAction(actionMethod, actionID, actionNAME, null);

        // delete notification
        NotificationCompat.Action.Builder deleteAction = null;
        NotificationCompat.Action.Builder replyAction = null;
        boolean hasActionButtons = false;
        // Only DeleteComment messages get action buttons; the log call here requires actionID to
        // be non-null.
        if(actionMethod != null && actionMethod.equalsIgnoreCase("DeleteComment") ) {
            Log.i("delete action service", actionID);
            hasActionButtons = true;

            // actionType 0 marks the delete button; the receiver gets both the comment ID and the
            // notification ID.
            Intent deleteIntent = new Intent(this, NotificationActionReceiver.class);
            deleteIntent.putExtra("actionType", 0);
            deleteIntent.putExtra("actionID", actionID);
            deleteIntent.putExtra("notificationID", notificationID);

            // Request code 0 flags mean a later PendingIntent with the same request code would
            // match this one, which the random code avoids.
            PendingIntent pendingDelete = PendingIntent.getBroadcast(getApplicationContext(),
                    randomUtils.randomInt(),
                    deleteIntent,
                    AppUtils.addImmutableFlag(0));

            deleteAction = new NotificationCompat.Action.Builder(R.drawable.ic_delete, "Delete", pendingDelete);

            // actionType 1 marks the reply button, which opens an activity instead of a broadcast.
            Intent replyIntent = new Intent(this, NotificationDeleteActivity.class);
            replyIntent.putExtra("actionType", 1);
            replyIntent.putExtra("actionID", actionID);
            replyIntent.putExtra("notificationID", notificationID);

            PendingIntent pendingReply = PendingIntent.getActivity(this,
                    randomUtils.randomInt(),
                    replyIntent,
                    AppUtils.addImmutableFlag(0));

            replyAction = new NotificationCompat.Action.Builder(R.drawable.ic_reply, "Reply", pendingReply);
        }

        // Below M, the notification is built and posted synchronously with no image, channel or
        // group.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true);
            if (type.getType() == TypedContent.ContentType.HABER || type.getType() == TypedContent.ContentType.YAZI) {
                detailIntent.putExtra("pd", type);
                notificationBuilder.setContentIntent(PendingIntent.getActivity(this,
                        randomUtils.randomInt(), detailIntent,
                        AppUtils.addImmutableFlag(PendingIntent.FLAG_ONE_SHOT)));
            } else {
                notificationBuilder.setContentIntent(pending);
            }
            // Uses the default system sound and lights.
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

            // add delete comment actions for notification side
            if(hasActionButtons && deleteAction != null && replyAction != null) {
                notificationBuilder.addAction(deleteAction.build());
                notificationBuilder.addAction(replyAction.build());
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }

            // Issue the notification
            notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an ID that is already shown replaces that notification; a non-numeric
            // notificationID throws NumberFormatException here.
            notificationManager.notify(Integer.valueOf(notificationID), notificationBuilder.build());
        } else {

            // On O and later a notification needs a channel; creating one that already exists with
            // the same ID does not add a second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }

            // The Glide request is started on the main thread; the notification is posted from its
            // callback.
            AppUtils.runOnMainThread(new ImageNotificationTask(this, imageUrl, title, message,
                    type, detailIntent, randomUtils, pending, group, hasActionButtons, deleteAction,
                    replyAction, notificationID));
        }
    }

    /**
     * Carries every value showNotification has computed to the Glide callbacks, so the image and
     * text paths build the same notification apart from the large icon.
     */
    private class ImageNotificationTask implements Runnable {
        final PushListenerService service;
        final String imageUrl;
        final String title;
        final String message;
        final TypedContent content;
        final Intent intent;
        final RandomUtils randomUtils;
        final PendingIntent pendingIntent;
        final String group;
        final boolean hasActions;
        final NotificationCompat.Action.Builder deleteAction;
        final NotificationCompat.Action.Builder replyAction;
        final String notificationId;

        ImageNotificationTask(PushListenerService service, String imageUrl, String title, String message,
                              TypedContent content, Intent intent, RandomUtils randomUtils,
                              PendingIntent pendingIntent, String group, boolean hasActions,
                              NotificationCompat.Action.Builder deleteAction,
                              NotificationCompat.Action.Builder replyAction, String notificationId) {
            this.service = service;
            this.imageUrl = imageUrl;
            this.title = title;
            this.message = message;
            this.content = content;
            this.intent = intent;
            this.randomUtils = randomUtils;
            this.pendingIntent = pendingIntent;
            this.group = group;
            this.hasActions = hasActions;
            this.deleteAction = deleteAction;
            this.replyAction = replyAction;
            this.notificationId = notificationId;
        }

        /**
         * Loads imageUrl as a Bitmap; the result or failure arrives in ImageTarget.
         */
        @Override
        public void run() {
            ImageLoader2.getRequestManager(service)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new ImageTarget(this));
        }

        /**
         * Glide target that picks which notification is shown, based on whether the image loaded.
         */
        class ImageTarget extends SimpleTarget<Bitmap> {
            final ImageNotificationTask task;

            ImageTarget(ImageNotificationTask task) {
                this.task = task;
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap,
                                        @Nullable GlideAnimation<? super Bitmap> glideAnimation) {
                // A successful load shows the image notification with the bitmap as the large
                // icon.
                AppUtils.runOnMainThread(new ShowImageNotification(bitmap));
            }

            @Override
            public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                // A failed load falls back to the same notification without an image, so the
                // message still appears.
                AppUtils.runOnMainThread(new ShowTextNotification());
            }

            /**
             * Builds the notification with the loaded bitmap as the large icon; everything else
             * matches ShowTextNotification.
             */
            class ShowImageNotification implements Runnable {
                final Bitmap bitmap;

                ShowImageNotification(Bitmap bitmap) {
                    this.bitmap = bitmap;
                }

                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) task.service.
                            getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(task.service, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(task.title)
                            .setContentText(task.message)
                            .setAutoCancel(true)
                            .setLargeIcon(bitmap)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(task.message))
                            .setChannelId(channelId);

                    // HABER and YAZI content opens the detail screen with the content under "pd";
                    // anything else uses the prepared home or launch PendingIntent.
                    if (task.content != null && (task.content.getType()
                            == TypedContent.ContentType.HABER || task.content.getType() == TypedContent.ContentType.YAZI)) {
                        task.intent.putExtra("pd", task.content);
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(task.service,
                                task.randomUtils.randomInt(), task.intent,
                                AppUtils.addImmutableFlag(PendingIntent.FLAG_ONE_SHOT)));
                    } else {
                        notificationBuilder.setContentIntent(task.pendingIntent);
                    }

                    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

                    Notification summaryNotification = null;
                    // add notification group
                    if(task.group != null && !task.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        summaryNotification = new NotificationCompat.Builder(task.service, channelId)
                                .setContentTitle(task.title)
                                .setContentText(task.title)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setStyle(new NotificationCompat.InboxStyle()
                                        .addLine(task.title)
                                        .setBigContentTitle(task.title))
                                .setGroup(task.group)
                                .setGroupSummary(true)
                                .build();

                        notificationBuilder.setGroup(task.group);
                    }

                    // add delete comment actions for notification side
                    if(task.hasActions && task.deleteAction != null && task.replyAction != null) {
                        notificationBuilder.addAction(task.deleteAction.build());
                        notificationBuilder.addAction(task.replyAction.build());
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(task.message));
                    }

                    // Same ID as the stored message, so a repeat of one notificationID replaces
                    // the earlier notification instead of adding one.
                    notificationManager.notify(Integer.valueOf(task.notificationId), notificationBuilder.build());

                    // add notification group
                    if(summaryNotification != null && task.group != null && !task.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The summary ID comes from the part after the first dash, so "news-42"
                        // gives 42; "news" has no second part, the index throws, and the ID falls
                        // back to the absolute hash of the whole group string.
                        int hashCode;
                        try {
                            hashCode = Integer.valueOf(task.group.split("-")[1]);
                        } catch (Exception e) {
                            hashCode = Math.abs(task.group.hashCode());
                        }

                        // Posting the summary under the same ID for every message of a group
                        // updates one summary instead of adding more.
                        notificationManager.notify(hashCode, summaryNotification);
                    }
                }
            }

            /**
             * Same notification as ShowImageNotification without a large icon; used when the image
             * cannot be loaded.
             */
            class ShowTextNotification implements Runnable {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) task.service.
                            getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(task.service, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(task.title)
                            .setContentText(task.message)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(task.message))
                            .setChannelId(channelId);

                    // Same tap target rule as the image path.
                    if (task.content != null && (task.content.getType()
                            == TypedContent.ContentType.HABER || task.content.getType() == TypedContent.ContentType.YAZI)) {
                        task.intent.putExtra("pd", task.content);
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(task.service,
                                task.randomUtils.randomInt(), task.intent,
                                AppUtils.addImmutableFlag(PendingIntent.FLAG_ONE_SHOT)));
                    } else {
                        notificationBuilder.setContentIntent(task.pendingIntent);
                    }

                    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

                    Notification summaryNotification = null;
                    // add notification group
                    if(task.group != null && !task.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        summaryNotification = new NotificationCompat.Builder(task.service, channelId)
                                .setContentTitle(task.title)
                                .setContentText(task.title)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setStyle(new NotificationCompat.InboxStyle()
                                        .addLine(task.title)
                                        .setBigContentTitle(task.title))
                                .setGroup(task.group)
                                .setGroupSummary(true)
                                .build();

                        notificationBuilder.setGroup(task.group);
                    }

                    // add delete comment actions for notification side
                    if(task.hasActions && task.deleteAction != null && task.replyAction != null) {
                        notificationBuilder.addAction(task.deleteAction.build());
                        notificationBuilder.addAction(task.replyAction.build());
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(task.message));
                    }

                    // Like the image path, a non-numeric notificationID throws here.
                    notificationManager.notify(Integer.valueOf(task.notificationId), notificationBuilder.build());

                    // add notification group
                    if(summaryNotification != null && task.group != null && !task.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The same ID rule as the image path, so a group's summary keeps one ID
                        // whichever path posts it.
                        int hashCode;
                        try {
                            hashCode = Integer.valueOf(task.group.split("-")[1]);
                        } catch (Exception e) {
                            hashCode = Math.abs(task.group.hashCode());
                        }

                        notificationManager.notify(hashCode, summaryNotification);
                    }
                }
            }
        }
    }

    /**
     * Every value is read as a string from the data map; a missing key gives null and only
     * notificationID is required.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final Map datas = remoteMessage.getData();

        String notificationID = (String) datas.get("notificationID");
        String title = (String) datas.get("title");
        String message = (String) datas.get("message");
        String actionMethod = (String) datas.get("actionMethod");
        String actionID = (String) datas.get("actionID");
        String actionNAME = (String) datas.get("actionName");
        String imageUrl = (String) datas.get("image");
        String group = (String) datas.get("group");

        // Messages without notificationID are dropped before anything is stored or shown.
        if (notificationID == null) {
            return;
        }

        // store the notification
        Article article = new Article();
        article.summary = title;
        article.author = message;
        article.thumbnailUrl = actionMethod;
        article.title = actionID;
        article.description = actionNAME;
        article.imageUrl = imageUrl == null ? "" : imageUrl;
        article.link = "";
        article.category = "";
        article.width = 0;
        article.height = 0;
        article.updatedAt = System.currentTimeMillis();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        NotificationProvider provider = NotificationProvider.getInstance();
        // With no live provider, the message is queued in preferences as JSON so it can be added
        // to the list later.
        if(provider == null) {

            String jsonString = preferences.getString("unsavedNotifications", null);

            Gson gson = new Gson();
            List<Article> unsavedNotificationList;
            if(jsonString != null) {
                try {
                    Type type = new TypeToken<ArrayList<Article>>() {}.getType();
                    // Unreadable JSON is replaced by an empty list, so earlier queued messages are
                    // dropped rather than stopping this one from being saved.
                    unsavedNotificationList = gson.fromJson(jsonString, type);
                } catch (Exception ignore) {
                    unsavedNotificationList = new ArrayList<>();
                }
            } else {
                unsavedNotificationList = new ArrayList<>();
            }
            // Inserted at index 0, keeping the queue newest first.
            unsavedNotificationList.add(0, article);

            String unsavedNotifications = gson.toJson(unsavedNotificationList);
            // commit() writes synchronously, so the queue is on disk before the notification is
            // shown.
            preferences.edit().putString("unsavedNotifications", unsavedNotifications).commit();
        } else {
            provider.addNotification(article);
        }
        // Marks that there are unread notifications and adds one to the unread counter, whichever
        // storage path ran.
        preferences.edit().putBoolean("notificationMainPage", true)
        .putInt("notificationCount", preferences.getInt("notificationCount", 0) + 1).commit();
        // An open home screen refreshes its list on the main thread so the new entry appears
        // immediately.
        if(HomeActivity.getInstance() != null) {
            AppUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.getInstance().refreshYaziList();
                }
            });
        }

        // Shown only after the message is stored, so tapping it leads to a list that already
        // includes it.
        showNotification(notificationID, title, message, actionMethod, actionID, actionNAME, imageUrl, group);
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        // A new token must reach the backend and topics must be re-subscribed, so the whole
        // registration runs again.
        FcmRegistrar.registerDevice(this);
    }
}
