/*
 * One MediaPlayer lives as long as the view and is reused for each file through reset. The Surface
 * follows the TextureView: onSurfaceTextureAvailable attaches it, onSurfaceTextureDestroyed
 * detaches and releases it, and setVideoPath attaches it only if it already exists. The prepared
 * flag records whether start() is legal, and it ties setVideoPath, play and stop together.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Plays a local video file through a MediaPlayer and draws it on a TextureView. Once the video's
 * size is known the view resizes itself to the video's shape at its current width; an Integer tag
 * caps the height (0 or no tag means no cap), as the list's video ads set it.
 */
public class MVView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Final, so getMediaPlayer returns the same player across every setVideoPath call.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Null until the surface texture is available, and null again after it is destroyed.
     */
    private Surface surface;
    /**
     * True between a finished prepare and stop. play() prepares again when it is false.
     */
    private boolean prepared = false;

    public MVView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public MVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MVView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Loads the file and prepares it in the background. The listener is called on this thread's
     * looper once the video is ready to play, after the view has been resized to it; errorListener
     * when the file cannot be played.
     */
    public void setVideoPath(String path, final MediaPlayer.OnPreparedListener listener,
                             MediaPlayer.OnErrorListener errorListener) throws IOException {
        // Cleared first so play() cannot start a player that reset is about to return to idle.
        prepared = false;
        // reset returns the player to idle, the only state in which setDataSource is accepted, so
        // a view can load a second file.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Resizing before the caller's listener runs means callers already see the final
                // size.
                resizeToVideo(mp.getVideoWidth(), mp.getVideoHeight());
                listener.onPrepared(mp);
            }
        });
        mediaPlayer.setOnErrorListener(errorListener);
        // prepareAsync returns at once; the wrapped listener or errorListener fires later.
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        // Returns false while unprepared, which keeps the isPlaying query off an idle or stopped
        // player.
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Starts playback; after stop() the file is prepared again first, which may throw.
     */
    public void play() throws IOException {
        if (!prepared) {
            // After stop() the player must be prepared again before start(); this call blocks
            // until that is done.
            mediaPlayer.prepare();
            prepared = true;
        }
        // start on a player that is already playing has no effect, so play() can be called
        // repeatedly.
        mediaPlayer.start();
    }

    public void stop() {
        // stop() is only legal on a prepared player, so the flag also guards a view that never
        // loaded a file.
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    /**
     * Keeps the current width (or the parent's, while this view has none) and sets the height from
     * the video's aspect ratio, then applies the height cap from the tag.
     */
    private void resizeToVideo(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getWidth();
        // getWidth() is 0 before the first layout, so the parent's width stands in.
        if (width == 0 && getParent() instanceof View) {
            width = ((View) getParent()).getWidth();
        }
        if (width == 0) {
            // As a last resort the video's own width is used, which gives the video's natural
            // size.
            width = videoWidth;
        }
        ValueHolder<Integer> newWidth = new ValueHolder<>(width);
        // Float division keeps the ratio exact: a 1920x1080 video at width 720 gives 1080 / 1920f
        // * 720 = 405.
        ValueHolder<Integer> newHeight = new ValueHolder<>((int) (videoHeight / (float) videoWidth * width));
        if (getTag() instanceof Integer) {
            // The tag value is passed as given to AppUtils.clampAndScale, which may rewrite either
            // holder.
            AppUtils.clampAndScale((Integer) getTag(), newWidth, newHeight);
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // With no params yet, fresh ones are built from the new size.
            params = new ViewGroup.LayoutParams(newWidth.getValue(), newHeight.getValue());
        } else {
            params.width = newWidth.getValue();
            params.height = newHeight.getValue();
        }
        // setLayoutParams also requests a new layout, so the size change takes effect.
        setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Attaching here covers a setVideoPath call made before the texture existed.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released, so it never draws into a released
        // surface.
        mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * A view that leaves the screen (a scrolled-away list row, a closed detail) stops playing.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stopping leaves prepared false, so a view that is attached again re-prepares in play().
        stop();
        super.onDetachedFromWindow();
    }
}
