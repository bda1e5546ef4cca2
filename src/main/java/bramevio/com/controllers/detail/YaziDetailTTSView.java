/*
 * Shows a read-aloud overlay for an article or news item and drives Android TextToSpeech through
 * it one sentence at a time. init inflates the layout into the given container, splits the decoded
 * HTML content into sentences and wires the buttons. setPlaying(true) then resolves the language,
 * binds YaziDetailTTSService and creates the engine, whose init callback speaks the restored
 * sentence. Each utterance's id is the next sentence's index, so the completion callback saves
 * that index and queues that sentence, chaining through the text until paused is set. The reading
 * position is kept per item in BramevioDbHelper under contentKey(), and the bound service gets
 * play, pause and stop actions and receives this object as its playback controller.
 */
package bramevio.com.controllers.detail;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.IServiceObjectDetail;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.DelayedHandler;
import bramevio.com.utils.receiver.YaziDetailTTSService;

/**
 * The TtsPlaybackControls methods at the end either call the button handlers, drive the engine
 * directly or call setPlaying.
 */
@SuppressLint("NonConstantResourceId")
public class YaziDetailTTSView extends Binder implements TtsPlaybackControls {
    /**
     * When non-null at the time setPlaying(true) runs, replaces the item's lang_audio as the
     * speech language, so it must be set before the controls are shown.
     */
    public String langOverride = null;
    /**
     * Set when playback is paused or released; the completion callbacks check it and stop chaining
     * to the next sentence while it is true.
     */
    boolean paused = false;
    /**
     * Must be a ServiceObjectYaziDetail or ServiceObjectNews: contentKey() and init() cast to
     * ServiceObjectNews whenever it is not the former, so any other type fails with
     * ClassCastException.
     */
    IServiceObjectDetail detail;
    @BindView(R.id.ll)
    LinearLayout linearLayoutMediaControls;
    @BindView(R.id.frame_layout_tts)
    FrameLayout frameLayoutTts;
    @BindView(R.id.image_button_view_play_pause)
    ImageButton imageButtonPlayPause;
    @BindView(R.id.image_button_view_rewind)
    ImageButton imageButtonRewind;
    @BindView(R.id.image_button_view_forward)
    ImageButton imageButtonForward;
    @BindView(R.id.custom_text_view_tts_string)
    CustomTextView textViewTTSString;
    @BindView(R.id.custom_text_view_tts_string_prev)
    CustomTextView textViewTTSStringPrev;
    @BindView(R.id.custom_text_view_tts_string_next)
    CustomTextView textViewTTSStringNext;
    @BindView(R.id.button_speed_minus)
    Button buttonSpeedMinus;
    @BindView(R.id.button_speed_plus)
    Button buttonSpeedPlus;
    @BindView(R.id.image_view_close_button)
    ImageView imageViewCloseButton;
    @BindView(R.id.text_view_speed)
    TextView textViewSpeed;
    @BindView(R.id.progress_bar_tts)
    ProgressBar progressBarTTS;
    @BindView(R.id.image_view_continue_background_button)
    ImageView imageViewContinueBackgroundButton;
    private Context context;
    private RelativeLayout container;
    private TextToSpeech tts;
    /**
     * Index into sentences of the sentence being spoken or to be spoken next; restored from the
     * database in init() and setPlaying(true) and written back through savePosition().
     */
    private int currentIndex;
    /**
     * Looked up by the item's lang in setPlaying(true); its lang_code is the fallback locale for
     * both speaking and lowercasing.
     */
    private ServiceObjectLanguage language;
    /**
     * Locale code preferred for the speech engine; null or empty falls back to language, then the
     * device default.
     */
    private String langAudio;

    /**
     * Sentences in reading order, filled by init() from the item's content or replaced wholesale
     * by loadText().
     */
    private ArrayList<String> sentences;

    /**
     * Re-armed by each control interaction to start the hide animation after a delay of 2000;
     * cancelled when the controls are hidden by a tap.
     */
    private DelayedHandler autoHideTimer;
    private Animation mediaControlsAnimation;

    private View rootView;

    /**
     * Stored as a string preference and kept between 0.25 and 3.0 by the speed buttons, in steps
     * of 0.25.
     */
    private float speechRate = Float.parseFloat(AppUtils.getStringPref("ttsSpeed", "1.0"));

