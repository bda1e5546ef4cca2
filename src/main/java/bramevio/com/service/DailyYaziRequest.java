/*
 * Builds a signed daily yazi call. The current time, a signature and a second token all come from
 * that one time and go out as extra parameters, along with the favourite yazar ids read from the
 * cache database. DailyYaziCallback handles the response.
 */
package bramevio.com.service;

import java.util.HashMap;

/**
 * Fetches dailies, using cache on fail
 */
class DailyYaziRequest implements ApiService.Completion {
  final String cacheKey;

  final String key;

  final ApiService.CachePolicy cachePolicy;

  final String cacheGroup;

  final ApiService.ListCallback callback;

  final ApiService apiService;

  DailyYaziRequest(ApiService apiService, String key, String cacheKey, String cacheGroup,
      ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback) {
    this.apiService = apiService;
    this.key = key;
    this.cacheKey = cacheKey;
    this.cacheGroup = cacheGroup;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
  }

  @Override public void fetch() {
    // One timestamp feeds "t", "c" and "c2", so all three are computed from the same instant;
    // reading the clock again for each would make them differ.
    long milis = System.currentTimeMillis();
    HashMap<String, String> extras = new HashMap<>();
    extras.put("t", String.valueOf(milis));
    extras.put("c", new RequestSignature(this, milis).toString());
    extras.put("c2", new SecondaryToken(this, milis).toString());

    ApiClient.getService()
        .getDailyYazi(key, apiService.cacheDb.getFavYazarIdsString(), apiService.headers, extras)
        .enqueue(new DailyYaziCallback(this));
  }
}
