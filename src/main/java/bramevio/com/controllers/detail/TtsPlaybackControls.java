/*
 * Declares five playback commands: stop, play, pause, toggle between them, and rewind.
 */
package bramevio.com.controllers.detail;

public interface TtsPlaybackControls {
    void stop();

    void togglePlayPause();

    void rewind();

    void pause();

    void play();
}
