/*
 * Sends HTTP requests through OkHttp: GET, form POST, JSON POST and multipart image or file
 * uploads. Asynchronous calls hand their result to a ResponseCallback on the Android main thread,
 * and blocking calls return the body text or null. Most methods share one lazily built client,
 * send an X-Requested-With header plus any caller headers, and may append "m=1&time=<millis>" to
 * the URL. A separate static TaskQueue, drained by a QueueWorker thread, starts queued AsyncTasks
 * while keeping the count it tracks below maxRequests. cancelRequest rebuilds the URL prefix
 * without the millis digits so it can find a queued task.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All members are static, so the client, the task queue, maxRequests and protocols are shared by
 * every caller in the process.
 */
public class HttpHelper {
    /**
     * Holds pending AsyncTasks and a running-slot counter, and starts a QueueWorker thread
     * whenever work is added and no drain thread is alive. Only the single instance in taskQueue
     * is created here.
     */
    private static class TaskQueue {
        /**
         * The field is static, so it is shared by every TaskQueue instance. Tasks leave it in FIFO
         * order through nextTask's poll, so a task that has been started is no longer in this
         * queue.
         */
        private static Queue<QueuedTask> tasks = new LinkedList<>();
        /**
         * Raised by acquireSlot just before the worker starts a task and lowered by releaseSlot or
         * finishTask. The worker starts a new task only while this value is below maxRequests.
         */
        private int runningCount = 0;
        /**
         * Cleared by pause. The worker loop checks it on every pass, and reset sets it back to
         * true.
         */
        private boolean accepting = true;
        /**
         * One Runnable is reused by every drain thread, because its only state is the reference
         * back to this queue.
         */
        private final QueueWorker drainer = new QueueWorker(this);
        /**
         * The current drain thread, replaced whenever it is null or no longer alive.
         */
        private Thread worker;

        public TaskQueue() {}

        /**
         * The worker calls this as its last step. When the queue was paused, every queued task is
         * cancelled with interruption, the queue is emptied and accepting is restored. Otherwise
         * the loop ended because the queue looked empty. Both branches set runningCount to 0, so
         * the next drain counts slots from scratch.
         */
        private synchronized void reset() {
            if (!accepting) {
                for (QueuedTask task : tasks) {
                    task.task.cancel(true);
                }

                tasks.clear();
                accepting = true;
                runningCount = 0;
            } else {
                accepting = true;
                runningCount = 0;
                // Tasks may have been enqueued after the worker's last emptiness check while that
                // thread is about to exit, so a fresh drain thread picks them up.
                if (tasks.size() > 0) {
                    worker = null;
                    worker = new Thread(drainer);
                    worker.start();
                }
            }
        }

        /**
         * The task is added first, so a newly started worker sees it. If this is called while
         * paused, the new worker leaves its loop at once, and reset then cancels and drops
         * everything queued, including this task, before reopening the queue.
         */
        public synchronized void enqueue(QueuedTask task) {
            tasks.add(task);

            // A live worker will reach the new task on its own loop, so a second drain thread is
            // started only when none is running.
            if (worker == null || !worker.isAlive()) {
                worker = null;
                worker = new Thread(drainer);
                worker.start();
            }
        }

        public synchronized boolean isAccepting() {
            return accepting;
        }

        /**
         * Only tasks still in the queue are visited, so tasks already handed out by nextTask are
         * not cancelled here. A task reporting RUNNING gives its slot back before cancel(true)
         * interrupts it.
         */
        public void cancelAll() {
            for (QueuedTask task : tasks) {
                if (task.task.getStatus() == AsyncTask.Status.RUNNING) releaseSlot();
                task.task.cancel(true);
            }

            tasks.clear();
        }

        /**
         * Only the flag changes here. The running worker notices on its next loop check and exits,
         * and its reset then cancels and clears whatever is still queued.
         */
        public synchronized void pause() {
            accepting = false;
        }

