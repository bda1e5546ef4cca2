/*
 * Handles broadcasts fired from notification actions, reading an action type and an action ID from
 * the extras. Type 0 asks the API to delete the comment with that ID and then cancels the
 * notification named in the extras. Any other type does nothing.
 */
package bramevio.com.utils.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import bramevio.com.service.ApiService;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The extras bundle must be present; both values are read from it directly.
        int actionType  = intent.getExtras().getInt("actionType");
        String actionID = intent.getExtras().getString("actionID");
        switch (actionType) {
            case 0:
                Log.i("delete action receiver", actionID);
                // Passes a null message, so the deletion carries no text.
                deleteComment(context, actionID, null, intent.getExtras().getString("notificationID"));
                break;

            default:
                break;
        }
    }

    /** Deletes the comment with the message (null for none) and cancels its notification. */
    public static void deleteComment(final Context context, String actionID, String message, String notificationID) {
        // Deletion is asynchronous: a failure only shows a toast, and success does nothing more.
        ApiService apiService = new ApiService(context);
        apiService.deleteComment2(actionID, message, "", new ApiService.ListCallback() {
            @Override
            public void onError(List response, Throwable t, String failMessage) {
                Toast.makeText(context, "Can't delete, error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List response, String successMessage) {

            }
        });
        // The notification is cancelled as soon as the request is sent, without waiting for its
        // result, so it goes away even if the deletion later fails.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notificationID must be a decimal integer string, because Integer.valueOf parses it into
        // the id the notification was posted with.
        notificationManager.cancel(Integer.valueOf(notificationID));
    }
}