    public YaziDetailTTSView(final Context context, RelativeLayout container, IServiceObjectDetail detail) {
        this.context = context;
        this.container = container;
        this.detail = detail;
        init();
    }

    /**
     * Updates both the in-memory position and the per-item database value; saveTtsMap is called
     * separately, in release(), loadText() and setPlaying(false).
     */
    final void savePosition(int i) {
        currentIndex = i;
        BramevioDbHelper.getInstance(context).putTtsValue(contentKey(), i);
    }

    /**
     * Queues sentence i and refreshes the three caption views; a negative index returns false
     * without speaking. The utterance id is i + 1, so when sentence 3 completes the engine reports
     * "4" and the progress listener continues with sentence 4.
     */
    final boolean speakSentence(int i) {
        if (i < 0) {
            return false;
        }
        // If it reached the end start from the beginning
        if (i >= sentences.size()) {
            // i equal to size means the last sentence has just completed: the position resets to 0
            // and sentence 0 is queued, unless the position is already 0. Any out-of-range index
            // also sends action_pause to the service and returns false.
            if (i == sentences.size()) {
                if (currentIndex != 0) {
                    savePosition(0);
                    speakSentence(0);
                }
            }
            service.dispatchAction("action_pause");

            return false;
        }

        HashMap<String, String> utterance = new HashMap<String, String>();
        utterance.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(i + 1));

        // Lowercasing uses the item's language locale when it has a code, because case mapping
        // depends on the locale (Turkish dotted and dotless i, for example); the caption still
        // shows the original casing.
        Locale loc = Locale.getDefault();
        if ((language != null) && (language.getLang_code() != null)) {
            loc = new Locale(language.getLang_code());
        }

        String h = sentences.get(i);

        if (h == null) {
            h = "";
        }

        String str = h.toLowerCase(loc);
        // QUEUE_ADD appends behind anything still queued, which is why the skip and speed handlers
        // call tts.stop() before speaking a different index.
        tts.speak(str, TextToSpeech.QUEUE_ADD, utterance);

        final String fstr = h;
        final int index = i;

