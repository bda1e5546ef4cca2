/*
 * Starts the news sources request as an ApiService.Completion and hands the reply to
 * NewsSourcesCallback. All three tokens go into the thirdTokens map and come from one timestamp.
 * apiService.headers is passed through unchanged.
 */
package bramevio.com.service;

import java.util.HashMap;

class NewsSourcesFetchTask implements ApiService.Completion {

    ApiService apiService;
    String language, extra;
    HashMap params;
    ApiService.CachePolicy cachePolicy;
    ApiService.ListCallback callback;

    NewsSourcesFetchTask(final ApiService apiService, String language, HashMap params, ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback, String extra) {
        this.apiService = apiService;
        this.language = language;
        this.params = params;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
        this.extra = extra;
    }


    @Override
    public void fetch() {

        final long timestamp = System.currentTimeMillis();

        HashMap thirdTokens = new HashMap<String, String>();
        thirdTokens.put("t", String.valueOf(timestamp));
        // The signature and the secondary token must be built from the same timestamp sent under
        // "t".
        thirdTokens.put("c", new NewsSourcesSignatureKey(this, timestamp).toString());
        thirdTokens.put("c2", new NewsSourcesTimestampToken(this, timestamp).toString());

        ApiClient.getService().getNewsSources(language, apiService.headers, thirdTokens)
                .enqueue(new NewsSourcesCallback(this));

    }
}