        public void cancelByUrl(String url) {
            QueuedTask target = null;
            for (QueuedTask task : tasks) {
                if (task.url.startsWith(url)) {
                    target = task;
                    break;
                }
            }

            // A task still queued but already RUNNING holds a slot, so the slot is returned before
            // cancel(true) so the worker can start another task.
            if (target != null) {
                if (target.task.getStatus() == AsyncTask.Status.RUNNING) releaseSlot();
                target.task.cancel(true);
                tasks.remove(target);
            }
        }

        public synchronized void releaseSlot() {
            runningCount--;
        }

        public synchronized int getRunningCount() {
            return runningCount;
        }

        /**
         * Returns null when the queue is empty.
         */
        public synchronized QueuedTask nextTask() {
            return tasks.poll();
        }

        public synchronized void acquireSlot() {
            runningCount++;
        }

        /**
         * Has the same effect as releaseSlot: it frees one running slot.
         */
        public synchronized void finishTask() {
            releaseSlot();
        }

        public synchronized int pendingCount() {
            return tasks.size();
        }
    }

    /**
     * Drains the TaskQueue on its own thread. While the queue is accepting and not empty, it
     * starts the next task if fewer than maxRequests are counted as running, and otherwise waits
     * 100 ms and checks again. With maxRequests 5 and 7 tasks queued, it starts 5, then polls
     * until releaseSlot brings the count to 4, then starts the sixth.
     */
    private static class QueueWorker implements Runnable {
        TaskQueue queue;

        public QueueWorker(TaskQueue queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            while(queue.isAccepting() && queue.pendingCount() > 0) {
                if(queue.getRunningCount() < maxRequests) {
                    // The slot is taken before the task starts, so the next loop pass already sees
                    // the higher count.
                    queue.acquireSlot();
                    queue.nextTask().execute();
                } else {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // The interrupt is only logged. The loop continues and rechecks the queue
                        // state on its next pass.
                        e.printStackTrace();
                    }
                }
            }

