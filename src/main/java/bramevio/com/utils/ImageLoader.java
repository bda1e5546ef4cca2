/*
 * Glide access goes through with(), which returns the RequestManager from ImageLoader2.
 * ImageLoadTask runs the video path. doInBackground reads or downloads the file on a worker
 * thread, onProgressUpdate moves the ProgressBar, and onPostExecute, on the main thread, hands the
 * file to MVView.setVideoPath. The MVView prepare callback then leads to onVideoReady, and any
 * failure on the way leads to onFailed. The listeners are read only at those two points, so they
 * must be set before the task completes.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.utils.diskcache.SizeLimitedDiskCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Image and media loading: Glide for images, and ImageLoadTask for videos that are downloaded into
 * the cache and played in an MVView.
 */
public class ImageLoader {

    /**
     * Returns whatever RequestManager ImageLoader2 gives for this context.
     */
    public static RequestManager with(Context context) {
        return ImageLoader2.getRequestManager(context);
    }

    /**
     * Downloads the media at the URL given to execute into the app's disk cache (a file that is
     * already there is used as is), showing the download on the ProgressBar, and hands it to the
     * MVView. Once the view has taken the video's size the listener gets 2, and once the video is
     * ready to play 1; the result listener gets true then, or false when the download or the
     * player fails. Both then get onFinish.
     */
    public static class ImageLoadTask extends AsyncTask<String, Integer, File> {
        /**
         * Used for the disk cache lookup, and finished when closeOnError is set and it is an
         * Activity.
         */
        private final Context context;
        private final MVView mvView;
        private final ProgressBar progressBar;
        /**
         * Hidden once the video is ready, e.g. a progress or thumbnail view.
         */
        private final View placeholder;
        /**
         * Shown once the video is ready.
         */
        private final View readyView;
        /**
         * Finishes the hosting activity when the media cannot be loaded.
         */
        private final boolean closeOnError;
        /**
         * False plays the video muted.
         */
        private final boolean withSound;
        /**
         * Starts playback as soon as the video is ready.
         */
        private final boolean autoPlay;

        /**
         * On success it gets 2, then 1 and onFinish; on failure it gets only onFinish. Null means
         * nobody is told.
         */
        private ResultListener<Integer> listener;
        private ResultListener<Boolean> resultListener;

        public ImageLoadTask(Context context, MVView mvView, ProgressBar progressBar, View placeholder, View readyView,
                             boolean closeOnError, boolean withSound, boolean autoPlay) {
            this.context = context;
            this.mvView = mvView;
            this.progressBar = progressBar;
            this.placeholder = placeholder;
            this.readyView = readyView;
            this.closeOnError = closeOnError;
            this.withSound = withSound;
            this.autoPlay = autoPlay;
        }

        public void setListener(ResultListener<Integer> listener) {
            this.listener = listener;
        }

        public void setResultListener(ResultListener<Boolean> resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        protected File doInBackground(String... urls) {
            // Only the first URL is used; any extra arguments are ignored.
            String url = urls[0];
            SizeLimitedDiskCache cache = BramevioDbHelper.getInstance(context).getDiskCache();
            // The code relies on get returning a non-null File, and on putStreamWithSize writing
            // to that same File, since file itself is returned after a successful save.
            File file = cache.get(url);
            // A zero-length file counts as not cached, so an empty leftover is downloaded again.
            // The jump to 100 fills the bar when no download happens.
            if (file.exists() && file.length() > 0) {
                publishProgress(100);
                return file;
            }
            try {
                // The client is cast to OkHttpClient; a ClassCastException would land in the catch
                // below and end the task with null.
                OkHttpClient client = (OkHttpClient) HttpHelper.getClient();
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                // A non-2xx status returns null, which onPostExecute turns into onFailed. The
                // response is closed first to free its connection.
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length. In that case no progress is
                // published, and -1 is what the cache receives as the size.
                final long total = body.contentLength();
                InputStream in = body.byteStream();
                try {
                    // The cache writes a temporary file first, so an interrupted download never looks cached.
                    boolean saved = cache.putStreamWithSize(url, in, (int) total, new IoUtils.ProgressListener() {
                        @Override
                        public boolean onProgress(int copied, int estimate) {
                            if (total > 0) {
                                // copied * 100L forces long arithmetic. For example, 5,000,000 of
                                // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25, with no
                                // int overflow on large files.
                                publishProgress((int) (copied * 100L / total));
                            }
                            // Tells the copy whether to go on: false once cancel() has been
                            // called.
                            return !isCancelled();
                        }
                    });
                    // A false result from the cache is reported as null, the same as a network
                    // failure.
                    return saved ? file : null;
                } finally {
                    // Closing the body stream on both paths also releases the response, as OkHttp
                    // ties the two together.
                    IoUtils.closeQuietly(in);
                }
            } catch (Exception e) {
                // Any exception, whether from the network, the cast or the cache, ends the task
                // with null instead of escaping the worker thread.
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressBar != null) {
                // values[0] is the percentage, 0 to 100, published by doInBackground.
                progressBar.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // Null means there is no usable file. AsyncTask skips onPostExecute after cancel(), so
            // a cancelled task reports to no listener.
            if (file == null) {
                onFailed();
                return;
            }
            try {
                // MVView prepares asynchronously, so onPrepared arrives later on this main thread.
                mvView.setVideoPath(file.getPath(), new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        onVideoReady();
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        onFailed();
                        // Returning true marks the error handled, so MediaPlayer does not also
                        // call a completion listener.
                        return true;
                    }
                });
                if (!withSound) {
                    // setVolume is allowed before prepare, so the mute applies from the first
                    // frame; (0, 0) silences both channels.
                    mvView.getMediaPlayer().setVolume(0, 0);
                }
            } catch (IOException | RuntimeException e) {
                // IOException from setDataSource and illegal-state RuntimeExceptions both end in
                // onFailed.
                onFailed();
            }
        }

        private void onVideoReady() {
            if (listener != null) {
                // 2 goes out first, right after MVView has resized itself and before any playback
                // starts.
                listener.onResult(2);
            }
            hideProgress();
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
            if (readyView != null) {
                readyView.setVisibility(View.VISIBLE);
            }
            if (autoPlay) {
                try {
                    // On a prepared player play() only starts it; an IOException can come only
                    // from a re-prepare after stop().
                    mvView.play();
                } catch (IOException e) {
                    // The listener has already received 2 at this point, so it sees 2 followed by
                    // onFinish alone.
                    onFailed();
                    return;
                }
            }
            if (listener != null) {
                // Reached only when autoPlay is off or playback started without an exception.
                listener.onResult(1);
                listener.onFinish();
            }
            if (resultListener != null) {
                resultListener.onResult(true);
                resultListener.onFinish();
            }
        }

        private void onFailed() {
            hideProgress();
            if (listener != null) {
                listener.onFinish();
            }
            if (resultListener != null) {
                resultListener.onResult(false);
                resultListener.onFinish();
            }
            // finish() runs only when the context really is an Activity; any other context is left
            // alone.
            if (closeOnError && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        private void hideProgress() {
            // Only the bar is hidden; placeholder and readyView keep their current visibility on
            // failure.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
