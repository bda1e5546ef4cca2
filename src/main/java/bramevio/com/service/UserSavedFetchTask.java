/*
 * Starts the user's saved-items request as an ApiService.Completion and hands the reply to
 * UserSavedCallback. One timestamp is shared by the "t", "c" and "c2" tokens.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.utils.AppUtils;

class UserSavedFetchTask implements ApiService.Completion {

    ApiService apiService;
    String language, extra;
    ApiService.CachePolicy cachePolicy;
    ApiService.ListCallback callback;

    UserSavedFetchTask(final ApiService apiService, String language, String extra, ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback) {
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
        thirdTokens.put("c", new UserSavedSignatureKey(this, timestamp).toString());
        thirdTokens.put("c2", new UserSavedTimestampToken(this, timestamp).toString());

        // The user id is read from AppUtils at fetch time; UserSavedCallback updates it through
        // setBramevioUserId. language is not sent and only serves the callback's caching.
        ApiClient.getService().getUserSaved(AppUtils.getBramevioUserId(), apiService.headers, thirdTokens)
                .enqueue(new UserSavedCallback(this));

    }
}
