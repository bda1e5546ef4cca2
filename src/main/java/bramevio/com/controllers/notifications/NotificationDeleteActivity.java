/*
 * Builds a dialog around a single message field as soon as the activity is created. The positive
 * button passes the comment id, the notification id and the typed text to
 * NotificationActionReceiver.deleteComment. The dismiss listener ends the activity.
 */
package bramevio.com.controllers.notifications;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import bramevio.com.R;
import bramevio.com.controllers.other.BaseActivity;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.receiver.NotificationActionReceiver;

/**
 * Opened by the "Reply" action of a comment notification (actionType 1). It is the counterpart of
 * NotificationActionReceiver's plain delete: it asks for a message, deletes the comment with that
 * message, cancels the notification and finishes. Cancelling the dialog only finishes.
 */
public class NotificationDeleteActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // PushListenerService always supplies actionID (the comment id) and notificationID.
    final String actionID = getIntent().getExtras().getString("actionID");
    final String notificationID = getIntent().getExtras().getString("notificationID");

    final EditText editTextMessage = new EditText(this);
    // Nothing checks the text, so OK sends whatever was typed, even nothing.
    editTextMessage.setHint(R.string.empty_message);
    FrameLayout messageContainer = new FrameLayout(this);
    // The field is inset 20 dp at the sides and 10 dp at the top.
    int padding = AppUtils.dpToPx(20);
    messageContainer.setPadding(padding, padding / 2, padding, 0);
    messageContainer.addView(editTextMessage);

    AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(this);
    builder.setTitle(R.string.delete_confirmation);
    builder.setView(messageContainer);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        // The text is read when OK is pressed, not when the dialog was built.
        sendDelete(actionID, notificationID, editTextMessage.getText().toString());
      }
    });
    // A null listener lets the button just dismiss the dialog, which still reaches the dismiss
    // listener below.
    builder.setNegativeButton(R.string.cancel, null);
    // Every way out of the dialog (OK, cancel, back) ends the screen.
    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        finish();
      }
    });
    // onCreate returns at once; the activity lives on until the dialog is dismissed.
    builder.show();
  }

  private void sendDelete(String actionID, String notificationID, String message) {
    // The activity finishes right after this, so the error toast uses the application context.
    NotificationActionReceiver.deleteComment(getApplicationContext(), actionID, message, notificationID);
  }
}