        // Engine callbacks may arrive off the main thread, so caption updates are posted to it;
        // fstr and index are final copies for the inner class.
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                textViewTTSString.setText(fstr);
                // Neighbour captions blank out at the edges: for index 0 the previous line is
                // empty, and for the last index the next line is empty.
                if (index - 1 > -1) {
                    textViewTTSStringPrev.setText(sentences.get(index - 1));
                } else {
                    textViewTTSStringPrev.setText("");
                }
                if (index + 1 < sentences.size()) {
                    textViewTTSStringNext.setText(sentences.get(index + 1));
                } else {
                    textViewTTSStringNext.setText("");
                }
            }
        });

        return true;
    }

    private YaziDetailTTSService service;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or stopService();
     * stopService() checks it so it unbinds at most once per binding.
     */
    private boolean serviceBound = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to the service, take the service instance from the binder
            YaziDetailTTSService.LocalBinder binder = (YaziDetailTTSService.LocalBinder) service;
            YaziDetailTTSView.this.service = binder.getService();
            serviceBound = true;

            // Hands the service this object, through which it can reach the TtsPlaybackControls
            // methods below.
            YaziDetailTTSView.this.service.setPlaybackController(YaziDetailTTSView.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };

    /**
     * Clears the old reference before binding so nothing is sent to a previous service until
     * onServiceConnected supplies the new one.
     */
    private void startService() {
        service = null;
        serviceBound = false;

        // The intent carries the language plus a title, subtitle and image URL for the item.
        Intent playerIntent = new Intent(context, YaziDetailTTSService.class);
        playerIntent.putExtra("language", language);
        playerIntent.putExtra("lang_audio", langAudio);
        // Articles use the author's image URL built from the author ID; news items use their own
        // image when one is set and otherwise an icon URL built from the sid with a .png suffix.
        if (detail instanceof ServiceObjectYaziDetail) {
            ServiceObjectYaziDetail cast = (ServiceObjectYaziDetail) detail;
            playerIntent.putExtra("title", cast.getTitle());
            playerIntent.putExtra("desc", cast.getYazar());
            playerIntent.putExtra("bitmapUrl", AppConstants.ApiUrls.YAZI_IMAGE_100_URL + cast.getYazarID());
        } else if (detail instanceof ServiceObjectNews) {
            ServiceObjectNews cast = (ServiceObjectNews) detail;
            playerIntent.putExtra("title", cast.getTitle());
            playerIntent.putExtra("desc", cast.getGazete());
            if (cast.getImg() != null && !cast.getImg().equals("")) {
                playerIntent.putExtra("bitmapUrl", cast.getImg());
            } else {
                playerIntent.putExtra("bitmapUrl", AppConstants.ApiUrls.NEWS_ICON_URL +
                        cast.getSid() + ".png");
            }
        }
        playerIntent.setAction("action_play");
        // Only binds, with BIND_AUTO_CREATE creating the service if needed; the reference arrives
        // later in onServiceConnected, so service stays null until then.
        context.bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends action_stop and clears the controller before unbinding; does nothing when no binding
     * is active.
     */
    private void stopService() {
        if (serviceBound) {
            service.dispatchAction("action_stop");
            service.setPlaybackController(null);
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Builds the database key for the reading position by running the ID and source fields
     * together with no separators.
     */
    private String contentKey() {
        String k;
        if (detail instanceof ServiceObjectYaziDetail) {
            ServiceObjectYaziDetail i = (ServiceObjectYaziDetail) detail;
            k = i.getID() + i.getGazete() + i.getYazar() + i.getGazeteID() + i.getYazarID();
        } else {
            ServiceObjectNews i = (ServiceObjectNews) detail;
            k = i.getID() + i.getGazete() + i.getYazar() + i.getGidS() + i.getYidS();
        }
        return k;
    }

    /**
     * Runs once from the constructor; the overlay starts GONE and is only shown by
     * setPlaying(true).
     */
    private void init() {
        rootView = View.inflate(context, R.layout.view_yazi_detail_tts, null);
        // ButterKnife fills the @BindView fields from rootView, so every listener below depends on
        // this running first.
        ButterKnife.bind(this, rootView);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(rootView);
        rootView.setVisibility(View.GONE);

        // Restores this item's saved position before any sentence is spoken.
        currentIndex = BramevioDbHelper.getInstance(context).getTtsValue(contentKey());
        sentences = new ArrayList<String>();

        // Sentence splitter in COMMENTS mode, so the whitespace and # notes inside the pattern are
        // ignored. A sentence starts at a non-space, non-punctuation character, may contain . ! or
        // ? only when the next character is not whitespace or end, and must be followed by
        // whitespace or end. "Pi is 3.14 here. Yes!" yields "Pi is 3.14 here." and "Yes!".
        // MULTILINE lets $ match at each line end.
        Pattern p = Pattern.compile(
                "# Match a sentence ending in punctuation or EOS.\n[^.!?\\s]    # First char is non-punct, non-ws\n[^.!?]*      # Greedily consume up to punctuation.\n(?:          # Group for unrolling the loop.\n  [.!?]      # (special) inner punctuation ok if\n  (?!['\"]?\\s|$)  # not followed by ws or EOS.\n  [^.!?]*    # Greedily consume up to punctuation.\n)*           # Zero or more (special normal*)\n[.!?]?       # Optional ending punctuation.\n['\"]?       # Optional closing quote.\n(?=\\s|$)",
                Pattern.MULTILINE | Pattern.COMMENTS);

        Matcher m;

        if (detail instanceof ServiceObjectYaziDetail) {
            // Content is base64-decoded UTF-8 HTML; fromHtml turns it into plain text, and
            // asterisks are stripped before splitting.
            CharSequence str = Html.fromHtml(AppUtils.base64DecodeUtf8(((ServiceObjectYaziDetail) detail).getContent())).toString().replace("*", "");
            m = p.matcher(str);
        } else {
            CharSequence str = Html.fromHtml(AppUtils.base64DecodeUtf8(((ServiceObjectNews) detail).getContent())).toString().replace("*", "");
            m = p.matcher(str);
        }

        // Each match is trimmed; text with no match leaves sentences empty.
        while (m.find()) {
            sentences.add(m.group().trim());
        }

        imageViewContinueBackgroundButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (AppUtils.isNewsPage(AppUtils.getPageType()))
                    AnalyticsEvents.track(context, "Event_News_Voice_Background");
                else
                    AnalyticsEvents.track(context, "Event_Article_Voice_Background");
                // The icon and snackbar describe the new state, chosen from the preference before
                // it is flipped on the last line.
                if (AppUtils.isTtsBackground()) {
                    imageViewContinueBackgroundButton.setImageResource(R.drawable.ic_tts_background_off);
                    Snackbar.make(imageViewContinueBackgroundButton, R.string.tts_background_off, Snackbar.LENGTH_SHORT).show();
                } else {
                    imageViewContinueBackgroundButton.setImageResource(R.drawable.ic_tts_background_on);
                    Snackbar.make(imageViewContinueBackgroundButton, R.string.tts_background_on, Snackbar.LENGTH_SHORT).show();
                }
                AppUtils.setTtsBackground(!AppUtils.isTtsBackground());
            }
        });

        // The initial icon mirrors the stored background preference.
        if (AppUtils.isTtsBackground()) {
            imageViewContinueBackgroundButton.setImageResource(R.drawable.ic_tts_background_on);
        } else {
            imageViewContinueBackgroundButton.setImageResource(R.drawable.ic_tts_background_off);
        }

        // The close button goes through toggleControls(), so when the overlay is visible it hides
        // it and stops playback.
        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                toggleControls();
            }
        });

        // The animation's end listener is what actually sets the media controls GONE.
        mediaControlsAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.tts_controls_hide);
        mediaControlsAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                linearLayoutMediaControls.setVisibility(View.GONE);
            }
        });

        // The delayed task posts the hide animation to the main thread before starting it.
        autoHideTimer = new DelayedHandler(new Runnable() {

            @Override
            public void run() {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutMediaControls.startAnimation(mediaControlsAnimation);
                    }
                });
            }

        });

        frameLayoutTts.setClickable(true);
        textViewTTSString.setClickable(true);

        // Tapping the overlay toggles the media controls: showing them re-arms the auto-hide
        // delay, and hiding them cancels it. The same listener goes on the caption once the
        // language check passes.
        toggleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayoutMediaControls.getVisibility() == View.GONE) {
                    linearLayoutMediaControls.setVisibility(View.VISIBLE);
                    autoHideTimer.cancel();
                    autoHideTimer.scheduleDelayed(2000);
                } else {
                    linearLayoutMediaControls.setVisibility(View.GONE);
                    autoHideTimer.cancel();
                }
            }
        };
        frameLayoutTts.setOnClickListener(toggleClickListener);

        imageButtonPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageButtonPlayPause.setClickable(false);
                if (AppUtils.isNewsPage(AppUtils.getPageType()))
                    AnalyticsEvents.track(context, "Event_News_Voice_Play_Pause");
                else
                    AnalyticsEvents.track(context, "Event_Article_Voice_Play_Pause");
                // With no engine yet, a tap only re-arms the auto-hide timer.
                if (tts != null) {
                    // isSpeaking decides the direction. While speaking, paused is set before
                    // stop() so the completion callback does not chain on. Otherwise only paused
                    // is cleared and action_play is sent; this handler queues no sentence itself.
                    if (tts.isSpeaking()) {
                        paused = true;
                        imageButtonPlayPause.setImageResource(R.drawable.ic_tts_paused);
                        tts.stop();
                        if (service != null)
                            service.dispatchAction("action_pause");
                    } else {
                        paused = false;
                        imageButtonPlayPause.setImageResource(R.drawable.ic_tts_playing);
                        if (service != null)
                            service.dispatchAction("action_play");
                    }
                }
                imageButtonPlayPause.setClickable(true);
                autoHideTimer.cancel();
                autoHideTimer.scheduleDelayed(2000);
            }

        });

        imageButtonRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping is gated on the remove-ads purchase; without it only the purchase
                // dialog appears.
                if (!AppUtils.isRemoveAdsPurchased()) {
                    AppUtils.showPurchaseDialog(linearLayoutMediaControls);
                } else {
                    imageButtonRewind.setClickable(false);
                    if (AppUtils.isNewsPage(AppUtils.getPageType()))
                        AnalyticsEvents.track(context, "Event_News_Voice_Rewind");
                    else
                        AnalyticsEvents.track(context, "Event_Article_Voice_Rewind");
                    if (tts != null) {
                        if (tts.isSpeaking()) {
                            tts.stop();
                        }
                        // Speak first, then save only if that worked: from index 0,
                        // speakSentence(-1) returns false, so the position stays 0 and playback is
                        // marked paused.
                        if (YaziDetailTTSView.this.speakSentence(currentIndex - 1)) {
                            savePosition(currentIndex - 1);
                            paused = false;
                            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_playing);
                        } else {
                            paused = true;
                            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_paused);
                        }
                    }
                    imageButtonRewind.setClickable(true);
                    autoHideTimer.cancel();
                    autoHideTimer.scheduleDelayed(2000);
                }
            }
        });

        imageButtonForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isRemoveAdsPurchased()) {
                    AppUtils.showPurchaseDialog(linearLayoutMediaControls);
                } else {
                    imageButtonForward.setClickable(false);
                    if (AppUtils.isNewsPage(AppUtils.getPageType()))
                        AnalyticsEvents.track(context, "Event_News_Voice_Forward");
                    else
                        AnalyticsEvents.track(context, "Event_Article_Voice_Forward");
                    if (tts != null) {
                        if (tts.isSpeaking()) {
                            tts.stop();
                        }
                        // Position is saved only when speakSentence succeeds; a false result past
                        // the end marks playback paused.
                        if (YaziDetailTTSView.this.speakSentence(currentIndex + 1)) {
                            savePosition(currentIndex + 1);
                            paused = false;
                            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_playing);
                        } else {
                            paused = true;
                            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_paused);
                        }
                    }
                    imageButtonForward.setClickable(true);
                    autoHideTimer.cancel();
                    autoHideTimer.scheduleDelayed(2000);
                }
            }
        });

        // Re-read here so the speed label matches the stored preference.
        speechRate  = Float.parseFloat(AppUtils.getStringPref("ttsSpeed", "1.0"));
        textViewSpeed.setText(String.valueOf(speechRate));

        buttonSpeedMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AppUtils.isRemoveAdsPurchased()) {
                    AppUtils.showPurchaseDialog(linearLayoutMediaControls);
                } else {
                    if (tts != null) {
                        if (AppUtils.isNewsPage(AppUtils.getPageType()))
                            AnalyticsEvents.track(context, "Event_News_Voice_Slow");
                        else
                            AnalyticsEvents.track(context, "Event_Article_Voice_Slow");
                        // Steps down by 0.25 with a floor of 0.25: 0.5 becomes 0.25, and 0.25
                        // would become 0 so it is clamped back to 0.25.
                        speechRate -= 0.25f;
                        if (speechRate <= 0.25f) {
                            speechRate = 0.25f;
                        }
                        tts.setSpeechRate(speechRate);
                        textViewSpeed.setText(String.valueOf(speechRate));
                        AppUtils.putStringPref("ttsSpeed", String.valueOf(speechRate));
                        // Restarting the current sentence makes the new rate heard at once instead
                        // of after the sentence ends; clearing paused keeps completion chaining
                        // going.
                        if (tts.isSpeaking()) {
                            tts.stop();
                            speakSentence(currentIndex);
                            savePosition(currentIndex);
                            paused = false;
                        }
                    }
                }
            }

        });

        buttonSpeedPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AppUtils.isRemoveAdsPurchased()) {
                    AppUtils.showPurchaseDialog(linearLayoutMediaControls);
                } else {
                    if (tts != null) {
                        if (AppUtils.isNewsPage(AppUtils.getPageType()))
                            AnalyticsEvents.track(context, "Event_News_Voice_Fast");
                        else
                            AnalyticsEvents.track(context, "Event_Article_Voice_Fast");
                        // Steps up by 0.25 with a ceiling of 3.0: 2.75 becomes 3.0, and 3.0 would
                        // become 3.25 so it is clamped back to 3.0.
                        speechRate += 0.25f;
                        if (speechRate > 3.0f) {
                            speechRate = 3.0f;
                        }
                        tts.setSpeechRate(speechRate);
                        textViewSpeed.setText(String.valueOf(speechRate));
                        AppUtils.putStringPref("ttsSpeed", String.valueOf(speechRate));
                        if (tts.isSpeaking()) {
                            tts.stop();
                            speakSentence(currentIndex);
                            savePosition(currentIndex);
                            paused = false;
                        }
                    }
                }
            }

        });
    }

    /**
     * Marks paused before stopping so no completion chains on, then saves the position map and
     * drops the service binding.
     */
    public void release() {
        if (tts != null) {
            paused = true;
            tts.stop();
        }
        BramevioDbHelper.getInstance(context).saveTtsMap(context);
        stopService();

    }

    /**
     * Re-queues the current sentence only when playback was not paused, so after release() it
     * stays silent.
     */
    public void resume() {
        if (tts != null && paused == false) {
            speakSentence(currentIndex);
        }
    }

    /**
     * Replaces the sentence list with a split of the given plain text, using the same pattern as
     * init() but without HTML or base64 decoding, and deletes this item's stored position.
     */
    public void loadText(String str) {
        sentences = new ArrayList<String>();
        Pattern p = Pattern.compile("# Match a sentence ending in punctuation or EOS.\n[^.!?\\s]    # First char is non-punct, non-ws\n[^.!?]*      # Greedily consume up to punctuation.\n(?:          # Group for unrolling the loop.\n  [.!?]      # (special) inner punctuation ok if\n  (?!['\"]?\\s|$)  # not followed by ws or EOS.\n  [^.!?]*    # Greedily consume up to punctuation.\n)*           # Zero or more (special normal*)\n[.!?]?       # Optional ending punctuation.\n['\"]?       # Optional closing quote.\n(?=\\s|$)",
                Pattern.MULTILINE | Pattern.COMMENTS);

        Matcher m = p.matcher(str.replace("*", ""));
        while (m.find()) {
            sentences.add(m.group().trim());
        }
        BramevioDbHelper.getInstance(context).removeTtsValue(contentKey());
        BramevioDbHelper.getInstance(context).saveTtsMap(context);
    }

    /**
     * Neighbour captions use three quarters of the size with integer division: 16 gives 12, and 18
     * gives 13.
     */
    public void applyTextSize(int size) {
        textViewTTSString.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textViewTTSStringPrev.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * 3 / 4);
        textViewTTSStringNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * 3 / 4);
    }

    public void applyTypeface(Typeface typeface) {
        textViewTTSString.setTypeface(typeface);
        textViewTTSStringPrev.setTypeface(typeface);
        textViewTTSStringNext.setTypeface(typeface);
    }

    /**
     * true shows the overlay and starts a fresh service binding and engine; false saves the
     * position, hides the overlay, shuts the engine down and unbinds.
     */
    public void setPlaying(boolean active) {
        if (active) {
            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_playing);

            // Reloads the saved position so reopening continues where the last stop left off.
            currentIndex = BramevioDbHelper.getInstance(context).getTtsValue(contentKey());

            linearLayoutMediaControls.startAnimation(mediaControlsAnimation);
            // The progress bar stays visible until the engine's onInit callback runs.
            progressBarTTS.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);

            if (detail instanceof ServiceObjectYaziDetail) {
                language = BramevioDbHelper.getInstance(context).getLanguage(((ServiceObjectYaziDetail) detail).getLang());
                langAudio = ((ServiceObjectYaziDetail) detail).getLang_audio();
            } else {
                language = BramevioDbHelper.getInstance(context).getLanguage(((ServiceObjectNews) detail).getLang());
                langAudio = ((ServiceObjectNews) detail).getLang_audio();
            }

            // An override wins over the item's own lang_audio.
            if (langOverride != null) {
                langAudio = langOverride;
            }


            startService();
            try {
                // If constructing the engine throws, a retry snackbar drops the binding and calls
                // setPlaying(true) again.
                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        tts.setSpeechRate(speechRate);
                        progressBarTTS.setVisibility(View.GONE);
                        if (status == TextToSpeech.SUCCESS) {
                            Locale loc = null;

                            // Locale choice: a non-empty langAudio first, then the language
                            // record's lang_code, then the device default.
                            if (langAudio != null && !langAudio.equals("")) {
                                loc = new Locale(langAudio);
                            }

                            if (loc == null) {
                                if (language != null) {
                                    loc = new Locale(language.getLang_code());
                                } else {
                                    loc = Locale.getDefault();
                                }
                            }
                            tts.setLanguage(loc);

                            // Prompt the user to install the language if it's not available
                            if (tts.isLanguageAvailable(loc) == TextToSpeech.LANG_MISSING_DATA
                                    || tts.isLanguageAvailable(loc) == TextToSpeech.LANG_NOT_SUPPORTED) {
                                // The message names the best code available; with neither
                                // langAudio nor a lang_code it says the language is unknown and
                                // offers no install action.
                                String locString = "unk";
                                if (langAudio != null && !langAudio.equals("")) {
                                    locString = langAudio;
                                } else if (language != null && language.getLang_code() != null) {
                                    locString = language.getLang_code();
                                }
                                if (locString.equals("unk")) {
                                    textViewTTSString.setText(context.getString(R.string.tts_language_unknown));
                                } else {
                                    textViewTTSString.setText(
                                            context.getString(R.string.tts_language_missing, locString));
                                    // Tapping the message opens the platform's TTS data installer;
                                    // if starting it throws, an error snackbar is shown.
                                    textViewTTSString.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent installIntent = new Intent();
                                                installIntent
                                                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                                context.startActivity(installIntent);
                                            } catch (Exception e) {
                                                AppUtils.showSnackbar(
                                                        rootView,
                                                        R.string.tts_error,
                                                        R.string.tts_error, null);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Only once the language is usable does the caption get the
                                // overlay toggle back, replacing any install listener from an
                                // earlier attempt, and reading starts at the restored position.
                                textViewTTSString.setOnClickListener(toggleClickListener);
                                speakSentence(currentIndex);
                            }
                        } else {
                            // Inform the user about the error
                            AppUtils.showSnackbar(rootView, R.string.tts_error,
                                    R.string.tts_error, new ClickListeners.ViewClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            super.onClick(v);
                                            // Retry runs the whole start sequence again, including
                                            // a new service binding and engine.
                                            setPlaying(true);
                                        }
                            });
                        }

                    }
                });
                // Each finished utterance's id is the next index. Unless paused, it is saved and
                // spoken, so sentence 3 completing as "4" saves 4 and queues sentence 4. onError
                // does nothing, so an error ends the chain.
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) { }

                    @Override
                    public void onDone(String s) {
                        if (paused == false) {
                            int i = Integer.parseInt(s);

                            savePosition(i);
                            YaziDetailTTSView.this.speakSentence(i);
                        }
                    }

                    @Override
                    public void onError(String s) { }
                });
            } catch (Exception e) {
                AppUtils.showSnackbar(rootView, R.string.tts_error, R.string.tts_error,
                        new ClickListeners.ViewClickListener() {

                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                stopService();
                                setPlaying(true);
                            }
                });
                return;
            }
        } else {
            // The position is written before shutdown so the next setPlaying(true) resumes from
            // it.
            BramevioDbHelper.getInstance(context).putTtsValue(contentKey(), currentIndex);
            BramevioDbHelper.getInstance(context).saveTtsMap(context);
            rootView.setVisibility(View.GONE);

            shutdownTts();
            stopService();
        }
    }

    /**
     * setPlaying(true) creates a new engine, so shutting down here does not block a later start.
     */
    public void shutdownTts() {
        if (tts != null) tts.shutdown();
    }

    /**
     * Assigned in init(); shared by the overlay frame and, after a successful language check, the
     * caption.
     */
    View.OnClickListener toggleClickListener;

    /**
     * Visibility is the playback switch: a visible overlay is hidden and stopped, and a hidden one
     * is shown and started.
     */
    public void toggleControls() {
        setPlaying(rootView.getVisibility() != View.VISIBLE);
    }

    @Override
    public void togglePlayPause() {
        imageButtonForward.callOnClick();
    }

    /**
     * Unlike the play/pause button, this only marks paused and stops the engine; it sends nothing
     * to the service.
     */
    @Override
    public void pause() {
        if (tts != null) {
            paused = true;
            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_paused);
            tts.stop();
        }
    }

    /**
     * Clears paused and queues the current sentence; the completion callback then carries on from
     * there.
     */
    @Override
    public void play() {
        if (tts != null) {
            paused = false;
            imageButtonPlayPause.setImageResource(R.drawable.ic_tts_playing);
            speakSentence(currentIndex);
        }
    }

    /**
     * Rewind goes through the button handler, so the purchase check and analytics apply to it too.
     */
    @Override
    public void rewind() {
        imageButtonRewind.callOnClick();
    }

    /**
     * Same as hiding the overlay: saves the position, shuts the engine down and unbinds.
     */
    @Override
    public void stop() {
        setPlaying(false);
    }

    public boolean isControlsVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the controls overlay. As with toggleControls, showing it starts playback and
     * hiding it stops playback; asking for the state it already has does nothing.
     */
    public void setControlsVisible(boolean visible) {
        if (isControlsVisible() != visible) {
            setPlaying(visible);
        }
    }
}
