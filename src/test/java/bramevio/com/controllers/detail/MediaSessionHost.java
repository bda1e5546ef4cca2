/*
 * Robolectric shadows that carry a MediaController's transport commands to the matching
 * MediaSession's callback, the step the system service performs on a device. Session records every
 * MediaSession constructed while the shadow is active. Transport finds the controller that owns
 * its transport controls and calls the same command on the callback stub of each recorded session
 * whose token equals that controller's. Both shadows must be installed together through @Config,
 * and the resetter empties the record between tests.
 */
package bramevio.com.controllers.detail;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The part of Android the host leaves out for media sessions: on a device a controller's transport
 * controls reach the session's callback through the system's media session service.
 */
public final class MediaSessionHost {
    /**
     * Only a holder for the two shadow classes, so it is never instantiated.
     */
    private MediaSessionHost() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        /**
         * Static, so that Transport can reach the sessions recorded by Session.
         */
        static final List<MediaSession> sessions = new ArrayList<>();

        @RealObject
        MediaSession real;

        @Override
        @Implementation
        protected void __constructor__(Context context, String tag) {
            // Keeps the base shadow's construction behaviour, then records the real session for
            // Transport to find.
            super.__constructor__(context, tag);
            sessions.add(real);
        }

        @Resetter
        public static void reset() {
            // Clearing the list stops sessions from earlier tests receiving commands, and the base
            // shadow's own reset still runs.
            sessions.clear();
            ShadowMediaSession.reset();
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @RealObject
        MediaController.TransportControls real;

        /** As the system does: the session's callback stub gets the command from this app. */
        private void send(String command) {
            // "this$0" is the field the Java compiler gives an inner class for its enclosing
            // instance; TransportControls is an inner class of MediaController, so this is its
            // owning controller.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            for (MediaSession session : Session.sessions) {
                // Only sessions whose token equals the controller's get the command; with no
                // match, the command is dropped.
                if (session.getSessionToken().equals(controller.getSessionToken())) {
                    // Calls the method named by command on the session's mCbStub, passing the
                    // package "bramevio.com" and two int arguments of 0.
                    ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), command,
                            ClassParameter.from(String.class, "bramevio.com"), ClassParameter.from(int.class, 0),
                            ClassParameter.from(int.class, 0));
                }
            }
        }

        /**
         * Each transport control sends the matching callback stub method; for example, skipToNext
         * becomes "onNext".
         */
        @Implementation
        protected void play() {
            send("onPlay");
        }

        @Implementation
        protected void pause() {
            send("onPause");
        }

        @Implementation
        protected void stop() {
            send("onStop");
        }

        @Implementation
        protected void fastForward() {
            send("onFastForward");
        }

        @Implementation
        protected void rewind() {
            send("onRewind");
        }

        @Implementation
        protected void skipToNext() {
            send("onNext");
        }

        @Implementation
        protected void skipToPrevious() {
            send("onPrevious");
        }
    }
}
