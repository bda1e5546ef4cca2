/*
 * Wraps the app's Retrofit calls to the API server and turns their replies into list or object
 * callbacks. List reads go through fetchList, which refreshes the shared headers map and asks
 * BramevioDbHelper to clear expired rows, handing over a CacheOnlyQueryTask that holds the policy
 * and a Completion. When that Completion runs, it enqueues a call whose reply comes back through
 * listResponse. From there the reply goes to cacheAndDeliver when it can be read, and to
 * loadFromDb when it cannot. Calls that are not cached use objectResponse or singleResponse.
 * Several replies also write static AppState fields that other screens read.
 */
package bramevio.com.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectDeleteUserHistory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.service.objects.response.ServiceObjectMercury;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectUserInfo;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants.AppState;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's face of the API server. List calls run through the cache (BramevioDbHelper): the
 * cache policy decides whether the cache is read first, fresh results are saved and read back,
 * and a failed call falls back to what the cache holds. Results reach the callbacks on the main
 * thread.
 */
public class ApiService {

    /**
     * Only NO_SAVE_LOAD_CACHE is tested in this class, in cacheAndDeliver; fetchList hands the
     * policy on to CacheOnlyQueryTask, which decides from it whether to read the cache first.
     */
    public enum CachePolicy {
        /** Read the cache first; go to the network only when it holds nothing. */
        CACHE_ONLY,
        /** Go to the network, save the results, deliver what the cache then holds. */
        NORMAL,
        /** Go to the network and deliver the results without saving them. */
        NO_SAVE_LOAD_CACHE
    }

    /**
     * The origin string is the caller's extra, requestName or cacheKey, passed through untouched,
     * so one callback can tell apart several requests it started.
     */
    public interface ListCallback<T> {
        /**
         * When the result comes through deliver or the success branch of loadFromDb, a null list
         * is replaced by an empty ArrayList first.
         */
        void onSuccess(List<T> list, String origin);

        /** The list is what could still be had (e.g. from the cache), or null. */
        void onError(List<T> list, Throwable t, String origin);
    }

    /**
     * In every onError call made in this class obj is null; msg is the page URL for
     * getMercuryContent and null for the other object calls.
     */
    public interface ObjectCallback<T> {
        void onSuccess(T obj, String msg);

        void onError(T obj, Throwable t, String msg);
    }

    /** A network fetch, run once the cache has been consulted. */
    public interface Completion {
        /**
         * The implementations here enqueue a Retrofit call whose callback comes from listResponse,
         * so a fetched result goes through the same save, read-back and fallback path as any other
         * list.
         */
        void fetch();
    }

    /**
     * Held only by this service; the cache helper is taken from BramevioDbHelper.getInstance, so
     * every ApiService shares one cache.
     */
    final Context context;
    /** The fields sent with every call; signed calls add their t, c and c2 here or beside it. */
    final Map<String, String> headers = new HashMap<>();
    final BramevioDbHelper cacheDb;
    /**
     * Bound to the main looper, so work posted here from the cache's callbacks reaches the
     * ListCallback on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * AppID and os are set once per instance; UserID and token are left to refreshHeaders because
     * both can change after login or a token call.
     */
    public ApiService(Context context) {
        this.context = context;
        this.cacheDb = BramevioDbHelper.getInstance(context);
        headers.put("AppID", AppUtils.getAndroidId());
        headers.put("os", "android");
    }

    /**
     * Returns the live map rather than a copy, so anything the caller puts into it is also sent by
     * later calls of this instance.
     */
    public Map<String, String> getHeaders() {
        refreshHeaders();
        return headers;
    }

    /**
     * Returns the map so it can be passed inline as a call argument; a missing token preference is
     * sent as the default given here.
     */
    private Map<String, String> refreshHeaders() {
        headers.put("UserID", AppUtils.getBramevioUserId());
        headers.put("token", AppUtils.getStringPref("tokenKey", ""));
        return headers;
    }

    /**
     * Read on each call rather than stored, so a language switch applies to the next request
     * without a new ApiService.
     */
    private static String lang() {
        return AppUtils.getCurrentGazeteLanguage();
    }

    // ---------------------------------------------------------------------------------------
    // Delivery and the cache, used by the task and callback classes of this package
    // ---------------------------------------------------------------------------------------

