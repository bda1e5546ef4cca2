/*
 * Tests the read-aloud player on the detail screen. ShadowTextToSpeech records each sentence
 * spoken, the MediaSessionHost shadows carry transport commands, and the notification's buttons
 * are replayed into the service as intents. Before each test, the read-aloud service is created
 * and bound by hand and English is made available. readAloud() then opens the first article,
 * starts reading and reports the engine ready, which must happen before anything is spoken. Rewind
 * and forward are checked against the purchase flag.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import bramevio.com.R;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.receiver.YaziDetailTTSService;

@Config(shadows = {MediaSessionHost.Session.class, MediaSessionHost.Transport.class})
public class ReadAloudTest extends DetailScreens {
    // The id that notification() looks up, which must equal the id the service posts its
    // notification under.
    private static final int NOTIFICATION = 917545814;
    // The sentences reach the engine in lower case, while the screen shows them capitalised: S0 is
    // spoken as "a quiet seat…" and displayed as "A quiet seat…".
    private static final String S0 = "a quiet seat delivered a loud message about the state of the parties.";
    private static final String S1 = "turnout was low, but the swing was not.";
    private static final String S2 = "both leaders will read the result in their own way.";

    // The service built in deviceServices, the one that binding returns and that tap() sends
    // intents to.
    private YaziDetailTTSService service;

    /** What Android does for the app: its service is created and bound, and the engine has English. */
    @Before
    public void deviceServices() {
        Context app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(YaziDetailTTSService.class).create().get();
        // Robolectric does not bind services by itself, so the binder from onBind is registered
        // for the service's component and bindService calls from the app receive it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, YaziDetailTTSService.class), service.onBind(new Intent()));
        // Without this, the shadow engine would not report English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
    }

    /** Reading aloud started on the first article, with the engine ready. */
    private YaziDetailActivity readAloud() {
        YaziDetailActivity screen = firstArticle();
        // The read-aloud button must show the frameLayoutTts panel.
        screen.findViewById(R.id.imageView_yazi_detail_option_read_aloud).performClick();
        assertShown(screen, R.id.frameLayoutTts);
        // The shadow engine does not report itself ready on its own; calling onInit with SUCCESS
        // is what lets reading begin.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Runs the speech work queued after initialisation.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private Notification notification() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NOTIFICATION);
    }

    /** A tap on the notification's button comes to the service as its intent. */
    private void tap(Notification.Action action) {
        // Unwraps the action's PendingIntent to its saved Intent and hands it to onStartCommand
        // with flags 0 and start id 1, as the system would.
        service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 1);
        // Runs whatever the service posted in response.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theArticleIsReadSentenceBySentenceAndTheNotificationDrivesIt() {
        YaziDetailActivity screen = readAloud();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // at the end it goes back to the first sentence and pauses
        assertEquals(Arrays.asList(S0, S1, S2, S0), shadowOf(tts).getSpokenTextList());
        // The panel shows the current sentence and the next one, both capitalised.
        assertEquals("A quiet seat delivered a loud message about the state of the parties.", text(screen, R.id.textViewTTSString));
        assertEquals("Turnout was low, but the swing was not.", text(screen, R.id.textViewTTSStringNext));
        // After the end, action 1 offers Play, because reading stopped back on S0.
        assertEquals("Play", notification().actions[1].title.toString());

        // Play reads the article again from the start, so S0, S1, S2, S0 is appended to the spoken
        // list.
        tap(notification().actions[1]);
        assertEquals(Arrays.asList(S0, S1, S2, S0, S0, S1, S2, S0), shadowOf(tts).getSpokenTextList());

        // Action 3 ends reading: the panel hides, the engine shuts down and the notification is
        // cancelled.
        tap(notification().actions[3]);
        assertFalse(shown(screen, R.id.frameLayoutTts));
        assertTrue(shadowOf(tts).isShutdown());
        assertNull(notification());
    }

    // Dialog counterpart of the screen-level text helper, reading a TextView found inside the
    // dialog.
    private static String text(android.app.Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rewindAndForwardAreForPurchasersOnly() {
        YaziDetailActivity screen = readAloud();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Clears the last spoken text, so the null check below proves that forward spoke nothing.
        shadowOf(tts).clearLastSpokenText();
        // Without a purchase, forward opens the purchase dialog.
        screen.findViewById(R.id.imageButtonForward).performClick();
        assertEquals(screen.getString(R.string.purchase_dialog_title),
                text(ShadowDialog.getLatestDialog(), androidx.appcompat.R.id.alertTitle));
        assertNull(shadowOf(tts).getLastSpokenText());

        // Once the purchase flag is set, forward moves to S1 and rewind moves back to S0.
        AppUtils.setRemoveAdsPurchased(true);
        screen.findViewById(R.id.imageButtonForward).performClick();
        assertEquals(S1, shadowOf(tts).getLastSpokenText());
        screen.findViewById(R.id.imageButtonRewind).performClick();
        assertEquals(S0, shadowOf(tts).getLastSpokenText());
    }
}
