/*
 * Starts the gazete list network request and hands the reply to GazeteListCallback. As an
 * ApiService.Completion it can serve as the networkFetch that CacheOnlyQueryTask and
 * CacheResultListener call. One timestamp feeds the "t" query token and both header tokens.
 */
package bramevio.com.service;

import java.util.HashMap;

class GazeteListFetchTask implements ApiService.Completion {

    ApiService apiService;
    String language;
    String extra;
    ApiService.CachePolicy cachePolicy;
    ApiService.ListCallback callback;

    GazeteListFetchTask(final ApiService apiService, final String language, final String extra, final ApiService.CachePolicy cachePolicy, final ApiService.ListCallback callback) {
        this.apiService = apiService;
        this.language = language;
        this.extra = extra;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }


    @Override
    public void fetch() {

        final long timestamp = System.currentTimeMillis();

        HashMap thirdTokens = new HashMap<String, String>();
        thirdTokens.put("t", String.valueOf(timestamp));
        // The signature tokens go into the shared headers map for this request
        apiService.headers.put("c", new GazeteSignatureKey(this, timestamp).toString());
        // Both values replace any earlier "c" and "c2" entries in apiService.headers. They come
        // from this call's timestamp, so they must be set before the request is built.
        apiService.headers.put("c2", new GazeteTimestampToken(this, timestamp).toString());

        ApiClient.getService().getGazeteList(language, apiService.headers, thirdTokens)
                .enqueue(new GazeteListCallback(this));


    }
}