    void deliver(final ListCallback callback, final List results, final String source) {
        // Posting keeps the callback off the thread that produced the results, such as the cache
        // helper's worker or Retrofit's callback thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(results != null ? results : new ArrayList(), source);
            }
        });
    }

    /**
     * Only forwards to deliver, with requestName as the origin.
     */
    void deliverList(ListCallback callback, List results, String requestName) {
        deliver(callback, results, requestName);
    }

    /**
     * Saves fresh results under the action, then reads back what the cache holds for the same
     * action, language and params (YaziChainLoader); the results themselves are delivered when
     * the cache keeps nothing of that action.
     */
    void cacheAndDeliver(String action, List results, Map params, String lang, String extra, CachePolicy policy, ListCallback callback) {
        // This policy skips both the save and the read-back, so the network results are delivered
        // as they came, with null turned into an empty list by deliver.
        if (policy == CachePolicy.NO_SAVE_LOAD_CACHE) {
            deliver(callback, results, extra);
            return;
        }
        // The save runs before YaziChainLoader reads, so the read-back includes the rows just
        // written; the fresh results go along as well, for the case where the cache keeps nothing.
        cacheDb.saveListAsync(action, results, lang, new YaziChainLoader(this, action, lang, params, callback, extra, results));
    }

    /**
     * What the cache holds, for a call that failed: with the failure as an error, or as a success
     * when the response only could not be read.
     */
    void loadFromDb(String action, Map params, String lang, final String extra, final Throwable error, final ListCallback callback) {
        // The query runs asynchronously, and onLoaded may arrive off the main thread, so the
        // result is posted to mainHandler before the callback is touched.
        cacheDb.queryListAsync(action, lang, params, new BramevioDbHelper.ListCallback() {
            @Override
            public void onLoaded(final List items) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A real network failure gives onError with whatever was cached, which may
                        // be null. A null error means the reply came but could not be read, and
                        // the cached items are then reported as a success.
                        if (error != null) {
                            callback.onError(items, error, extra);
                        } else {
                            callback.onSuccess(items != null ? items : new ArrayList(), extra);
                        }
                    }
                });
            }
        });
    }

    /** Trims the cache of the action, then reads it first or fetches, as the policy says. */
    private void fetchList(String action, String lang, Map params, String extra, CachePolicy policy, ListCallback callback, Completion fetch) {
        // The header refresh happens before the Completion is created or run, because the fetch
        // passes the headers field and must send the current user and token.
        refreshHeaders();
        // Expired rows are cleared before CacheOnlyQueryTask reads, so a cache-first policy cannot
        // return stale rows; the task also carries the Completion for when a fetch is needed.
        cacheDb.clearExpired(action, lang, params, new CacheOnlyQueryTask(this, policy, action, lang, params, callback, extra, fetch));
    }

    /** The results of a list call go through the cache; a failure falls back to it. */
    private <T> Callback<ServiceRootObject<T>> listResponse(final String action, final Map params, final String lang, final String extra, final CachePolicy policy, final ListCallback callback) {
        // T only types the Retrofit reply; the results list goes on untyped to the cache and the
        // ListCallback.
        return new Callback<ServiceRootObject<T>>() {
            @Override
            public void onResponse(Call<ServiceRootObject<T>> call, Response<ServiceRootObject<T>> response) {
                // Any exception here, such as the NullPointerException from a null body when the
                // server answers HTTP 500, lands in the catch, which then reports the cached items
                // as a success with a null error.
                try {
                    // An article's activity comes with its comment and emoji counts, which the
                    // detail reads from AppState.totals.
                    if (response.body().getData().getTotals() != null) {
                        // Totals are overwritten only when present, so a reply without them leaves
                        // the counts from the last reply that had them.
                        AppState.totals = response.body().getData().getTotals();
                    }
                    // Only the results list is cached; other fields of the data object are dropped
                    // at this point, apart from totals above.
                    cacheAndDeliver(action, response.body().getData().getResults(), params, lang, extra, policy, callback);
                } catch (Exception e) {
                    loadFromDb(action, params, lang, extra, null, callback);
                }
            }

            @Override
            public void onFailure(Call<ServiceRootObject<T>> call, Throwable t) {
                // Covers transport failures such as no connection or a timeout; the callback still
                // gets the cached list through onError.
                loadFromDb(action, params, lang, extra, t, callback);
            }
        };
    }

    /** A call whose answer is handed on as it is. */
    private static <T> Callback<T> objectResponse(final String msg, final ObjectCallback<T> callback) {
        // Unlike the list path, nothing here posts to mainHandler, so the callback runs on
        // whatever thread Retrofit calls back on.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx reply has a null body, so a 404, for example, reaches onError as
                // IOException("HTTP 404") with a null object.
                if (response.body() != null) {
                    callback.onSuccess(response.body(), msg);
                } else {
                    callback.onError(null, new IOException("HTTP " + response.code()), msg);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(null, t, msg);
            }
        };
    }

    /** A call answered by one object, handed to a list callback as a one-item list. */
    private static <T> Callback<T> singleResponse(final String msg, final ListCallback callback) {
        // Adapts an object reply for a list callback; the error path passes a null list because
        // there is no cache to fall back to.
        return objectResponse(msg, new ObjectCallback<T>() {
            @Override
            public void onSuccess(T obj, String msg) {
                // Collections.singletonList gives an immutable one-item list, so a callback that
                // tries to add to or remove from it will throw.
                callback.onSuccess(Collections.singletonList(obj), msg);
            }

            @Override
            public void onError(T obj, Throwable t, String msg) {
                callback.onError(null, t, msg);
            }
        });
    }

    /**
     * Shared by calls whose outcome nobody waits for; both success and failure are dropped without
     * a trace.
     */
    private static final Callback<Object> IGNORED = new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
        }
    };

    /**
     * A null list gives null rather than an empty string, so the caller can tell no ids apart from
     * an empty selection.
     */
    private static String join(List<String> ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            // The comma is added only once the builder holds text, so ["a","b","c"] yields "a,b,c"
            // with no leading or trailing comma.
            sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Start: token, constants, user, languages
    // ---------------------------------------------------------------------------------------

    public void getToken2(String payload, ObjectCallback<ServiceObjectToken> callback) {
        // Sends no headers map, so it does not depend on a token already being stored.
        ApiClient.getService().getToken(payload).enqueue(objectResponse(null, callback));
    }

    /** The constants set the app's state: ads, info menu, hot-news options, subscriptions, limits. */
    public void getConstants(String extra, final ListCallback<ServiceObjectConstants> callback) {
        refreshHeaders();
        ApiClient.getService().getConstantsAndroid(lang(), headers, new HashMap<String, String>())
                .enqueue(new Callback<ServiceRootObject<ServiceObjectConstants>>() {
                    @Override
                    public void onResponse(Call<ServiceRootObject<ServiceObjectConstants>> call, Response<ServiceRootObject<ServiceObjectConstants>> response) {
                        try {
                            // An empty results list makes get(0) throw, which the catch turns into
                            // onError and leaves AppState as it was from that point on.
                            ServiceObjectConstants constants = response.body().getData().getResults().get(0);
                            // Ads and info are assigned even when null, unlike the guarded fields
                            // below, which keep their earlier values when the reply lacks them.
                            AppState.ads = constants.getAds();
                            AppState.infos = constants.getInfo();
                            if (constants.getHot_news_options() != null) {
                                AppState.allHot = constants.getHot_news_options();
                            }
                            if (constants.getSubs() != null && constants.getSubs().size() > 0) {
                                AppState.skus = constants.getSubs();
                            }
                            // the topic rules read maxPages for authors and maxItems for news sources
                            AppState.maxPages = constants.getSubscribed_author_free_limit();
                            AppState.maxItems = constants.getSubscribed_newssource_free_limit();
                            AppState.counts = constants.getShow_pages();
                            if (constants.getInapp_text() != null && !constants.getInapp_text().isEmpty()) {
                                AppState.titles = constants.getInapp_text();
                            }
                            // The ad blocker's mode and block list (AdBlocker, package "ab")
                            AppState.unreadCount = constants.getAb_type();
                            if (constants.getEl_list() != null) {
                                AppState.selectedIds = constants.getEl_list();
                            }
                            // Set last, so it becomes true only when every earlier step succeeded;
                            // an exception on any line above skips it.
                            AppState.enabled = true;
                            // The full results list is passed on, not only the first item that was
                            // applied to AppState.
                            callback.onSuccess(response.body().getData().getResults(), extra);
                        } catch (Exception e) {
                            callback.onError(null, e, extra);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceRootObject<ServiceObjectConstants>> call, Throwable t) {
                        callback.onError(null, t, extra);
                    }
                });
    }

    public void getUserInfo2(final String extra, final ListCallback<ServiceObjectUserInfo> callback) {
        refreshHeaders();
        // The UserID sent with this call is the stored one; a new id from the reply reaches the
        // headers only at the next refreshHeaders.
        ApiClient.getService().getUserInfo(AppUtils.getBramevioUserId(), headers, new HashMap<String, String>())
                .enqueue(new Callback<ServiceRootObject<ServiceObjectUserInfo>>() {
                    @Override
                    public void onResponse(Call<ServiceRootObject<ServiceObjectUserInfo>> call, Response<ServiceRootObject<ServiceObjectUserInfo>> response) {
                        try {
                            // A server-assigned user id replaces the stored one only when present,
                            // so a reply without it keeps the current id.
                            if (response.body().getData().getUserId() != null) {
                                AppUtils.setBramevioUserId(response.body().getData().getUserId());
                            }
                            callback.onSuccess(response.body().getData().getResults(), extra);
                        } catch (Exception e) {
                            callback.onError(null, e, extra);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceRootObject<ServiceObjectUserInfo>> call, Throwable t) {
                        callback.onError(null, t, extra);
                    }
                });
    }

    public void getLanguages(String extra, CachePolicy policy, ListCallback<ServiceObjectLanguage> callback) {
        // An empty language string and no params make this one cache entry shared by all gazette
        // languages.
        fetchList("getLanguages", "", null, extra, policy, callback, new LanguagesTask(this, extra, policy, callback));
    }

    public void getCategories2(ListCallback<ServiceObjectCategory> callback) {
        refreshHeaders();
        // NO_SAVE_LOAD_CACHE means a good reply goes straight to the callback; a failure still
        // falls back to whatever the cache holds under "getCategories".
        ApiClient.getService().getCategories(lang(), headers, new HashMap<String, String>())
                .enqueue(this.<ServiceObjectCategory>listResponse("getCategories", null, lang(), "", CachePolicy.NO_SAVE_LOAD_CACHE, callback));
    }

    // ---------------------------------------------------------------------------------------
    // Lists: newspapers, authors, articles, news
    // ---------------------------------------------------------------------------------------

    public void getList(String lang, String requestName, CachePolicy policy, ListCallback<ServiceObjectGazete> callback) {
        // The language is taken from the caller rather than lang(), so lists of a language other
        // than the current one can be loaded and cached.
        fetchList("getList", lang, null, requestName, policy, callback, new GazeteListFetchTask(this, lang, requestName, policy, callback));
    }

    public void getNewsSources(String extra, CachePolicy policy, ListCallback<ServiceObjectNewsSources> callback) {
        String lang = lang();
        // An empty params map rather than null is handed to both the cache and
        // NewsSourcesFetchTask.
        HashMap params = new HashMap();
        fetchList("getNewsSources", lang, params, extra, policy, callback, new NewsSourcesFetchTask(this, lang, params, policy, callback, extra));
    }

    public void getYazarList(String extra, final String lang, final String cacheKey, final CachePolicy policy, final ListCallback<ServiceObjectYazar> callback) {
        // cacheKey, not extra, becomes the origin the callback receives.
        fetchList("getYazarList", lang, null, cacheKey, policy, callback, new Completion() {
            @Override
            public void fetch() {
                // Headers are read when fetch runs, not when getYazarList is called, so they hold
                // whatever the last refreshHeaders set.
                ApiClient.getService().getYazarList(null, null, lang, headers, new HashMap<String, String>())
                        .enqueue(ApiService.this.<ServiceObjectYazar>listResponse("getYazarList", null, lang, cacheKey, policy, callback));
            }
        });
    }

    /**
     * Articles of a newspaper, an author or a category, or of all (each filter may be null). The
     * cache reads them back by the same filters.
     */
    public void getThemAll(ServiceObjectGazete gazete, ServiceObjectYazar author, ServiceObjectCategory category, String lang, boolean freshLoad, String extra, CachePolicy policy, ListCallback<ServiceObjectYazi> callback) {
        HashMap params = new HashMap();
        // The filter objects themselves are stored as values, with null for an unused filter, so
        // the cache sees all three keys on every call.
        params.put("gazete", gazete);
        params.put("yazar", author);
        params.put("cat", category);
        // freshLoad goes only to ThemAllRequest; it is not one of the params.
        fetchList("getThemAll", lang, params, extra, policy, callback, new ThemAllRequest(this, gazete, freshLoad, author, category, lang, params, callback, extra));
    }

    public void getLast5Yazi(String yazarIds, String extra, CachePolicy policy, ListCallback<ServiceObjectYazi> callback) {
        String lang = lang();
        // Only the action and language reach fetchList, with params null; yazarIds go to
        // Last5YaziRequest alone.
        fetchList("getLast5Yazi", lang, null, extra, policy, callback, new Last5YaziRequest(this, yazarIds, lang, extra, policy, callback));
    }

    public void getYazi(String yaziId, String requestName, CachePolicy policy, ListCallback<ServiceObjectYaziDetail> callback) {
        HashMap params = new HashMap();
        params.put("yaziID", yaziId);
        // fetchList gets a null language while YaziTask gets lang(), so the article is looked up
        // in the cache by its yaziID param alone.
        fetchList("getYazi", null, params, requestName, policy, callback, new YaziTask(this, yaziId, lang(), params, requestName, policy, callback));
    }

    public void getUserSaved(String extra, CachePolicy policy, ListCallback<ServiceObjectYazi> callback) {
        String lang = lang();
        fetchList("getUserSaved", lang, null, extra, policy, callback, new UserSavedFetchTask(this, lang, extra, policy, callback));
    }

    public void getUserHistory(String extra, CachePolicy policy, ListCallback<ServiceObjectYazi> callback) {
        String lang = lang();
        fetchList("getUserHistory", lang, null, extra, policy, callback, new UserHistoryTask(this, lang, extra, policy, callback));
    }

    public void getUserActivity(final String extra, final CachePolicy policy, final ListCallback<ServiceObjectUserActivity> callback) {
        final String lang = lang();
        fetchList("getUserActivity", lang, null, extra, policy, callback, new Completion() {
            @Override
            public void fetch() {
                // The user id is read inside fetch, so a login that finishes while the cache is
                // checked is still used for the request.
                ApiClient.getService().getUserActivity(AppUtils.getBramevioUserId(), headers, new HashMap<String, String>())
                        .enqueue(ApiService.this.<ServiceObjectUserActivity>listResponse("getUserActivity", null, lang, extra, policy, callback));
            }
        });
    }

    public void getComments(String extra, String lastFetchTime, CachePolicy policy, ListCallback<ServiceObjectCommentMain> callback) {
        // lastFetchTime is handed to CommentsTask only and takes no part in the cache lookup.
        fetchList("getComments", lang(), null, extra, policy, callback, new CommentsTask(this, lastFetchTime, extra, policy, callback));
    }

    /**
     * News of the checked sources (favOnly), of one source, of a category, or one news item. A
     * load of more starts below the oldest news already shown; any other load starts afresh.
     */
    public void getNews(boolean refresh, boolean loadMore, boolean favOnly, String newsId, String sourceId, String categoryId, String extra, CachePolicy policy, ListCallback<ServiceObjectNews> callback) {
        String lang = lang();
        // Favourite-only news is cached under its own action, so it never mixes with rows of the
        // general feed.
        String action = favOnly ? "getNewsFavs" : "getNews";
        // With lang "tr" and favOnly set, a load of more reads preference
        // "newsFavMaxTimestamp_tr"; when loadMore is false the value is null whatever the
        // preference holds.
        String maxTimestamp = loadMore ? AppUtils.getStringPref((favOnly ? "newsFavMaxTimestamp_" : "newsMaxTimestamp_") + lang, null) : null;
        HashMap params = new HashMap();
        // The key is put even when its value is null, so the params always carry both timestamp
        // keys.
        params.put("minTimestamp", null);
        params.put("maxTimestamp", maxTimestamp);
        refreshHeaders();
        // Calls clearExpired directly instead of going through fetchList; NewsRequest gets the
        // count 1 when a single newsId is asked for, else 0.
        cacheDb.clearExpired(action, lang, params, new NewsRequest(this, sourceId, categoryId, favOnly, params, null, maxTimestamp, lang,
                newsId, newsId != null ? 1 : 0, action, extra, policy, callback));
    }

    public void getMercuryContent(String url, ObjectCallback<ServiceObjectMercury> callback) {
        // The URL doubles as msg, so the callback learns which page the content belongs to.
        ApiClient.getService().getContentWithMercury(url, 1, lang(), refreshHeaders()).enqueue(objectResponse(url, callback));
    }

    public void getYaziActivity2(String yaziId, Long ts, String requestName, CachePolicy policy, ListCallback<ServiceObjectYaziActivity> callback) {
        // The caller's policy is not passed on; NO_SAVE_LOAD_CACHE is used, so the reply sets
        // AppState.totals in listResponse and goes straight to the callback.
        ApiClient.getService().getYaziActivity(yaziId, ts, refreshHeaders(), new HashMap<String, String>())
                .enqueue(this.<ServiceObjectYaziActivity>listResponse("getYaziActivity", null, lang(), requestName, CachePolicy.NO_SAVE_LOAD_CACHE, callback));
    }

    // ---------------------------------------------------------------------------------------
    // What the user changes
    // ---------------------------------------------------------------------------------------

    public void putUserSaved2(String yaziId, String extra, ListCallback<ServiceRootObject> callback) {
        // Identifies the device by AppUtils.getAndroidId rather than by the user id; the reply
        // comes back as a one-item list.
        ApiClient.getService().putUserSaved(AppUtils.getAndroidId(), yaziId, refreshHeaders(), new HashMap<String, String>())
                .enqueue(singleResponse(extra, callback));
    }

    public void deleteUserSaved2(int clear, ArrayList<String> yaziIds, String extra, ListCallback<ServiceObjectDeleteUserHistory> callback) {
        // The ids are sent as one comma-separated string built by join, along with the clear flag
        // and both the device and user ids.
        ApiClient.getService().deleteUserSaved(AppUtils.getAndroidId(), AppUtils.getBramevioUserId(), clear, null, join(yaziIds), refreshHeaders(), new HashMap<String, String>())
                .enqueue(this.<ServiceObjectDeleteUserHistory>listResponse("deleteUserSaved", null, lang(), extra, CachePolicy.NO_SAVE_LOAD_CACHE, callback));
    }

    public void deleteUserHistory2(int clear, ArrayList<String> yaziIds, String extra, ListCallback<ServiceObjectDeleteUserHistory> callback) {
        ApiClient.getService().deleteUserHistory(AppUtils.getAndroidId(), AppUtils.getBramevioUserId(), clear, null, join(yaziIds), refreshHeaders(), new HashMap<String, String>())
                .enqueue(this.<ServiceObjectDeleteUserHistory>listResponse("deleteUserHistory", null, lang(), extra, CachePolicy.NO_SAVE_LOAD_CACHE, callback));
    }

    public void putComment2(String yaziId, String yazarId, String gazeteId, String user, Integer emoji, String comment, ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutComment>> callback) {
        // A null emoji is sent as 0, since the call takes an int.
        ApiClient.getService().putComment(AppUtils.getAndroidId(), yaziId, yazarId, gazeteId, user, emoji != null ? emoji : 0, comment, refreshHeaders(), new HashMap<String, String>())
                .enqueue(objectResponse(null, callback));
    }

    public void deleteComment2(String commentId, String message, String extra, ListCallback callback) {
        // Unlike the other writes here, only the headers map is passed, with no second empty map.
        ApiClient.getService().deleteComment(AppUtils.getAndroidId(), AppUtils.getBramevioUserId(), commentId, message, refreshHeaders())
                .enqueue(singleResponse(extra, callback));
    }

    /** A null argument leaves that preference as the server has it. */
    public void putUserPref2(String lang, String country, SuggestionsData suggestions, List<TopicData> topics, ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutUserPref>> callback) {
        String suggestionsJson = null;
        String topicsJson = null;
        try {
            if (suggestions != null) {
                // A new ObjectMapper is built for each value; both values are serialised before
                // anything is sent.
                suggestionsJson = new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(suggestions);
            }
            if (topics != null) {
                topicsJson = new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(topics);
            }
        } catch (Exception e) {
            // A serialisation failure is reported at once on the calling thread, and no request is
            // made.
            callback.onError(null, e, null);
            return;
        }
        ApiClient.getService().putUserPref(AppUtils.getAndroidId(), lang, country, suggestionsJson, topicsJson, refreshHeaders(), new HashMap<String, String>())
                .enqueue(objectResponse(null, callback));
    }

    public void putYazarCategory2(String yazarId, String categoryId, ObjectCallback<Object> callback) {
        // Kept as a raw Call, so the reply reaches the Object-typed callback unchecked.
        Call call = ApiClient.getService().putYazarCategory(yazarId, categoryId, lang(), refreshHeaders(), new HashMap<String, String>());
        call.enqueue(objectResponse(null, callback));
    }

    public void putContactForm2(String email, String message, String extra, ListCallback callback) {
        ApiClient.getService().putContactForm(email, message, refreshHeaders(), new HashMap<String, String>())
                .enqueue(singleResponse(extra, callback));
    }

    public void putUserPushNotificationToken2(String token) {
        String pairs;
        try {
            // The token goes as a one-field JSON object with the key push_token; if building it
            // throws, the method returns without sending anything.
            pairs = new JSONObject().put("push_token", token).toString();
        } catch (Exception e) {
            return;
        }
        Call call = ApiClient.getService().putUserPushNotificationToken(pairs, refreshHeaders(), new HashMap<String, String>());
        // Nothing reports back, so a failed token upload goes unnoticed here.
        call.enqueue(IGNORED);
    }

    public void createSubscription(String authorization, String days, String extra, ListCallback<ServiceObjectSubscription> callback) {
        // The caller's authorization and days go out with this device's id, and the reply is typed
        // as a simple root object.
        ApiClient.getService().subscriptionCreate(authorization, days, AppUtils.getAndroidId(), refreshHeaders(), new HashMap<String, String>())
                .enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectSubscription>>() {
                    @Override
                    public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Response<ServiceRootObjectSimple<ServiceObjectSubscription>> response) {
                        // A reply with a body but null results counts as an error too, reported
                        // with the HTTP code even when that code is 200.
                        if (response.body() != null && response.body().getResults() != null) {
                            callback.onSuccess(Collections.singletonList(response.body().getResults()), extra);
                        } else {
                            callback.onError(null, new IOException("HTTP " + response.code()), extra);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Throwable t) {
                        callback.onError(null, t, extra);
                    }
                });
    }

    // ---------------------------------------------------------------------------------------
    // The account: its credentials are AppUtils.encodeToken(e-mail, password)
    // ---------------------------------------------------------------------------------------

    public void accountLogin(String authorization, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        // The authorization string is passed through unchanged, and the reply is handed on as it
        // is.
        ApiClient.getService().accountLogin(authorization, refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    public void accountRegister(String authorization, String name, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        // Sends the display name together with the credentials.
        ApiClient.getService().accountRegister(authorization, name, refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    public void accountForgotPassword(String email, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        // Takes only the e-mail address, not the encoded credentials.
        ApiClient.getService().accountForgotPassword(email, refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    public void accountGetDevices(String authorization, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        // Lists the devices tied to the account that the credentials name.
        ApiClient.getService().accountGetDevices(authorization, refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    /** Links this device to the account. */
    public void accountAddDevice(String authorization, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        ApiClient.getService().accountAddDevice(authorization, AppUtils.getAndroidId(), refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    /** Unlinks this device from the account. */
    public void accountRemoveDevice(String authorization, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        ApiClient.getService().accountRemoveDevice(authorization, AppUtils.getAndroidId(), refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }

    /** The new password goes as its MD5 hex, as the credentials carry it. */
    public void accountChangePassword(String authorization, String newPassword, ObjectCallback<ServiceRootObjectSimple<ServiceObjectLogin>> callback) {
        ApiClient.getService().accountChangePassword(authorization, AppUtils.md5Hex(newPassword), refreshHeaders(), new HashMap<String, String>()).enqueue(objectResponse(null, callback));
    }
}