            // Runs however the loop ended, either by pause or by an empty queue, and decides
            // whether to clear the queue or start a new drain thread.
            queue.reset();
        }
    }

    /**
     * Pairs an AsyncTask with the URL that cancelByUrl matches against and with the three
     * arguments passed when it is started.
     */
    private static class QueuedTask {
        public AsyncTask<Object, String, String> task;
        public String url;
        public Context context;
        public Object arg1;
        public Object arg2;

        public QueuedTask(String url, AsyncTask<Object, String, String> task, Context context, Object arg1, Object arg2) {
            this.url = url;
            this.task = task;
            this.context = context;
            this.arg1 = arg1;
            this.arg2 = arg2;
        }

        /**
         * AsyncTask.execute runs on the calling thread, which here is the drain thread. It
         * receives context, arg1 and arg2 as its Object varargs. An AsyncTask can be executed only
         * once, so a QueuedTask must not be started twice.
         */
        public synchronized void execute() {
            task.execute(context, arg1, arg2);
        }
    }

    /**
     * Read by QueueWorker on every loop pass, and also passed to the dispatcher's setMaxRequests
     * when a client is built. Changing it after getClient has built the shared client leaves that
     * client's dispatcher limit unchanged.
     */
    public static int maxRequests = 5;
    /**
     * Built on the first getClient call and reused after that by every shared-client request.
     */
    private static OkHttpClient client;
    public static final TaskQueue taskQueue = new TaskQueue();
    /**
     * Protocol preference list given to every client builder in this class. It is a mutable list,
     * so changes affect only clients built afterwards. OkHttp's builder rejects a list that lacks
     * HTTP_1_1.
     */
    public static List<Protocol> protocols = new ArrayList<>(Arrays.asList(Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1));

    public static void stopQueue() {
        taskQueue.pause();
    }

    public static void cancelRequest(String url, String page, String query) {
        url = url + page + ((query != null) ? query + "&" : "?") + "m=1&time=";

        taskQueue.cancelByUrl(url);
    }

    /**
     * Returns Object, so callers cast it to OkHttpClient. The dispatcher limit is copied from
     * maxRequests only when the client is first built.
     */
    public static Object getClient() {
        if(client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(protocols);
            client = builder.build();
            client.dispatcher().setMaxRequests(maxRequests);
        }

        return client;
    }

    /**
     * Asynchronous GET on the shared client, with the URL built and the result delivered as
     * getAsync describes.
     */
    public static void get(final Context ctx, String url, String page, String query, final ResponseCallback responseCallback) {
        getAsync(ctx, url, page, query, responseCallback, true);
    }

    public static void getAsync(final Context ctx, final String url, final String page, final String query, final ResponseCallback responseCallback, boolean sharedClient) {
        OkHttpClient client;
        if (sharedClient) {
            client = (OkHttpClient) getClient();
        } else {
            // A client built for this call alone, with 6-second connect, write and read timeouts.
            // The shared client keeps OkHttp's default timeouts instead.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(protocols);
            builder.connectTimeout(6000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(6000L, TimeUnit.MILLISECONDS);

            client = builder.build();
            client.dispatcher().setMaxRequests(maxRequests);
        }

        String apiUrl = url + page;
        boolean hasQuery = false;
        if (query != null) {
            apiUrl += query;
            hasQuery = true;
        }

        // responseCallback must not be null. It is dereferenced here, outside the try, so the null
        // checks inside the callbacks below never see null.
        if(responseCallback.isEnabled()) {
            // The current millis value changes between calls, which makes each request URL
            // distinct.
            apiUrl += (hasQuery ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            // Headers.Builder.add appends rather than replaces, so a caller header with the same
            // name as X-Requested-With is sent alongside it.
            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .headers(headersBuilder.build());

            Call httpCall = client.newCall(requestBuilder.build());
            // The Call is handed over before it is enqueued, so the callback can keep it, for
            // example to cancel it.
            responseCallback.onCallStarted(httpCall);

            // OkHttp runs these callbacks on its dispatcher threads. Both outcomes hop to the main
            // thread through runOnMainThread.
            httpCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is reported as onSuccess(null), so a callback can tell
                    // failure from success only by the null body.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // string() reads the whole body with blocking I/O, so it runs here on the
                    // background thread before the main-thread hop. The body is passed on whatever
                    // the HTTP status code is.
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Form POST on the shared client, with the same URL, header and callback handling as getAsync.
     */
    public static void postForm(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values, final ResponseCallback responseCallback) {
        postFormAsync(ctx, url, page, query, keys, values, responseCallback, true);
    }

    /**
     * Same client choice, URL assembly and callback handling as getAsync, except that keys and
     * values become a form body sent with POST.
     */
    public static void postFormAsync(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values, final ResponseCallback responseCallback, boolean sharedClient) {
        OkHttpClient client;
        if (sharedClient) {
            client = (OkHttpClient) getClient();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(protocols);
            builder.connectTimeout(6000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(6000L, TimeUnit.MILLISECONDS);

            client = builder.build();
            client.dispatcher().setMaxRequests(maxRequests);
        }

        String apiUrl = url + page;
        boolean hasQuery = false;
        if(query != null) {
            apiUrl += query;
            hasQuery = true;
        }

        if(responseCallback.isEnabled()) {
            apiUrl += (hasQuery ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            // Pairs keys[i] with values[i], so values must be at least as long as keys. A repeated
            // key keeps its last value, and the HashMap does not keep the callers' field order.
            HashMap<String, String> map = new HashMap<>();
            if(keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
            }

            // FormBodyBuilder.fromMap turns the collected pairs into the POST body. With null or
            // empty keys, the map passed to it is empty.
            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", FormBodyBuilder.fromMap(map))
                    .headers(headersBuilder.build());

            Call httpCall = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpCall);

            httpCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Requests the URL exactly as given: the page is empty and there is no query, so only the
     * optional timestamp is added.
     */
    public static void getSimple(final Context ctx, String url, final ResponseCallback responseCallback) {
        get(ctx, url, "", null, responseCallback);
    }

    /**
     * Blocking GET on the shared client, so it must run off the main thread, where Android rejects
     * network I/O. The URL is used as given, with no timestamp and no caller headers. Any
     * exception turns into a null return, and a non-2xx response still returns its body.
     */
    public static String getSync(Context ctx, String url) {
        OkHttpClient client = (OkHttpClient)getClient();

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .headers(headersBuilder.build());

            Response response = client.newCall(requestBuilder.build()).execute();

            if (response == null) {
                return null;
            }

            final String body = response.body().string();

            return body;
        } catch(Exception ignored) {}

        return null;
    }

    /**
     * Blocking GET with the timestamp on and no extra headers.
     */
    public static String getText(final Context ctx, final String url, final String page, final String query) {
        return fetchText(ctx, url, page, query, true, new HashMap<String, String>());
    }

    /**
     * Blocking GET with the timestamp on and the caller's headers added.
     */
    public static String getTextWithHeaders(final Context ctx, final String url, final String page, final String query, final HashMap<String, String> headers) {
        return fetchText(ctx, url, page, query, true, headers);
    }

    /**
     * Blocking GET whose timestamp suffix follows the caller's flag.
     */
    public static String getTextWithTimestamp(final Context ctx, String url, String page, String query, boolean enableTimestamp) {
        return fetchText(ctx, url, page, query, enableTimestamp, new HashMap<String, String>());
    }

    /**
     * Builds the URL as getAsync does, but takes the timestamp choice and the headers from
     * parameters instead of a callback, then blocks on execute. It returns the body text, or null
     * on any exception.
     */
    public static String fetchText(final Context ctx, String url, String page, String query, boolean enableTimestamp, HashMap<String, String> customHeaders) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page;
        boolean hasQuery = false;
        if(query != null) {
            apiUrl += query;
            hasQuery = true;
        }

        if(enableTimestamp) {
            apiUrl += (hasQuery ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .headers(headersBuilder.build());

            Response response = client.newCall(requestBuilder.build()).execute();

            if (response == null) {
                return null;
            }

            final String body = response.body().string();
            return body;
        } catch(Exception ignored) {}

        return null;
    }

    /**
     * Runs the task inline when already on the main looper, so callbacks fire in the same order as
     * the calls. Otherwise it posts to a handler on the main looper. A thread without a looper
     * gets null from myLooper, which is not equal to the main looper, so its task is posted.
     */
    public static void runOnMainThread(Runnable runnable) {
        if(Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * Asynchronous form POST that always uses the shared client. The page and the optional query
     * are joined in one expression before the timestamp step.
     */
    public static void postFormAsyncCallback(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values, final ResponseCallback responseCallback) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page + (query == null ? "" : query);

        // The query, which carries its own "?", is always sent; the timestamp only when isEnabled
        // is true.
        if(responseCallback.isEnabled()) {
            apiUrl += (query == null ? "?" : "&") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            // As in postFormAsync, values are matched to keys by index, and a repeated key keeps
            // its last value.
            HashMap<String, String> map = new HashMap<>();
            if(keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", FormBodyBuilder.fromMap(map))
                    .headers(headersBuilder.build());

            // The variable holds a Call, not a client. It goes to onCallStarted before it is
            // enqueued.
            Call httpClient = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpClient);

            httpClient.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Asynchronous POST whose body is jsonData sent as it stands. Because the media type
     * "application/json" names no charset, OkHttp encodes the string as UTF-8 and adds that
     * charset to the Content-Type.
     */
    public static void postJson(final Context ctx, final String url, final String page, final String query, final String jsonData, final ResponseCallback responseCallback) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page + (query == null ? "" : query);

        // As in postFormAsyncCallback, the timestamp is added only when isEnabled is true.
        if(responseCallback.isEnabled()) {
            apiUrl += (query == null ? "?" : "&") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", RequestBody.create(MediaType.parse("application/json"), jsonData))
                    .headers(headersBuilder.build());

            Call httpClient = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpClient);

            httpClient.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Blocking form POST with the timestamp on and no extra headers.
     */
    public static String postFormSync(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values) {
        return postFormSyncCore(ctx, url, page, query, keys, values, true, new HashMap<String, String>());
    }

    /**
     * Blocking form POST with the timestamp on and the caller's headers added.
     */
    public static String postFormSyncWithHeaders(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values, final HashMap<String, String> headers) {
        return postFormSyncCore(ctx, url, page, query, keys, values, true, headers);
    }

    /**
     * Blocking form POST whose timestamp suffix follows the caller's flag.
     */
    public static String postFormSyncWithTimestamp(final Context ctx, final String url, final String page, final String query, final String[] keys, final String[] values, boolean enableTimestamp) {
        return postFormSyncCore(ctx, url, page, query, keys, values, enableTimestamp, new HashMap<String, String>());
    }

    /**
     * Blocking counterpart of postFormAsync on the shared client, so it must run off the main
     * thread. It returns the body text, or null on any exception.
     */
    public static String postFormSyncCore(final Context ctx, String url, String page, String query, String[] keys, String[] values, boolean enableTimestamp, HashMap<String, String> customHeaders) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page;
        boolean hasQuery = false;
        if(query != null) {
            apiUrl += query;
            hasQuery = true;
        }

        if(enableTimestamp) {
            apiUrl += (hasQuery ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            HashMap<String, String> map = new HashMap<>();
            if(keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", FormBodyBuilder.fromMap(map))
                    .headers(headersBuilder.build());

            Response response = client.newCall(requestBuilder.build()).execute();

            if (response == null) {
                return null;
            }

            final String body = response.body().string();
            return body;
        } catch(Exception ignored) { }

        return null;
    }

    /**
     * Uploads bitmaps as a multipart form. Each bitmap is compressed to JPEG at quality 75 and
     * becomes a part named "image" whose file name is fileNames[i]. The images array must be at
     * least as long as fileNames.
     */
    public static void postImages(final Context ctx, String url, String page, String query, String[] fileNames, Bitmap[] images, final ResponseCallback responseCallback) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page + (query == null ? "" : query);

        // The query is always sent; the timestamp only when isEnabled is true.
        if(responseCallback.isEnabled()) {
            apiUrl += (query == null ? "?" : "&") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            MediaType mediaType = MediaType.parse("image/*");
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            if(fileNames != null && fileNames.length > 0) {
                // Creating all images
                for (int i = 0; i < fileNames.length; i++) {
                    Bitmap file = images[i];

                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Compressing into an in-memory stream keeps each whole encoded image in
                        // memory until the request is built.
                        file.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        // Every part uses the same field name, "image", so the server receives
                        // repeated fields, in array order.
                        multipartBuilder.addFormDataPart("image", fileNames[i], RequestBody.create(mediaType, bitmapdata));

                    } catch(Exception ex) {
                        // A failing bitmap, for example a null entry, is skipped after this
                        // notice, and the request is still sent with the remaining parts.
                        Toast.makeText(ctx, "Error while creating image.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // OkHttp's MultipartBody.Builder.build throws when no part was added, which happens
            // when fileNames is null or empty or every image failed. That exception is swallowed
            // by the outer catch, so nothing is sent and the callback is never called.
            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", multipartBuilder.build())
                    .headers(headersBuilder.build());

            Call httpClient = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpClient);

            httpClient.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Same multipart upload as postImages, but each part holds the raw bytes of files[i] read from
     * disk, not a compressed bitmap. The whole file is held in memory, and files must be at least
     * as long as fileNames.
     */
    public static void postFiles(final Context ctx, String url, String page, String query, String[] fileNames, File[] files, final ResponseCallback responseCallback) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page + (query == null ? "" : query);

        // The query is always sent; the timestamp only when isEnabled is true.
        if(responseCallback.isEnabled()) {
            apiUrl += (query == null ? "?" : "&") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            MediaType mediaType = MediaType.parse("image/*");
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            if(fileNames != null && fileNames.length > 0) {
                // Creating all files
                for (int i = 0; i < fileNames.length; i++) {
                    File file = files[i];
                    FileInputStream fis = null;
                    RandomAccessFile f = null;

                    try {
                        fis = new FileInputStream(file);
                        f = new RandomAccessFile(file, "r");
                        // The array is sized from the file length cast to int. A file larger than
                        // Integer.MAX_VALUE bytes wraps the value, and a negative size throws,
                        // which the catch below reports with the Toast.
                        byte[] b = new byte[(int)f.length()];
                        f.readFully(b);

                        multipartBuilder.addFormDataPart("image", fileNames[i], RequestBody.create(mediaType, b));
                    } catch(Exception ex) {
                        Toast.makeText(ctx, "Error while creating image.", Toast.LENGTH_LONG).show();
                    } finally {
                        try { if (fis != null) fis.close(); } catch (IOException ignored) {}
                        try { if (f != null) f.close(); } catch (IOException ignored) {}
                    }
                }
            }

            // As in postImages, a multipart body with no parts fails to build, and the outer catch
            // then drops the request without calling the callback.
            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", multipartBuilder.build())
                    .headers(headersBuilder.build());

            Call httpClient = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpClient);

            httpClient.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }

    /**
     * Like postImages, but each bitmap adds two parts: a "title" text field holding fileNames[i],
     * and an "image" file part named fileNames[i] plus ".jpg", typed image/jpeg.
     */
    public static void postImagesWithTitle(final Context ctx, String url, String page, String query, String[] fileNames, Bitmap[] images, final ResponseCallback responseCallback) {
        OkHttpClient client = (OkHttpClient)getClient();

        String apiUrl = url + page + (query == null ? "" : query);

        // The query is always sent; the timestamp only when isEnabled is true.
        if(responseCallback.isEnabled()) {
            apiUrl += (query == null ? "?" : "&") + "m=1&time=" + System.currentTimeMillis();
        }

        try {
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("X-Requested-With", "XMLHttpRequest");

            for (Map.Entry<String, String> entry : responseCallback.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }

            MediaType mediaType = MediaType.parse("image/jpeg");
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            if(fileNames != null && fileNames.length > 0) {
                // Creating all images
                for (int i = 0; i < fileNames.length; i++) {
                    Bitmap file = images[i];

                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        file.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        // With fileNames[i] "cover", this adds title=cover followed by an image
                        // part with the file name cover.jpg. The two parts are added in that order
                        // for each image.
                        multipartBuilder.addFormDataPart("title", fileNames[i]).addFormDataPart("image", fileNames[i] + ".jpg", RequestBody.create(mediaType, bitmapdata));

                    } catch(Exception ex) {
                        Toast.makeText(ctx, "Error while creating image.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(apiUrl)
                    .method("POST", multipartBuilder.build())
                    .headers(headersBuilder.build());

            // As in the other upload methods, an empty multipart body throws while building, and
            // nothing is sent.
            Call httpClient = client.newCall(requestBuilder.build());
            responseCallback.onCallStarted(httpClient);

            httpClient.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCallback != null) {
                                responseCallback.onSuccess(null);
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String body = response.body().string();

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(body);
                                }
                            } catch(Exception ex) {
                                if(responseCallback != null) {
                                    responseCallback.onSuccess(null);
                                }
                            }
                        }
                    });
                }
            });
        } catch(Exception ignored) { }
    }
}
