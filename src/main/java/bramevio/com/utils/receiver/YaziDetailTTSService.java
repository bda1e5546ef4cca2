/*
 * Drives text-to-speech playback controls through a MediaSession and a media-style notification.
 * Start and bind intents both go to processIntent. On the first intent it creates the session and
 * requests audio focus; it then reads title, description and image URL extras, loads the image,
 * makes sure the channel exists, and maps the intent action onto transport controls. Those
 * controls land in the session callback, which redraws the notification and forwards the command
 * to the TtsPlaybackControls a bound client supplies. Notification buttons, audio focus changes
 * and dispatchAction all enter through handleMediaAction.
 */
package bramevio.com.utils.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.Rating;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import bramevio.com.R;
import bramevio.com.controllers.detail.TtsPlaybackControls;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class YaziDetailTTSService extends Service {

	public static final String ACTION_PLAY         = "action_play";
	public static final String ACTION_PAUSE        = "action_pause";
	public static final String ACTION_REWIND       = "action_rewind";
	/**
	 * The string value is spelled "foward"; intents must match this exact value to reach
	 * fast-forward.
	 */
	public static final String ACTION_FAST_FORWARD = "action_fast_foward";
	public static final String ACTION_NEXT         = "action_next";
	public static final String ACTION_PREVIOUS     = "action_previous";
	public static final String ACTION_STOP         = "action_stop";

	public static final String TTS_LAUNCH = "tts_launch";
	public static final String TTS_TITLE = "tts_title";
	public static final String TTS_DESCRIPTION = "tts_description";
	public static final String TTS_IMAGE = "tts_image";

	private MediaSessionManager mediaSessionManager;
	private MediaSession        mediaSession;
	private MediaController     mediaController;

	private String title;
	private String description;
	private Bitmap largeIcon;
	private String bitmapUrl;
	/**
	 * A fixed id, so each showNotification replaces the same notification and onStop can cancel
	 * it.
	 */
	private int    notificationId = 917545814;
	/**
	 * The same id is used to create the channel and to post to it on Android O and later.
	 */
	private String channelId      = "bramevioVoiceChannel";
	private TtsPlaybackControls playbackController;
	private AudioManager audioManager;

	/**
	 * Audio focus loss constants are negative and gains positive, so any loss, including transient
	 * or duck, pauses and any gain plays.
	 */
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			if (focusChange <= 0) {
				dispatchAction(ACTION_PAUSE);
			} else {
				dispatchAction(ACTION_PLAY);
			}
		}
	};
	/**
	 * Starts true so the notification drawn when an image loads shows a Pause button until a pause
	 * action arrives.
	 */
	private boolean isPlaying = true;

	/**
	 * The passed action is the play or pause toggle; it is placed between rewind and fast-forward.
	 */
	private void showNotification(Notification.Action action) {
		Notification.MediaStyle mediaStyle = new Notification.MediaStyle();

		Intent intent = new Intent(getApplicationContext(), YaziDetailTTSService.class);
		intent.setAction(ACTION_STOP);
		// Every PendingIntent uses request code 1; they stay separate because their intent actions
		// differ. Swiping the notification away sends ACTION_STOP.
		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, AppUtils.addImmutableFlag(0));

		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(title)
				.setContentText(description)
				.setDeleteIntent(pendingIntent)
				.setStyle(mediaStyle);

		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(channelId);
		}

		// Tapping the notification opens HomeActivity with the TTS flag and the current title,
		// description and image URL, so it can restore the player.
		Intent intentOpen = new Intent(getApplicationContext(), HomeActivity.class);
		intentOpen.putExtra(TTS_LAUNCH, true);
		intentOpen.putExtra(TTS_TITLE, title);
		intentOpen.putExtra(TTS_DESCRIPTION, description);
		intentOpen.putExtra(TTS_IMAGE, bitmapUrl);
		PendingIntent pendingIntentOpen = PendingIntent.getActivity(getApplicationContext(), 1, intentOpen, AppUtils.addImmutableFlag(0));

		builder.setContentIntent(pendingIntentOpen);
		builder.addAction(createAction(android.R.drawable.ic_media_rew, "Rewind", ACTION_REWIND));
		builder.addAction(action);
		builder.addAction(createAction(android.R.drawable.ic_media_ff, "Fast Foward", ACTION_FAST_FORWARD));
		builder.addAction(createAction(android.R.drawable.ic_delete, "Stop", ACTION_STOP));

		// Indices follow the add order: 0 rewind, 1 play or pause, 2 fast-forward, 3 stop.
		mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
	}

	/**
	 * Low importance with no sound, lights or vibration, so redrawing the notification on every
	 * state change stays silent.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannel() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			NotificationManager notificationManager = ( NotificationManager ) getSystemService(Context.NOTIFICATION_SERVICE);

			int importance = NotificationManagerCompat.IMPORTANCE_LOW;
			CharSequence name = "Bramevio Voice Channel";
			String description = "";
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setDescription(description);
			channel.setSound(null, null);
			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setImportance(NotificationManagerCompat.IMPORTANCE_LOW);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Builds a button whose PendingIntent restarts this service with the given action, which
	 * onStartCommand routes to handleMediaAction.
	 */
	private Notification.Action createAction(int icon, String title, String intentAction) {
		Intent intent = new Intent(getApplicationContext(), YaziDetailTTSService.class);
		intent.setAction(intentAction);
		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, AppUtils.addImmutableFlag(0));
		return new Notification.Action.Builder(icon, title, pendingIntent)
				.build();
	}

	private void handleMediaAction(Intent intent) {
		// Returns quietly when there is no intent (for example a restart), when the intent has no
		// action (such as a bind intent carrying only extras), or when no session exists yet.
		if (intent == null || intent.getAction() == null || mediaController == null || mediaController.getTransportControls() == null) {
			return;
		}
		String action = intent.getAction();

		Log.d("YaziDetailTTSService", action);

		if (action.equalsIgnoreCase(ACTION_PLAY)) {
			mediaController.getTransportControls().play();
			// isPlaying is updated only by the play and pause actions; the image callback reads
			// it.
			isPlaying = true;
		} else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
			mediaController.getTransportControls().pause();
			isPlaying = false;
		} else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
			mediaController.getTransportControls().fastForward();
			// Users without the remove-ads purchase see a toast whenever they seek.
			if (!AppUtils.isRemoveAdsPurchased() && getBaseContext() != null) {
				Toast.makeText(this, R.string.tts_seek_message, Toast.LENGTH_SHORT).show();
			}
		} else if (action.equalsIgnoreCase(ACTION_REWIND)) {
			mediaController.getTransportControls().rewind();
			if (!AppUtils.isRemoveAdsPurchased() && getBaseContext() != null) {
				Toast.makeText(this, R.string.tts_seek_message, Toast.LENGTH_SHORT).show();
			}
		} else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
			mediaController.getTransportControls().skipToPrevious();
		} else if (action.equalsIgnoreCase(ACTION_NEXT)) {
			mediaController.getTransportControls().skipToNext();
		} else if (action.equalsIgnoreCase(ACTION_STOP)) {
			mediaController.getTransportControls().stop();
		}
	}

	/**
	 * Runs for both onBind and onStartCommand. The session and the audio manager are created once,
	 * and focus is requested only then.
	 */
	private void processIntent(Intent intent) {
		if (mediaSession == null) {
			initMediaSession();
		}
		if (audioManager == null) {
			audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		if(intent != null && intent.getExtras() !=null) {
			title       = intent.getExtras().getString("title");
			description = intent.getExtras().getString("desc");
			bitmapUrl   = intent.getExtras().getString("bitmapUrl");
			// Cleared so a new item doesn't show the previous image. The notification is redrawn
			// only when the new image arrives.
			largeIcon   = null;
			if (bitmapUrl != null) {
				ImageLoader2.getRequestManager(this).load(bitmapUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						largeIcon = resource;
						if(isPlaying){
							showNotification(createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
						} else {
							showNotification(createAction(android.R.drawable.ic_media_play, "Play", ACTION_PLAY));
						}
					}
				});
			}
		}
		// The channel is created before handleMediaAction, whose session callbacks post the
		// notification, so the channel exists when posting on Android O and later.
		createNotificationChannel();
		handleMediaAction(intent);
	}

	private void initMediaSession() {
		mediaSession = new MediaSession(getApplicationContext(), "Bramevio Voice Session");
		// The controller is bound to this service's own session token, so transport calls come
		// back to the callback set below.
		mediaController = new MediaController(getApplicationContext(), mediaSession.getSessionToken());
		mediaSession.setCallback(new MediaSession.Callback() {

			@Override
			public void onStop() {
				super.onStop();
				if(playbackController != null) {
					playbackController.stop();
				}
				NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(notificationId);
				Intent intent = new Intent(getApplicationContext(), YaziDetailTTSService.class);
				stopService(intent);
			}

			@Override
			public void onSeekTo(long pos) {
				super.onSeekTo(pos);
			}

			@Override
			public void onSetRating(Rating rating) {
				super.onSetRating(rating);
			}

			@Override
			public void onPause() {
				super.onPause();
				showNotification(createAction(android.R.drawable.ic_media_play, "Play", ACTION_PLAY));
				if(playbackController != null) {
					playbackController.pause();
				}
			}

			@Override
			public void onSkipToNext() {
				super.onSkipToNext();
				showNotification(createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
			}

			@Override
			public void onSkipToPrevious() {
				super.onSkipToPrevious();
				showNotification(createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
			}

			@Override
			public void onFastForward() {
				super.onFastForward();
				if(playbackController != null) {
					playbackController.togglePlayPause();
				}
			}

			@Override
			public void onRewind() {
				super.onRewind();
				if(playbackController != null) {
					playbackController.rewind();
				}
			}

			@Override
			public void onPlay() {
				super.onPlay();
				showNotification(createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
				if(playbackController != null) {
					playbackController.play();
				}
			}
		});
	}

	/**
	 * Lets a client bound in the same process get this service, then call setPlaybackController
	 * and dispatchAction.
	 */
	public class LocalBinder extends Binder {
		public YaziDetailTTSService getService() {
			return  YaziDetailTTSService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	/**
	 * Sends an action through the same path as notification buttons. It does not create the
	 * session, so it does nothing until an intent has been processed.
	 */
	public void dispatchAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		handleMediaAction(intent);
	}

	/**
	 * Until a controller is set, session callbacks only update the notification.
	 */
	public void setPlaybackController(TtsPlaybackControls playbackController) {
		this.playbackController = playbackController;
	}

	public YaziDetailTTSService() {

	}

	/**
	 * The bind intent is processed too, so binding with extras sets up the metadata and the
	 * session.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		processIntent(intent);
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (audioManager != null) {
			// Gives up the focus that processIntent requested once.
			audioManager.abandonAudioFocus(audioFocusListener);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		processIntent(intent);
		// The base Service result is START_STICKY, so a restart can deliver a null intent;
		// processIntent and handleMediaAction accept it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
