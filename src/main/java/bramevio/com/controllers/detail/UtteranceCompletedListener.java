/*
 * Completion callback that, unless the view is paused, reads the finished utterance's id as the
 * next sentence index, saves it and speaks that sentence.
 */
package bramevio.com.controllers.detail;

import android.speech.tts.TextToSpeech;

class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    final YaziDetailTTSView view;
    UtteranceCompletedListener(final YaziDetailTTSView view) {
        this.view = view;
    }
    @Override
    public void onUtteranceCompleted(String s) {
        if (view.paused == false) {
            int i = Integer.parseInt(s);

            view.savePosition(i);
            view.speakSentence(i);
        }
    }
}
